// Stand-in for the platform: keeps the server version that the start sets, in memory.
package dalveza.esp.properties;

/**
 * The platform's server properties.
 */
public class PropertiesManager
{
	private static final PropertiesManager instance = new PropertiesManager();

	private String serverVersion;

	public static PropertiesManager getInstance()
	{
		return instance;
	}

	public String getServerVersion()
	{
		return serverVersion;
	}

	public void setServerVersion(String serverVersion)
	{
		this.serverVersion = serverVersion;
	}
}
