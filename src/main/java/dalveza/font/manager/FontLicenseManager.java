package dalveza.font.manager;

import dalveza.esp.dto.Attribute;
import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.License;
import dalveza.esp.license.LicenseManager;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.esp.properties.PropertiesManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontLicenseManager extends LicenseManager
{
    private static FontLicenseManager instance = new FontLicenseManager();
    
    public static FontLicenseManager getInstance()
    {
        return instance;
    }

    /**
     * Returns license information along with module specific information.
     *
     * @return a collection of license information Attribute objects
     * @throws SerialNumberException when a serial number related exception has been encountered
     */
    @Override
    public Collection<Attribute> getLicenseInfoForServerInfo() throws SerialNumberException
    {
        // get the server base info
        Collection<Attribute> info = super.getLicenseInfoForServerInfo();
        // The base info may be null; start an empty list so the module attributes are still
        // reported.
        if (null == info)
        {
            info = new ArrayList<Attribute>();
        }

        // All flags start false, so with no licenses every module is reported as unlicensed.
        boolean externalDatabase = false;
        boolean directoryServices = false;
        boolean fontLicensing = false;

        boolean validLicense = false;

        Collection<License> licenses = getLicenses();
        for (License license : licenses)
        {
            // check if license is valid
            validLicense = (!license.isDemoMode()) || ((license.isDemoMode()) && (license.getDaysRemaining() >= 1));

            if (license.isEnterpriseMode())
            {
                // Each flag latches once true, so one valid license enables a module even if a
                // later license in the loop is an expired demo.
                externalDatabase = (false == externalDatabase) ? validLicense : externalDatabase;
                directoryServices = (false == directoryServices) ? validLicense : directoryServices;
                fontLicensing = (false == fontLicensing) ? validLicense : fontLicensing;
            }
            else if (license.isProMode())
            {
                directoryServices = (false == directoryServices) ? validLicense : directoryServices;
                fontLicensing = (false == fontLicensing) ? validLicense : fontLicensing;
            }
        }

        // licensed modules
        info.add(new Attribute("module.externalDatabase.isLicensed", Boolean.toString(externalDatabase)));
        info.add(new Attribute("module.directoryServices.isLicensed", Boolean.toString(directoryServices)));
        info.add(new Attribute("module.fontLicensing.isLicensed", Boolean.toString(fontLicensing)));

        return info;
    }
    
    protected static Map<String, Collection<String>> licenseVersionToServerVersionsMap = null;
    static
    {
        Map<String, Collection<String>> versionMap = new HashMap<String, Collection<String>>();

        // Fontserver 2.0 & 2.1 
        List<String> acceptableServerVersions2 = new ArrayList<String>();
        acceptableServerVersions2.add("2.0");
        acceptableServerVersions2.add("2.0.1");
        acceptableServerVersions2.add("2.1");
        acceptableServerVersions2.add("2.1.1");
        acceptableServerVersions2.add("2.1.3");
        // Stored unmodifiable so callers of the protected map cannot change the accepted versions.
        versionMap.put("020", Collections.unmodifiableList(acceptableServerVersions2));

        // Fontserver 3.x
        List<String> acceptableServerVersions3 = new ArrayList<String>();
        acceptableServerVersions3.add("3.0");
        acceptableServerVersions3.add("3.0.1");
        acceptableServerVersions3.add("3.0.2");
        acceptableServerVersions3.add("3.1");
        acceptableServerVersions3.add("3.2");
        acceptableServerVersions3.add("3.3");
        versionMap.put("030", Collections.unmodifiableList(acceptableServerVersions3));
        licenseVersionToServerVersionsMap = Collections.unmodifiableMap(versionMap);
    }
    
    /**
     * The map used to associate the seat Type to the corresponding component
     */
    protected static Map<LicenseManagerIF.SEAT_TYPE, ProductId> seatTypeToProductIdMap = null;
    static
    {
        Map<LicenseManagerIF.SEAT_TYPE, ProductId> seatTypeMap = new HashMap<LicenseManagerIF.SEAT_TYPE, ProductId>();
        // MAIN_PRODUCT maps to null on purpose, so getProductIdForSeatType returns null for it,
        // just as for an unmapped seat type.
        seatTypeMap.put(LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT, null);
        seatTypeMap.put(LicenseManagerIF.SEAT_TYPE.CORE_CLIENT, ProductId.FontServerCoreClient);
        seatTypeToProductIdMap = Collections.unmodifiableMap(seatTypeMap);
    }
    
    
    /**
     * Given a seat type, returns a productId
     * @param seatType
     * @return the ProductId for the seatType
     */
    public ProductId getProductIdForSeatType(LicenseManagerIF.SEAT_TYPE seatType)
    {
        return seatTypeToProductIdMap.get(seatType);
    }
    
    /**
     * Is this a main product
     */
    public boolean isMainProduct(ProductId prodId)
    {
        // Lite, professional and enterprise all count as main products, while each tier check
        // below matches one id only.
        return ((ProductId.FontServer.equals(prodId)) || (ProductId.FontServerLite.equals(prodId)) || (ProductId.FontServerEnterprise.equals(prodId)));
    }
    
    /**
     * Is this a professional product
     */
    public boolean isProfessionalProduct(ProductId prodId)
    {
        return (ProductId.FontServer.equals(prodId));
    }

    /**
     * Is this an enterprise product
     */
    public boolean isEnterpriseProduct(ProductId prodId)
    {
        return (ProductId.FontServerEnterprise.equals(prodId));
    }
    
    /**
     * Is this a lite product
     */
    public boolean isLiteProduct(ProductId prodId)
    {
        return (ProductId.FontServerLite.equals(prodId));
    }

    
    /**
     * Does the license match the version
     */
    public boolean isValidVersion(License license)
    {
        // Keys are the license version strings, such as "020" or "030"; an unknown version maps to
        // null and is rejected.
        Collection<String> acceptableServerVersions = licenseVersionToServerVersionsMap.get(license.getVersion());
        if (acceptableServerVersions != null)
        {
            // The running server version must match an entry exactly, so "3.4" fails under "030"
            // until it is added to the list.
            return acceptableServerVersions.contains(PropertiesManager.getInstance().getServerVersion());
        }
        else
        {
            return false;
        }       
    }
    
    /**
     * Returns whether or not Directory Integration Module is licensed 
     * @return true when Directory Integration Module is licensed, false otherwise.
     */
    public boolean isDirectoryIntegrationModuleLicensed() throws SerialNumberException
    {
        Collection<License> licenses = getLicenses();
        for (License license : licenses)
        {
            // Unlike the server info flags, this ignores demo expiry: an expired demo pro or
            // enterprise license still counts.
            if (license.isProMode() || license.isEnterpriseMode())
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Returns whether or not Font Compliance is licensed 
     * @return true when Font Compliance is licensed, false otherwise.
     */
    public boolean isFontComplianceLicensed() throws SerialNumberException
    {
        Collection<License> licenses = getLicenses();
        for (License license : licenses)
        {
            // Demo expiry is not checked here either.
            if (license.isEnterpriseMode())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Tests whether the specified license is permitted to be added to the system
     * @param newLicense the new <license> to be tested
     * @return true if the specified license is permitted to be added to the
     *         system, false otherwise.  Note that a true return simply means
     *         future activation calls may succeed, it is not related to any
     *         current activation status.
     */
    @Override
    public boolean isNewLicensePermitted(License newLicense) throws SerialNumberException
    {
        // get what our superclass has to say
        boolean permitted = super.isNewLicensePermitted(newLicense);

        // if the super has let us stand, then check for downgrade issues
        if (permitted)
        {
            try
            {
                // a lite license cannot be added over an existing professional or enterprise license;
                //     adding a professional or enterprise license over a lite one is allowed (upgrade)
                boolean downgrade = false;
                if (newLicense.isLiteMode())
                {
                    // Relies on the inherited licenses field; reading it may throw IOException,
                    // which is turned into a SerialNumberException below.
                    for (License existingLicense : licenses)
                    {
                        if (existingLicense.isProMode() || existingLicense.isEnterpriseMode())
                        {
                            downgrade = true;
                            break;
                        }
                    }
                }
                
                // a professional license cannot be added over an existing enterprise license
                if (newLicense.isProMode())
                {
                    // Skips the enterprise scan when a lite check already found a downgrade,
                    // though a license is not expected to be both lite and pro.
                    if (!downgrade)
                    {
                        for (License existingLicense : licenses)
                        {
                            if (existingLicense.isEnterpriseMode())
                            {    
                                downgrade = true;
                                break;
                            }
                        }
                    }
                }

                if (downgrade)
                {
                    // Thrown rather than returning false, so callers see the reason for the
                    // refusal.
                    throw new SerialNumberException("Cannot downgrade the existing serial number");
                }
                
                // Only reached when the superclass already permitted the license, so this keeps
                // the value true.
                permitted = true;                
            }
            catch (IOException ioEx)
            {
                throw new SerialNumberException("Failed to validate license due to i/o error", ioEx);
            }            
        }

        return permitted;
    }
}
