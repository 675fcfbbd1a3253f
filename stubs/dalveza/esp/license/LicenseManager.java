// Stand-in for the platform: holds the installed licenses in memory. None is installed, and it has
// no key, serial number or way to install one; only a caller's own code can add to the list.
package dalveza.esp.license;

import dalveza.esp.dto.Attribute;
import dalveza.esp.exception.SerialNumberException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The platform's license manager.
 */
public class LicenseManager implements LicenseManagerIF
{
	protected Collection<License> licenses = new ArrayList<License>();

	public Collection<License> getLicenses()
	{
		return licenses;
	}

	/**
	 * The base license information: how many licenses are installed.
	 */
	public Collection<Attribute> getLicenseInfoForServerInfo() throws SerialNumberException
	{
		Collection<Attribute> info = new ArrayList<Attribute>();
		info.add(new Attribute("license.count", Integer.toString(licenses.size())));
		return info;
	}

	/**
	 * Refuses a demo license with less than a day remaining, permits the rest.
	 */
	public boolean isNewLicensePermitted(License newLicense) throws SerialNumberException
	{
		return !newLicense.isDemoMode() || newLicense.getDaysRemaining() >= 1;
	}
}
