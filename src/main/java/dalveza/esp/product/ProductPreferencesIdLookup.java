/*
 * Tells the preferences layer to use UTSPrefsId as this product's preference-ID class.
 */
package dalveza.esp.product;

import dalveza.esp.preferences.ProductPreferencesIdLookupIF;
import dalveza.uts.preferences.UTSPrefsId;

public class ProductPreferencesIdLookup implements ProductPreferencesIdLookupIF
{
	public Class getProductPreferencesIdClass()
	{
		return UTSPrefsId.class;
	}
}
