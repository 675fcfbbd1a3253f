// Stand-in for the platform: the type of a directory sync step, with no members.
package dalveza.esp.core.identity.state.builder;

/**
 * A step of a directory sync transaction.
 */
public interface DirectorySyncTransactionBuilderIF
{
}
