/*
 * Tests FontLicenseManager's licensing rules: which modules each installed license tier unlocks,
 * how an expired demo license counts, which product ids belong to which tier and seat type,
 * version matching against the server version, and refusing a new license that would downgrade.
 * Managers with chosen licenses are built as anonymous subclasses that fill the inherited licenses
 * collection in an instance initializer, so no serial number has to be installed.
 */
package dalveza.font.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import dalveza.esp.dto.Attribute;
import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.License;
import dalveza.esp.license.LicenseManagerIF.SEAT_TYPE;
import dalveza.esp.license.ProductId;
import dalveza.esp.product.ProductImplLookupImpl;
import dalveza.esp.properties.PropertiesManager;
import dalveza.esp.util.ProductImplLookup.ImplObjectID;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FontLicenseManagerTest
{
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000; it is a long, so daysLeft *
     * DAY_MILLIS cannot overflow int.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static FontLicenseManager managerWith(final License... installed)
    {
        return new FontLicenseManager()
        {
            {
                // Runs after FontLicenseManager's constructor, so licenses must already exist by
                // then; the test reaches the field because it shares the package.
                licenses.addAll(Arrays.asList(installed));
            }
        };
    }

    private static License license(ProductId productId)
    {
        // The second argument is the value isValidVersion checks: "030" matches server version
        // 3.3, while "020" and "040" do not. The null date gives a license that these tests treat
        // as not expiring.
        return new License(productId, "030", null);
    }

    private static License demo(ProductId productId, int daysLeft)
    {
        // Expiry is now plus daysLeft days plus one minute; for example, -1 gives now − 86,400,000
        // + 60,000 ms, about a day in the past, and 5 gives about five days ahead.
        return new License(productId, "030", new Date(System.currentTimeMillis() + daysLeft * DAY_MILLIS + 60000));
    }

    /** The licensed flags of the external database, directory services and font licensing modules. */
    private static String modules(FontLicenseManager manager) throws SerialNumberException
    {
        Map<String, String> info = new HashMap<String, String>();
        // Maps each server info attribute name to its value; an absent flag shows as "null" in the
        // returned string.
        for (Attribute attribute : manager.getLicenseInfoForServerInfo())
            info.put(attribute.getName(), attribute.getValue());
        return info.get("module.externalDatabase.isLicensed") + " " + info.get("module.directoryServices.isLicensed") + " "
                + info.get("module.fontLicensing.isLicensed");
    }

    @Test
    public void noLicenseLicensesNoModule() throws Exception
    {
        // The shared instance from the lookup; the test expects it to hold no license, so licensed
        // managers elsewhere are always separate subclasses.
        FontLicenseManager manager = (FontLicenseManager) new ProductImplLookupImpl().getInstance(ImplObjectID.LICENSE_MANAGER);
        assertEquals("false false false", modules(manager));
        assertFalse(manager.isDirectoryIntegrationModuleLicensed());
        assertFalse(manager.isFontComplianceLicensed());
    }

    @Test
    public void modulesFollowTheLicensedTier() throws Exception
    {
        FontLicenseManager enterprise = managerWith(license(ProductId.FontServerEnterprise));
        assertEquals("true true true", modules(enterprise));
        assertTrue(enterprise.isDirectoryIntegrationModuleLicensed());
        assertTrue(enterprise.isFontComplianceLicensed());

        FontLicenseManager pro = managerWith(license(ProductId.FontServer));
        // The Professional tier unlocks directory services and font licensing but neither the
        // external database nor font compliance.
        assertEquals("false true true", modules(pro));
        assertTrue(pro.isDirectoryIntegrationModuleLicensed());
        assertFalse(pro.isFontComplianceLicensed());

        FontLicenseManager lite = managerWith(license(ProductId.FontServerLite));
        assertEquals("false false false", modules(lite));
        assertFalse(lite.isDirectoryIntegrationModuleLicensed());
    }

    @Test
    public void demoExpiryCountsInServerInfoOnly() throws Exception
    {
        FontLicenseManager expired = managerWith(demo(ProductId.FontServerEnterprise, -1));
        // An expired demo unlocks nothing in server info, yet both boolean checks still give true,
        // so those two checks do not look at the expiry date.
        assertEquals("false false false", modules(expired));
        assertTrue(expired.isDirectoryIntegrationModuleLicensed());
        assertTrue(expired.isFontComplianceLicensed());

        assertEquals("true true true", modules(managerWith(demo(ProductId.FontServerEnterprise, 5))));
        // With a permanent Professional license beside an expired Enterprise demo, the flags
        // follow the permanent license.
        assertEquals("false true true", modules(managerWith(license(ProductId.FontServer), demo(ProductId.FontServerEnterprise, -1))));
    }

    @Test
    public void tiersAndSeatTypes()
    {
        FontLicenseManager manager = FontLicenseManager.getInstance();
        for (ProductId id : ProductId.values())
        {
            // Every product id except the core client is a main product, and each tier check is
            // true for exactly one id.
            assertEquals(id != ProductId.FontServerCoreClient, manager.isMainProduct(id));
            assertEquals(id == ProductId.FontServer, manager.isProfessionalProduct(id));
            assertEquals(id == ProductId.FontServerEnterprise, manager.isEnterpriseProduct(id));
            assertEquals(id == ProductId.FontServerLite, manager.isLiteProduct(id));
        }
        // The main product seat type maps to no single product id, so it gives null.
        assertNull(manager.getProductIdForSeatType(SEAT_TYPE.MAIN_PRODUCT));
        assertEquals(ProductId.FontServerCoreClient, manager.getProductIdForSeatType(SEAT_TYPE.CORE_CLIENT));
    }

    @Test
    public void licenseVersionMatchesOnlyItsServerVersions()
    {
        Properties version = (Properties) new ProductImplLookupImpl().getInstance(ImplObjectID.SERVER_VERSION_PROPERTIES);
        // isValidVersion compares against the shared server version, so this must be set first
        // from the lookup's properties.
        PropertiesManager.getInstance().setServerVersion(version.getProperty("server.version"));
        FontLicenseManager manager = FontLicenseManager.getInstance();
        assertTrue(manager.isValidVersion(license(ProductId.FontServer)));
        assertFalse(manager.isValidVersion(new License(ProductId.FontServer, "020", null)));
        assertFalse(manager.isValidVersion(new License(ProductId.FontServer, "040", null)));
    }

    @Test
    public void newLicenseRefusesDowngrades() throws Exception
    {
        assertDowngradeRefused(managerWith(license(ProductId.FontServer)), license(ProductId.FontServerLite));
        assertDowngradeRefused(managerWith(license(ProductId.FontServerEnterprise)), license(ProductId.FontServerLite));
        assertDowngradeRefused(managerWith(license(ProductId.FontServerEnterprise)), license(ProductId.FontServer));

        // Upgrades pass: Lite to Professional and Professional to Enterprise.
        assertTrue(managerWith(license(ProductId.FontServerLite)).isNewLicensePermitted(license(ProductId.FontServer)));
        assertTrue(managerWith(license(ProductId.FontServer)).isNewLicensePermitted(license(ProductId.FontServerEnterprise)));
        // This would also be a downgrade, yet the expired demo is refused by returning false
        // rather than by the downgrade exception, so the expiry refusal takes effect ahead of the
        // downgrade check.
        assertFalse(managerWith(license(ProductId.FontServer)).isNewLicensePermitted(demo(ProductId.FontServerLite, -1)));
    }

    private static void assertDowngradeRefused(final FontLicenseManager manager, final License newLicense)
    {
        // The exact message is pinned, so changing its text breaks these tests.
        SerialNumberException e = assertThrows(SerialNumberException.class, () -> manager.isNewLicensePermitted(newLicense));
        assertEquals("Cannot downgrade the existing serial number", e.getMessage());
    }
}
