// Stand-in for the platform: an empty directory sync step; the directory sync is not in this project.
package dalveza.esp.core.identity.state.builder;

/**
 * Deletes directory users.
 */
public class DeleteUsersTransactionBuilder implements DirectorySyncTransactionBuilderIF
{
}
