/*
 * Tests SetValidationDelegate's checks on set entities before add, rename, type change, move or
 * copy, and version comparison. Entities are built from short part strings, and each refusal is
 * checked as an IllegalSetException with its exact message, so changing a message's text breaks
 * these tests. A version mismatch is the one refusal that raises EntityVersionMismatchException
 * instead.
 */
package dalveza.font.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import dalveza.esp.db.exception.EntityVersionMismatchException;
import dalveza.esp.db.exception.IllegalSetException;
import dalveza.esp.dto.Attribute;
import dalveza.esp.dto.Entity;
import dalveza.esp.dto.Relation;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.util.Arrays;
import java.util.List;

public class SetValidationDelegateTest
{
    /**
     * Well-formed GUIDs; rename refuses a guid that is not one, such as "not-a-guid".
     */
    private static final String GUID = "0f8fad5b-d9cb-469f-a165-70867728950e";
    private static final String OTHER_GUID = "7c9e6679-7425-40de-944b-e07fc1f90ae7";

    private final SetValidationDelegate delegate = new SetValidationDelegate();

    /** An entity with the given parts: "name=value" adds an attribute, a bare name a relation. */
    private static Entity entity(String entityDef, String guid, Integer version, String... parts)
    {
        Entity entity = new Entity(entityDef, guid, version);
        for (String part : parts)
        {
            // Splits at the first '=', so "font.set.type=" gives an empty value and "a=b=c" gives
            // name "a" with value "b=c".
            int eq = part.indexOf('=');
            if (eq < 0)
                entity.addRelation(new Relation(part));
            else
                entity.addAttribute(new Attribute(part.substring(0, eq), part.substring(eq + 1)));
        }
        return entity;
    }

    private static Entity set(String... parts)
    {
        // A plain font.set with GUID and version 1, the shape that rename and the version checks
        // need.
        return entity("font.set", GUID, 1, parts);
    }

    private static void assertRefused(String message, ThrowingRunnable validation)
    {
        assertEquals(message, assertThrows(IllegalSetException.class, validation).getMessage());
    }

    @Test
    public void addSetInput() throws Exception
    {
        // A type 1 set needs no font-user relation, while a type 0 set needs exactly one.
        delegate.validateAddSetInput(set("font.set.type=1", "font.set.name=Sans", "font.set.workgroup"));
        delegate.validateAddSetInput(set("font.set.type=0", "font.set.name=Sans", "font.set.workgroup", "font.set.font-user"));
        assertRefused("Set must have exactly 1 font.set.font-user relation",
                () -> delegate.validateAddSetInput(set("font.set.type=0", "font.set.name=Sans", "font.set.workgroup")));
        // An empty value counts as a missing required attribute.
        assertRefused("font.set.type is a required attribute",
                () -> delegate.validateAddSetInput(set("font.set.type=", "font.set.name=Sans", "font.set.workgroup")));
        // isPermActive accepts only true or false; in the type change test "TRUE" passes, so case
        // does not matter there.
        assertRefused("font.set.isPermActive must be one of true or false",
                () -> delegate.validateAddSetInput(set("font.set.type=1", "font.set.name=Sans", "font.set.workgroup", "font.set.isPermActive=yes")));

        // A smart set passes add without a guid or version; it needs name, query, workgroup and
        // font-user.
        delegate.validateAddSetInput(entity("font.smartSet", null, null, "font.smartSet.name=Recent", "font.smartSet.query=q",
                "font.smartSet.workgroup", "font.smartSet.font-user"));
        assertRefused("font.smartSet.query is a required attribute", () -> delegate.validateAddSetInput(entity("font.smartSet", null, null,
                "font.smartSet.name=Recent", "font.smartSet.workgroup", "font.smartSet.font-user")));
        assertRefused("Set entity def must be one of font.set or font.smartSet",
                () -> delegate.validateAddSetInput(entity("font.folder", GUID, 1)));
    }

    @Test
    public void renameSetInput() throws Exception
    {
        delegate.validateRenameSetInput(set("font.set.type=1", "font.set.name=Sans"));
        // A name of only spaces counts as empty.
        assertRefused("font.set.name must be non-null and not empty",
                () -> delegate.validateRenameSetInput(set("font.set.type=1", "font.set.name=  ")));
        assertRefused("Set Guid cannot be null or invalid",
                () -> delegate.validateRenameSetInput(entity("font.set", "not-a-guid", 1, "font.set.type=1", "font.set.name=Sans")));
        // Rename refuses a null version, even with a valid guid and name.
        assertRefused("Set version field cannot be null",
                () -> delegate.validateRenameSetInput(entity("font.set", GUID, null, "font.set.type=1", "font.set.name=Sans")));
    }

    @Test
    public void changeSetTypeInput() throws Exception
    {
        delegate.validateChangeSetTypeInput(set("font.set.isPermActive=TRUE"));
        delegate.validateChangeSetTypeInput(set("font.set.type=0"));
        // Type change needs type or isPermActive, and either one alone passes.
        assertRefused("font.set.type and/or font.set.isPermActive are required attributes", () -> delegate.validateChangeSetTypeInput(set()));
        // type must still be 0 or 1 even when isPermActive is valid.
        assertRefused("font.set.type must be one of 0 or 1",
                () -> delegate.validateChangeSetTypeInput(set("font.set.type=2", "font.set.isPermActive=true")));
        assertRefused("Set entity def must be one of font.set or font.smartSet",
                () -> delegate.validateChangeSetTypeInput(entity("font.folder", GUID, 1, "font.set.type=0")));
    }

    @Test
    public void moveOrCopyInput() throws Exception
    {
        final Entity[] sets = { set(), entity("font.smartSet", OTHER_GUID, 2) };
        final List<Entity> setList = Arrays.asList(sets);
        Entity workgroup = entity("font.workgroup", GUID, 1);

        // A null parent is accepted; a workgroup or a set may be the parent, but a smart set may
        // not.
        delegate.validateMoveOrCopyInput(sets, null);
        delegate.validateMoveOrCopyInput(sets, workgroup);
        delegate.validateCopyParent(workgroup);
        delegate.assertNotCopyingOrMovingSmartSetsToParentSet(setList, workgroup);
        // An empty array is refused just like a null one.
        assertRefused("Set list cannot be null or empty", () -> delegate.validateMoveOrCopyInput(new Entity[0], null));
        assertRefused("Parent entity def must be a workgroup or set",
                () -> delegate.validateMoveOrCopyInput(sets, entity("font.smartSet", GUID, 1)));
        assertRefused("Parent entity def must be a workgroup or set", () -> delegate.validateCopyParent(entity("font.smartSet", GUID, 1)));
        // Smart sets in the list may go into a workgroup but never into a set.
        assertRefused("Cannot move or copy smart sets to a parent set", () -> delegate.assertNotCopyingOrMovingSmartSetsToParentSet(setList, set()));
    }

    @Test
    public void versions() throws Exception
    {
        // The stored copy is at version 300; the given entity is matched to it by guid.
        final List<Entity> retrieved = Arrays.asList(entity("font.set", GUID, 300));
        delegate.validateVersions(new Entity[] { entity("font.set", GUID, 300) }, retrieved);
        // A version of -1 passes against 300, so -1 skips the comparison.
        delegate.validateVersions(new Entity[] { entity("font.set", GUID, -1) }, retrieved);
        // Any other differing version, here 2 against 300, throws EntityVersionMismatchException.
        assertThrows(EntityVersionMismatchException.class, () -> delegate.validateVersions(new Entity[] { entity("font.set", GUID, 2) }, retrieved));
        // A guid with no match in the retrieved list is refused as an illegal set.
        assertRefused("Could not find set for version comparison",
                () -> delegate.validateVersions(new Entity[] { entity("font.set", OTHER_GUID, 300) }, retrieved));
    }
}
