// Stand-in for the platform: only the seat types the product maps.
package dalveza.esp.license;

/**
 * The platform's license manager type.
 */
public interface LicenseManagerIF
{
	enum SEAT_TYPE
	{
		MAIN_PRODUCT,
		CORE_CLIENT
	}
}
