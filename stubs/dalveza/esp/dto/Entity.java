// Stand-in for the platform: an in-memory entity with attributes and relations, equal by GUID.
package dalveza.esp.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity of the datastore.
 */
public class Entity
{
	private final String entityDef;
	private final String guid;
	private final Integer version;
	private final Map<String, Attribute> attributes = new HashMap<String, Attribute>();
	private final List<Relation> relations = new ArrayList<Relation>();

	public Entity(String entityDef, String guid, Integer version)
	{
		this.entityDef = entityDef;
		this.guid = guid;
		this.version = version;
	}

	public String getEntityDef()
	{
		return entityDef;
	}

	public String getGUID()
	{
		return guid;
	}

	public Integer getVersion()
	{
		return version;
	}

	/**
	 * Returns the attribute of that name, or null when the entity has none.
	 */
	public Attribute getAttribute(String name)
	{
		return attributes.get(name);
	}

	public void addAttribute(Attribute attribute)
	{
		attributes.put(attribute.getName(), attribute);
	}

	public Collection<Relation> getRelationsByDefName(String relationDef)
	{
		List<Relation> found = new ArrayList<Relation>();
		for (Relation relation : relations)
		{
			if (relation.getRelationDef().equals(relationDef))
				found.add(relation);
		}
		return found;
	}

	public void addRelation(Relation relation)
	{
		relations.add(relation);
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Entity && guid != null && guid.equals(((Entity) obj).guid);
	}

	@Override
	public int hashCode()
	{
		return guid == null ? 0 : guid.hashCode();
	}
}
