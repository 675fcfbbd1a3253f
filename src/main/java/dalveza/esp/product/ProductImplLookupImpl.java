/*
 * Maps each product implementation ID to a concrete object for the core lookup layer, so core code
 * gets product-specific parts without referring to their types. getInstance switches on the ID and
 * builds or fetches one result; class lookups always give null. IDs without a case, and cases
 * whose setup fails, give null, except the version-properties case, which still returns its
 * Properties object.
 */
package dalveza.esp.product;

import dalveza.esp.core.identity.state.builder.AddUsersTransactionBuilder;
import dalveza.esp.core.identity.state.builder.AssignMappedRolesTransactionBuilder;
import dalveza.esp.core.identity.state.builder.CreateLdapObjectsTransactionBuilder;
import dalveza.esp.core.identity.state.builder.CreateMappingsTransactionBuilder;
import dalveza.esp.core.identity.state.builder.DeleteLdapObjectsTransactionBuilder;
import dalveza.esp.core.identity.state.builder.DeleteMappingTransactionBuilder;
import dalveza.esp.core.identity.state.builder.DeleteUsersTransactionBuilder;
import dalveza.esp.core.identity.state.builder.DirectorySyncTransactionBuilderIF;
import dalveza.esp.core.identity.state.builder.UpdateGroupTransactionBuilder;
import dalveza.esp.core.identity.state.builder.UpdateLdapObjectsTransactionBuilder;
import dalveza.esp.core.identity.state.builder.UpdateMappingTransactionBuilder;
import dalveza.esp.core.identity.state.builder.UpdateUsersTransactionBuilder;
import dalveza.esp.core.manager.SystemManager;
import dalveza.esp.core.util.CoreServiceLog;
import dalveza.esp.util.ProductImplLookup;
import dalveza.font.manager.AclProduderPermsToACLs;
import dalveza.font.manager.FontClientSettingsUpgradeTransactionBuilder;
import dalveza.font.manager.FontLicenseManager;
import dalveza.font.manager.FontReportManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ProductImplLookupImpl implements ProductImplLookup.IF
{
	/**
	 * No class is resolved for any ID: the method ignores its argument and returns null.
	 */
	@Override
	public Class getClass(ProductImplLookup.ImplClassID id)
	{
		return null;
	}

	@Override
	public Object getInstance(ProductImplLookup.ImplObjectID id)
	{
		// Stays null unless a case assigns it, so unknown IDs and the failed reflective load below
		// both reach the caller as null.
		Object obj = null;

		switch (id)
		{
			case SQL_RESOURCE_PROVIDER:
			{
				CoreServiceLog.debug("Looking up " + " SqlResourceProvider...");
				try
				{
					// Loaded by name through reflection. Any failure, such as a missing class, no
					// usable no-arg constructor or a throwing constructor, is caught, logged as an
					// error, and leaves obj null.
					Class c = Class.forName("dalveza.esp.product.SqlResourceProvider");
					obj = c.newInstance();
				}
				catch (Exception e)
				{
					CoreServiceLog.error("Failed to get SqlResourceProvider", e);
				}
				break;
			}

			case IDENTITY_MODEL:
			{
				obj = new IdentityModelImpl();
				break;
			}

			case CORE_SERVICE_INITIALIZATION:
			{
				obj = new CoreServiceInitializer();
				break;
			}

			case CREDENTIALS_VALIDATION:
			{
				obj = new CredentialsValidator();
				break;
			}

			case LICENSE_MANAGER:
			{
				// No new object is built here: the result comes from
				// FontLicenseManager.getInstance().
				obj = FontLicenseManager.getInstance();
				break;
			}

			case CANONICAL_DEF_NAMES:
			{
				obj = new CanonicalNamesImpl();
				break;
			}

			case SERVER_VERSION_PROPERTIES:
			{
				InputStream propertiesFile = null;
				try
				{
					Properties properties = new Properties();
					// Assigned before any loading, so if a load throws, the caller still gets this
					// Properties object, empty or partly filled.
					obj = properties;

					// The name has no leading slash, so it resolves relative to this class's
					// package, dalveza/esp/product/version.properties; a missing resource gives
					// null and is skipped.
					propertiesFile = ProductImplLookupImpl.class.getResourceAsStream("version.properties");

					if (propertiesFile != null && properties != null)
						properties.load(propertiesFile);

					if (propertiesFile != null)
						propertiesFile.close();

					// Resolved relative to SystemManager's package. It loads into the same
					// Properties, so a key present in both files ends up with this second file's
					// value.
					propertiesFile = SystemManager.class.getResourceAsStream("version.properties");

					if (propertiesFile != null && properties != null)
						properties.load(propertiesFile);
				}
				catch (Exception e)
				{
					CoreServiceLog.warn("Failed to load version.properties", e);
				}
				finally
				{
					try
					{
						if (propertiesFile != null)
							propertiesFile.close();
					}
					catch (Exception e)
					{
					}
				}
				break;
			}

			case REPORT_MANAGER:
			{
				obj = new FontReportManager();
				break;
			}

			case CORE_EVENT_LISTENER:
			{
				obj = new CoreEventListenerImpl();
				break;
			}

			case QUARTZ_MGR_ADD_JOBS_DEL:
			{
				obj = new QuartzManagerAddJobsDelegateImpl();
				break;
			}

			case ACL_PRODUCER_XML_INPUTSTREAM:
			{
				obj = AclProduderPermsToACLs.getInputStream();
				break;
			}
			
			case DIRECTORY_SYNC_TA_BUILDER_LIST:
			{
				// Each call builds a new list of new builder instances, in exactly the order added
				// below.
				List<DirectorySyncTransactionBuilderIF> builders = new ArrayList<DirectorySyncTransactionBuilderIF>();				
				
				builders.add(new DeleteUsersTransactionBuilder());
				builders.add(new FontClientSettingsUpgradeTransactionBuilder());
				builders.add(new AddUsersTransactionBuilder());
				builders.add(new UpdateUsersTransactionBuilder());
				builders.add(new UpdateGroupTransactionBuilder());
				builders.add(new CreateMappingsTransactionBuilder());
				builders.add(new DeleteMappingTransactionBuilder());
				builders.add(new CreateLdapObjectsTransactionBuilder());
				builders.add(new UpdateLdapObjectsTransactionBuilder());
				builders.add(new DeleteLdapObjectsTransactionBuilder());
				builders.add(new AssignMappedRolesTransactionBuilder());
				builders.add(new UpdateMappingTransactionBuilder());

				obj = builders;
				break;
			}

			// Unhandled IDs are only logged at debug level, and the method returns null.
			default:
			{
				CoreServiceLog.debug("Unimplemented product implementation id: " + id.toString());
				break;
			}
		}

		return obj;
	}
}
