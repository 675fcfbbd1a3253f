// Stand-in for the platform: its base exception.
package dalveza.esp.exception;

/**
 * The platform's checked exception.
 */
public class EspException extends Exception
{
	public EspException(String message)
	{
		super(message);
	}

	public EspException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
