package dalveza.esp.product;

/**
 * Listens to core events for the product; the platform asks the lookup for it as CORE_EVENT_LISTENER.
 */
public class CoreEventListenerImpl
{
}
