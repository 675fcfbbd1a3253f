// Stand-in for the platform: starts the product as the platform would load it, prints what it
// hands out, runs its jobs on a Quartz scheduler and ends.
package dalveza.esp.core.manager;

import dalveza.esp.core.scheduler.QuartzManager;
import dalveza.esp.core.scheduler.QuartzManagerAddJobsDelegateIF;
import dalveza.esp.dto.Attribute;
import dalveza.esp.license.LicenseManager;
import dalveza.esp.product.ProductImplLookupImpl;
import dalveza.esp.product.ProductPreferencesIdLookup;
import dalveza.esp.properties.PropertiesManager;
import dalveza.esp.util.ProductImplLookup.ImplObjectID;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

/**
 * The platform's system manager: the start of the server.
 */
public class SystemManager
{
	public static void main(String[] args) throws Exception
	{
		ProductImplLookupImpl lookup = new ProductImplLookupImpl();
		Map<ImplObjectID, Object> instances = new EnumMap<ImplObjectID, Object>(ImplObjectID.class);
		for (ImplObjectID id : ImplObjectID.values())
		{
			instances.put(id, lookup.getInstance(id));
			System.out.println(id + ": " + describe(instances.get(id)));
		}

		Properties versionProperties = (Properties) instances.get(ImplObjectID.SERVER_VERSION_PROPERTIES);
		PropertiesManager.getInstance().setServerVersion(versionProperties.getProperty("server.version"));
		System.out.println("Server version: " + PropertiesManager.getInstance().getServerVersion());

		System.out.println("Preferences id class: " + new ProductPreferencesIdLookup().getProductPreferencesIdClass().getName());

		LicenseManager licenseManager = (LicenseManager) instances.get(ImplObjectID.LICENSE_MANAGER);
		for (Attribute attribute : licenseManager.getLicenseInfoForServerInfo())
		{
			System.out.println(attribute.getName() + "=" + attribute.getValue());
		}

		QuartzManager quartzManager = new QuartzManager(StdSchedulerFactory.getDefaultScheduler());
		((QuartzManagerAddJobsDelegateIF) instances.get(ImplObjectID.QUARTZ_MGR_ADD_JOBS_DEL)).addQuartzManagerJobs(quartzManager);
		Scheduler scheduler = quartzManager.getScheduler();
		for (JobKey key : scheduler.getJobKeys(GroupMatcher.anyJobGroup()))
		{
			System.out.println("Scheduled job: " + key.getName());
		}
		scheduler.start();
		scheduler.shutdown(true);
	}

	private static String describe(Object obj)
	{
		if (obj instanceof InputStream)
		{
			Scanner scanner = new Scanner((InputStream) obj, "UTF-8");
			String text = scanner.useDelimiter("\\A").next();
			scanner.close();
			return text;
		}
		if (obj instanceof List)
		{
			StringBuilder names = new StringBuilder();
			for (Object item : (List) obj)
			{
				names.append(' ').append(item.getClass().getSimpleName());
			}
			return names.toString();
		}
		if (obj instanceof Properties)
		{
			return obj.toString();
		}
		return obj == null ? "null" : obj.getClass().getName();
	}
}
