// Stand-in for the platform: an empty directory sync step; the directory sync is not in this project.
package dalveza.esp.core.identity.state.builder;

/**
 * Deletes a directory mapping.
 */
public class DeleteMappingTransactionBuilder implements DirectorySyncTransactionBuilderIF
{
}
