// Stand-in for the platform: hands its log calls on to java.util.logging.
package dalveza.esp.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The core service log.
 */
public class CoreServiceLog
{
	private static final Logger LOG = Logger.getLogger("dalveza.esp.core");

	public static void debug(String message)
	{
		LOG.fine(message);
	}

	public static void warn(String message, Throwable t)
	{
		LOG.log(Level.WARNING, message, t);
	}

	public static void error(String message, Throwable t)
	{
		LOG.log(Level.SEVERE, message, t);
	}
}
