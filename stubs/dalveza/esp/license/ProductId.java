// Stand-in for the platform: the product ids a license can name.
package dalveza.esp.license;

/**
 * The products a license is for.
 */
public enum ProductId
{
	FontServer,
	FontServerLite,
	FontServerEnterprise,
	FontServerCoreClient
}
