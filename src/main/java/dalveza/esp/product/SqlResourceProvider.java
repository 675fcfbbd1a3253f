package dalveza.esp.product;

/**
 * Provides the product's SQL resources; the platform asks the lookup for it as SQL_RESOURCE_PROVIDER, and the lookup loads it by name.
 */
public class SqlResourceProvider
{
}
