// Stand-in for the platform: its license exception.
package dalveza.esp.exception;

/**
 * Thrown when a license or serial number is refused or cannot be read.
 */
public class SerialNumberException extends EspException
{
	public SerialNumberException(String message)
	{
		super(message);
	}

	public SerialNumberException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
