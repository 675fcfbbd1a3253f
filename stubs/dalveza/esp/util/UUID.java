// Stand-in for the platform: checks the textual form of a GUID with a pattern.
package dalveza.esp.util;

import java.util.regex.Pattern;

/**
 * GUID helpers.
 */
public class UUID
{
	private static final Pattern UUID_FORM = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

	/**
	 * True only for the 8-4-4-4-12 hexadecimal form.
	 */
	public static boolean isValidUUID(String uuid)
	{
		return uuid != null && UUID_FORM.matcher(uuid).matches();
	}
}
