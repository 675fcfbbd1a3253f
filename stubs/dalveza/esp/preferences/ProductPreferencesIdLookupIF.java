// Stand-in for the platform: the interface by which the product names its preferences id type.
package dalveza.esp.preferences;

/**
 * Names the class of the product's preference ids.
 */
public interface ProductPreferencesIdLookupIF
{
	Class getProductPreferencesIdClass();
}
