package dalveza.font.manager;

import java.io.InputStream;

/**
 * The mapping from producer permissions to ACLs, kept in AclProduderPermsToACLs.xml beside this class.
 */
public class AclProduderPermsToACLs
{
    /**
     * Returns a fresh stream of the mapping's XML; the caller closes it.
     */
    public static InputStream getInputStream()
    {
        // The name resolves beside this class in its package; a missing file gives null.
        return AclProduderPermsToACLs.class.getResourceAsStream("AclProduderPermsToACLs.xml");
    }
}
