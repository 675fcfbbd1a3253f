// Stand-in for the platform: a license built from its product id, version and demo expiry; it
// reads no serial number.
package dalveza.esp.license;

import java.io.IOException;
import java.util.Date;

/**
 * An installed license.
 */
public class License
{
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private final ProductId productId;
	private final String version;
	private final Date demoExpires;

	/**
	 * @param demoExpires when a demo license ends; null for a full license
	 */
	public License(ProductId productId, String version, Date demoExpires)
	{
		this.productId = productId;
		this.version = version;
		this.demoExpires = demoExpires;
	}

	public String getVersion()
	{
		return version;
	}

	public boolean isDemoMode()
	{
		return demoExpires != null;
	}

	/**
	 * Whole days from now until the demo ends; below 1 once it is past.
	 */
	public int getDaysRemaining()
	{
		return (int) ((demoExpires.getTime() - System.currentTimeMillis()) / DAY_MILLIS);
	}

	public boolean isEnterpriseMode()
	{
		return productId == ProductId.FontServerEnterprise;
	}

	public boolean isProMode()
	{
		return productId == ProductId.FontServer;
	}

	/**
	 * Declares the platform's i/o failure, which its callers handle; this stand-in never throws it.
	 */
	public boolean isLiteMode() throws IOException
	{
		return productId == ProductId.FontServerLite;
	}
}
