// Stand-in for the platform: a plain name and value pair.
package dalveza.esp.dto;

/**
 * A named attribute value.
 */
public class Attribute
{
	private final String name;
	private final String value;

	public Attribute(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
