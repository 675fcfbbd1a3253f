// Stand-in for the platform: an empty directory sync step; the directory sync is not in this project.
package dalveza.esp.core.identity.state.builder;

/**
 * Adds directory users.
 */
public class AddUsersTransactionBuilder implements DirectorySyncTransactionBuilderIF
{
}
