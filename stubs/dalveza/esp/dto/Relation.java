// Stand-in for the platform: a relation known by its definition name only.
package dalveza.esp.dto;

/**
 * A relation of an entity.
 */
public class Relation
{
	private final String relationDef;

	public Relation(String relationDef)
	{
		this.relationDef = relationDef;
	}

	public String getRelationDef()
	{
		return relationDef;
	}
}
