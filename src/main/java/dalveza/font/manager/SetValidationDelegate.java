package dalveza.font.manager;

import dalveza.esp.db.exception.EntityVersionMismatchException;
import dalveza.esp.db.exception.IllegalSetException;
import dalveza.esp.dto.Attribute;
import dalveza.esp.dto.Entity;
import dalveza.esp.dto.Relation;
import dalveza.esp.util.UUID;

import java.util.Collection;

/**
 * SetValidationDelegate centralizes set validation utility methods
 * to ensure consistent validation logic across set methods.
 *
 */
public class SetValidationDelegate
{
    /**
     * Validates that set list is not null or empty.
     *
     * @param sets
     * @throws IllegalSetException
     */
    public void validateSetsNotNull(Entity[] sets) throws IllegalSetException
    {
        if (sets == null || sets.length < 1)
            throw new IllegalSetException("Set list cannot be null or empty");
    }

    /**
     * Validates that the set object is not null.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateSetNotNull(Entity set) throws IllegalSetException
    {
        if (set == null)
            throw new IllegalSetException("Set cannot be null");
    }

    /**
     * Validates that a set has an Guid and that it is a valid Guid.
     *
     * @param set
     */
    public void validateSetGuid(Entity set) throws IllegalSetException
    {
        if (set.getGUID() == null || !UUID.isValidUUID(set.getGUID()))
            throw new IllegalSetException("Set Guid cannot be null or invalid");
    }

    /**
     * Validates that a set has an entity definition and is a font.set or font.smartSet.
     * @param set
     */
    public void validateSetEntDef(Entity set) throws IllegalSetException
    {
        if (set.getEntityDef() == null || !(set.getEntityDef().equals("font.set") || set.getEntityDef().equals("font.smartSet")))
            throw new IllegalSetException("Set entity def must be one of font.set or font.smartSet");
    }

    /**
     * Validates that a set has an a font.set.type attribute and is 1 of 0 or 1.
     * @param set
     * @throws IllegalSetException
     */
    public void validateSetType(Entity set) throws IllegalSetException
    {
        Attribute setTypeAttr = set.getAttribute("font.set.type");
        if (setTypeAttr == null)
            throw new IllegalSetException("font.set.type is a required attribute");

        validateSetTypeEx(setTypeAttr);
    }

    private void validateSetTypeEx(Attribute setTypeAttr) throws IllegalSetException
    {
        String setType = setTypeAttr.getValue();
        if (setType == null || !(setType.equals("0") || setType.equals("1")))
            throw new IllegalSetException("font.set.type must be one of 0 or 1");
    }

    /**
     * Requires the set type and/or the perm active attribute and validates
     * whichever of them is present.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateSetTypeAndPermActive(Entity set) throws IllegalSetException
    {
        Attribute setTypeAttr = set.getAttribute("font.set.type");
        Attribute setPermActiveAttr = set.getAttribute("font.set.isPermActive");

        // At least one of the two attributes must be present, and each one present must be valid,
        // so a type change may send either alone.
        if (setTypeAttr == null && setPermActiveAttr == null)
            throw new IllegalSetException("font.set.type and/or font.set.isPermActive are required attributes");

        if (setTypeAttr != null)
            validateSetTypeEx(setTypeAttr);

        if (setPermActiveAttr != null)
            validateSetPermActiveEx(setPermActiveAttr);
    }

    /**
     * Validates that a set has a version and its not null.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateSetVersion(Entity set) throws IllegalSetException
    {
        if (set.getVersion() == null)
            throw new IllegalSetException("Set version field cannot be null");
    }

    /**
     * Validates that a set has a non-empty name attribute.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateSetName(Entity set) throws IllegalSetException
    {
        Attribute setNameAttr = set.getAttribute("font.set.name");
        if (setNameAttr == null)
            throw new IllegalSetException("font.set.name is a required attribute");

        String setName = setNameAttr.getValue();
        // Whitespace-only names are rejected because the value is trimmed first;
        // validateRequiredAttribute does not trim, so "  " passes there.
        if (setName == null || setName.trim().equals(""))
            throw new IllegalSetException("font.set.name must be non-null and not empty");
    }

    /**
     * Validates that a set has a non-empty value for the given attribute.
     *
     * @param set
     * @param attrName
     * @throws IllegalSetException
     */
    public void validateRequiredAttribute(Entity set, String attrName) throws IllegalSetException
    {
        Attribute attribute = set.getAttribute(attrName);
        if (attribute == null || attribute.getValue() == null || attribute.getValue().equals(""))
            throw new IllegalSetException(attrName + " is a required attribute");
    }
    
    /**
     * Validates that a set has exactly one relation of the given name.
     *
     * @param set
     * @param relName
     * @throws IllegalSetException
     */
    public void validateRequiredSingleRelation(Entity set, String relName) throws IllegalSetException
    {
        Collection<Relation> rels = set.getRelationsByDefName(relName);
        // Zero or more than one relation both fail; a null collection is treated as zero.
        if (rels == null || rels.size() != 1)
            throw new IllegalSetException("Set must have exactly 1 " + relName + " relation");
    }

    /**
     * Validates the set's perm active attribute, if present.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateSetPermActive(Entity set) throws IllegalSetException
    {
        Attribute setPermActiveAttr = set.getAttribute("font.set.isPermActive");
        validateSetPermActiveEx(setPermActiveAttr);
    }

    private void validateSetPermActiveEx(Attribute setPermActiveAttr) throws IllegalSetException
    {
        if (setPermActiveAttr != null)
        {
            String setPermActive = setPermActiveAttr.getValue();
            // Case is ignored, so "TRUE" and "False" pass, but "yes" or "1" do not.
            if (setPermActive == null || !(setPermActive.equalsIgnoreCase(Boolean.toString(true)) || setPermActive.equalsIgnoreCase(Boolean.toString(false))))
                throw new IllegalSetException("font.set.isPermActive must be one of " + Boolean.toString(true) + " or " + Boolean.toString(false));
        }
    }

    /**
     * Validates that changeSetType input is well-formed.
     *
     * @param set
     */
    public void validateChangeSetTypeInput(Entity set) throws IllegalSetException
    {
        validateSetNotNull(set);
        validateSetGuid(set);
        validateSetEntDef(set);
        validateSetVersion(set);
        validateSetTypeAndPermActive(set);
    }

    /**
     * Validates that renameSet input is well-formed.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateRenameSetInput(Entity set) throws IllegalSetException
    {
        // The order sets which error the caller sees first: a null set is reported before a bad
        // GUID, and so on.
        validateSetNotNull(set);
        validateSetGuid(set);
        validateSetEntDef(set);
        validateSetVersion(set);
        validateSetType(set);
        validateSetPermActive(set);
        validateSetName(set);
    }

    /**
     * Validates that addSet input is well formed.
     *
     * @param set
     * @throws IllegalSetException
     */
    public void validateAddSetInput(Entity set) throws IllegalSetException
    {
        validateSetNotNull(set);
        validateSetEntDef(set);    
        
        // validateSetEntDef above guarantees the entity def is non-null and one of the two set
        // types, so one branch always runs.
        if (set.getEntityDef().equals("font.set"))
        {        
            // The required-attribute check also rejects an empty value, which validateSetType
            // alone would report as an invalid type instead.
            validateRequiredAttribute(set, "font.set.type");
            validateSetType(set);

            validateRequiredAttribute(set, "font.set.name");

            validateRequiredSingleRelation(set, "font.set.workgroup");
       
            // The perm active attribute is optional on add; it is checked only when present.
            validateSetPermActive(set);

            // Sets of type 0 must relate to a font user
            if(set.getAttribute("font.set.type").getValue().equals("0"))
                validateRequiredSingleRelation(set, "font.set.font-user");
        }
        else if (set.getEntityDef().equals("font.smartSet"))
        {
            validateRequiredAttribute(set, "font.smartSet.name");
            validateRequiredAttribute(set, "font.smartSet.query");

            validateRequiredSingleRelation(set, "font.smartSet.workgroup");
            validateRequiredSingleRelation(set, "font.smartSet.font-user");
        }
    }

    /**
     * Validates that move or copy input is well-formed.
     *
     * @param sets
     * @param parent
     * @throws IllegalSetException
     */
    public void validateMoveOrCopyInput(Entity[] sets, Entity parent) throws IllegalSetException
    {
        validateSetsNotNull(sets);
        // Each element is checked so one null entry rejects the whole batch before any GUID
        // lookup.
        for (Entity set : sets)
        {
            validateSetNotNull(set);
            validateSetGuid(set);
            validateSetVersion(set);
        }

        // A null parent is allowed here; smart set destinations are rejected separately by
        // validateCopyParent.
        if (parent != null)
        {
            validateSetGuid(parent);
            validateSetVersion(parent);

            String entDef = parent.getEntityDef();
            if (entDef == null)
            {
                throw new IllegalSetException("Parent entity def cannot be null");
            }

            // A smart set parent fails here too, as it is neither a workgroup nor a set.
            if (!(entDef.equals("font.workgroup") || entDef.equals("font.set")))
            {
                // Only a workgroup or a set can be the destination
                throw new IllegalSetException("Parent entity def must be a workgroup or set");
            }
        }
    }

    /**
     * Validates that copy parent parameter is of correct type.
     *
     * @param parent
     * @throws IllegalSetException
     */
    public void validateCopyParent(Entity parent) throws IllegalSetException
    {
        // Assumes a non-null parent whose entity def is non-null; validateMoveOrCopyInput checks
        // both only when parent is not null.
        String entDef = parent.getEntityDef();
        if (entDef.equals("font.smartSet"))
        {
            // A smart set cannot be the destination
            throw new IllegalSetException("Parent entity def must be a workgroup or set");
        }
    }

    /**
     * Validates that the set objects for which an operation is being performed
     * have the same version as the set objects that have been retrieved from
     * the set tree.
     *
     * @param sets
     * @param setTrees
     * @throws IllegalSetException
     * @throws EntityVersionMismatchException
     */
    public void validateVersions(Entity[] sets, Collection<Entity> setTrees) throws IllegalSetException, EntityVersionMismatchException
    {
        // A null sets array throws NullPointerException here; callers are expected to have run
        // validateSetsNotNull first.
        for (Entity set : sets)
        {
            // Rather than try to do this efficiently with a hash set and maintain logic
            // to guarantee the hash code on immutability of the set object, we brute force
            // this with a N-squared lookup.
            Entity match = null;
            // Matching uses Entity.equals, so whatever identity equals uses decides which
            // retrieved set is compared; a set with no match fails rather than being skipped.
            for (Entity potentialMatch : setTrees)
            {
                if (potentialMatch.equals(set))
                {
                    match = potentialMatch;
                    break;
                }
            }

            if (match == null)
            {
                throw new IllegalSetException("Could not find set for version comparison");
            }

            validateVersion(set, match);
        }
    }

    /**
     * Validates that the version set by the caller matches the current (actual) version of the specified set.
     * A caller version of -1 skips the check.
     *
     * @param inputSet
     * @param retrievedSet
     * @throws EntityVersionMismatchException
     */
    public void validateVersion(Entity inputSet, Entity retrievedSet) throws EntityVersionMismatchException
    {
        // A caller version of -1 opts out of the concurrency check; getVersion must be non-null
        // here, which validateSetVersion ensures on the input paths.
        if (inputSet.getVersion() != -1 && !inputSet.getVersion().equals(retrievedSet.getVersion()))
            throw new EntityVersionMismatchException("Version for set " + inputSet.getGUID() + " not the set's latest version.");
    }

    /**
     * Asserts not copying or moving smart sets to a parent set
     *
     * @param sets
     * @param parent
     */
    void assertNotCopyingOrMovingSmartSetsToParentSet(Collection<Entity> sets, Entity parent) throws IllegalSetException
    {
        // Only a set parent restricts children; smart sets may still be moved or copied under a
        // workgroup.
        if (parent != null && parent.getEntityDef().equals("font.set"))
        {
            for (Entity set : sets)
            {
                if (set.getEntityDef().equals("font.smartSet"))
                {
                    throw new IllegalSetException("Cannot move or copy smart sets to a parent set");
                }
            }
        }
    }
}
