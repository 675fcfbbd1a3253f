// Stand-in for the platform: an empty directory sync step; the directory sync is not in this project.
package dalveza.esp.core.identity.state.builder;

/**
 * Updates directory users.
 */
public class UpdateUsersTransactionBuilder implements DirectorySyncTransactionBuilderIF
{
}
