package dalveza.font.manager;

import dalveza.esp.core.identity.state.builder.DirectorySyncTransactionBuilderIF;

/**
 * The directory sync step that upgrades the font client settings of synced users.
 */
public class FontClientSettingsUpgradeTransactionBuilder implements DirectorySyncTransactionBuilderIF
{
}
