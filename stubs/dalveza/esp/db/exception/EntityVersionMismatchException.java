// Stand-in for the platform: its datastore exception for a stale entity version.
package dalveza.esp.db.exception;

import dalveza.esp.exception.EspException;

/**
 * Thrown when a caller's entity version is not the latest one.
 */
public class EntityVersionMismatchException extends EspException
{
	public EntityVersionMismatchException(String message)
	{
		super(message);
	}
}
