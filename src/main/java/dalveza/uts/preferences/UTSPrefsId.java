package dalveza.uts.preferences;

/**
 * The ids of the product's preferences.
 */
public enum UTSPrefsId
{
}
