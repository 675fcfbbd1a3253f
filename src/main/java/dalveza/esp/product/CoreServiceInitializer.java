package dalveza.esp.product;

/**
 * Initializes the product's part of the core services; the platform asks the lookup for it as CORE_SERVICE_INITIALIZATION.
 */
public class CoreServiceInitializer
{
}
