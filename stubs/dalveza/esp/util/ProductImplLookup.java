// Stand-in for the platform: only the ids and the lookup interface that the product implements.
package dalveza.esp.util;

/**
 * The ids by which the platform asks the product for its implementations.
 */
public interface ProductImplLookup
{
	/**
	 * Implemented by the product; the platform loads it and asks it for classes and objects.
	 */
	interface IF
	{
		Class getClass(ImplClassID id);

		Object getInstance(ImplObjectID id);
	}

	/**
	 * Ids of classes the platform may ask for; the product names none.
	 */
	enum ImplClassID
	{
	}

	/**
	 * Ids of objects the platform asks the product for.
	 */
	enum ImplObjectID
	{
		SQL_RESOURCE_PROVIDER,
		IDENTITY_MODEL,
		CORE_SERVICE_INITIALIZATION,
		CREDENTIALS_VALIDATION,
		LICENSE_MANAGER,
		CANONICAL_DEF_NAMES,
		SERVER_VERSION_PROPERTIES,
		REPORT_MANAGER,
		CORE_EVENT_LISTENER,
		QUARTZ_MGR_ADD_JOBS_DEL,
		ACL_PRODUCER_XML_INPUTSTREAM,
		DIRECTORY_SYNC_TA_BUILDER_LIST
	}
}
