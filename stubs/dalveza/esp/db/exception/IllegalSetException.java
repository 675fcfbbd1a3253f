// Stand-in for the platform: its datastore exception for bad set input.
package dalveza.esp.db.exception;

import dalveza.esp.exception.EspException;

/**
 * Thrown when set input is not well formed.
 */
public class IllegalSetException extends EspException
{
	public IllegalSetException(String message)
	{
		super(message);
	}
}
