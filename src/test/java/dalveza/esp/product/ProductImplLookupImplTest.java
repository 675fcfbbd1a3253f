/*
 * Tests that ProductImplLookupImpl hands out the product's objects for each ImplObjectID: the
 * version properties, the ordered directory sync step list, the FontLicenseManager singleton, a
 * new XML stream per request, and a new instance of a fixed class per request for the class-backed
 * ids. A second test loads the lookup in its own class loader that tracks resource streams, to
 * check the version properties are read without leaving a stream open. The others check the
 * preferences id class, and that the jobs delegate registers nine Quartz jobs and, when called
 * again, logs each duplicate as a SEVERE record instead of throwing.
 */
package dalveza.esp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dalveza.esp.core.identity.state.builder.DeleteUsersTransactionBuilder;
import dalveza.esp.core.identity.state.builder.UpdateMappingTransactionBuilder;
import dalveza.esp.core.scheduler.QuartzManager;
import dalveza.esp.core.scheduler.QuartzManagerAddJobsDelegateIF;
import dalveza.esp.util.ProductImplLookup;
import dalveza.esp.util.ProductImplLookup.ImplClassID;
import dalveza.esp.util.ProductImplLookup.ImplObjectID;
import dalveza.font.manager.FontClientSettingsUpgradeTransactionBuilder;
import dalveza.font.manager.FontLicenseManager;
import dalveza.font.manager.FontReportManager;
import dalveza.uts.preferences.UTSPrefsId;
import org.junit.Test;
import org.quartz.ObjectAlreadyExistsException;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.xml.parsers.DocumentBuilderFactory;

public class ProductImplLookupImplTest
{
	/**
	 * JUnit 4 makes a new test instance for each test method, so every test gets its own lookup.
	 */
	private final ProductImplLookupImpl lookup = new ProductImplLookupImpl();

	@Test
	public void getInstanceGivesTheProductsObjects() throws Exception
	{
		Properties properties = (Properties) lookup.getInstance(ImplObjectID.SERVER_VERSION_PROPERTIES);
		assertEquals("3.3", properties.getProperty("server.version"));

		List<?> builders = (List<?>) lookup.getInstance(ImplObjectID.DIRECTORY_SYNC_TA_BUILDER_LIST);
		// Only the first, second and last of the twelve steps are pinned, so the font client
		// settings step must stay right after the user deletion step.
		assertEquals(12, builders.size());
		assertTrue(builders.get(0) instanceof DeleteUsersTransactionBuilder);
		assertTrue(builders.get(1) instanceof FontClientSettingsUpgradeTransactionBuilder);
		assertTrue(builders.get(11) instanceof UpdateMappingTransactionBuilder);

		// assertSame means LICENSE_MANAGER must give the shared FontLicenseManager singleton,
		// never a new manager.
		assertSame(FontLicenseManager.getInstance(), lookup.getInstance(ImplObjectID.LICENSE_MANAGER));

		InputStream first = (InputStream) lookup.getInstance(ImplObjectID.ACL_PRODUCER_XML_INPUTSTREAM);
		InputStream second = (InputStream) lookup.getInstance(ImplObjectID.ACL_PRODUCER_XML_INPUTSTREAM);
		// Each request must open its own stream; with one shared stream the second parse would
		// read an exhausted stream. Parsing both checks that each is a whole, well-formed XML
		// document.
		assertNotSame(first, second);
		for (InputStream stream : new InputStream[] { first, second })
		{
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
			stream.close();
		}

		// Each of these ids must give exactly the listed class (getClass equality, so a subclass
		// fails) and a new object on every call, which assertNotSame checks below.
		Map<ImplObjectID, Class<?>> created = new LinkedHashMap<ImplObjectID, Class<?>>();
		created.put(ImplObjectID.SQL_RESOURCE_PROVIDER, SqlResourceProvider.class);
		created.put(ImplObjectID.IDENTITY_MODEL, IdentityModelImpl.class);
		created.put(ImplObjectID.CORE_SERVICE_INITIALIZATION, CoreServiceInitializer.class);
		created.put(ImplObjectID.CREDENTIALS_VALIDATION, CredentialsValidator.class);
		created.put(ImplObjectID.CANONICAL_DEF_NAMES, CanonicalNamesImpl.class);
		created.put(ImplObjectID.REPORT_MANAGER, FontReportManager.class);
		created.put(ImplObjectID.CORE_EVENT_LISTENER, CoreEventListenerImpl.class);
		created.put(ImplObjectID.QUARTZ_MGR_ADD_JOBS_DEL, QuartzManagerAddJobsDelegateImpl.class);
		for (Map.Entry<ImplObjectID, Class<?>> entry : created.entrySet())
		{
			Object obj = lookup.getInstance(entry.getKey());
			assertEquals(entry.getValue(), obj.getClass());
			assertNotSame(obj, lookup.getInstance(entry.getKey()));
		}

		// A null class id must give null rather than an exception.
		assertNull(lookup.getClass((ImplClassID) null));
	}

	@Test
	public void versionPropertiesCloseTheStreamsTheyOpen() throws Exception
	{
		// Holds every stream the loader has handed out and that is not yet closed; a stream
		// removes itself when closed.
		final List<InputStream> open = new ArrayList<InputStream>();
		ClassLoader loader = new ClassLoader(getClass().getClassLoader())
		{
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				// Only the lookup class and its nested classes are defined by this loader;
				// everything else goes to the parent, so resource requests made through the
				// lookup's own loader reach the override below.
				if (!name.equals(ProductImplLookupImpl.class.getName()) && !name.startsWith(ProductImplLookupImpl.class.getName() + "$"))
					return super.loadClass(name, resolve);
				try
				{
					// Reads the class file through the parent's resource URL and defines it again;
					// the URL must point to a file on disk, otherwise the path or read fails and
					// surfaces as ClassNotFoundException.
					byte[] bytes = Files.readAllBytes(Paths.get(getResource(name.replace('.', '/') + ".class").toURI()));
					return defineClass(name, bytes, 0, bytes.length);
				}
				catch (Exception e)
				{
					throw new ClassNotFoundException(name, e);
				}
			}

			@Override
			public InputStream getResourceAsStream(String name)
			{
				// Each stream is wrapped so that close removes it from open; any stream still in
				// open at the end was never closed.
				InputStream stream = new FilterInputStream(super.getResourceAsStream(name))
				{
					@Override
					public void close() throws IOException
					{
						open.remove(this);
						super.close();
					}
				};
				open.add(stream);
				return stream;
			}
		};
		// The cast works only through the interface, which the parent loads; casting to
		// ProductImplLookupImpl would fail, because the two loaders make two distinct classes of
		// that name.
		ProductImplLookup.IF isolated = (ProductImplLookup.IF) loader.loadClass(ProductImplLookupImpl.class.getName()).newInstance();
		Properties properties = (Properties) isolated.getInstance(ImplObjectID.SERVER_VERSION_PROPERTIES);
		assertEquals("3.3", properties.getProperty("server.version"));
		// Empty means every stream opened while getInstance ran was closed before it returned.
		assertTrue(open.isEmpty());
	}

	@Test
	public void preferencesIdClassIsUTSPrefsId()
	{
		assertEquals(UTSPrefsId.class, new ProductPreferencesIdLookup().getProductPreferencesIdClass());
	}

	@Test
	public void addsAllJobsAndLogsEachFailedRegistration() throws Exception
	{
		final List<LogRecord> errors = new ArrayList<LogRecord>();
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				if (record.getLevel() == Level.SEVERE)
					errors.add(record);
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		// A root logger handler collects SEVERE records, since failed registrations are logged
		// rather than thrown; it is removed in finally so later tests gather nothing.
		Logger.getLogger("").addHandler(handler);
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		try
		{
			QuartzManager quartzManager = new QuartzManager(scheduler);
			QuartzManagerAddJobsDelegateIF delegate = (QuartzManagerAddJobsDelegateIF) lookup.getInstance(ImplObjectID.QUARTZ_MGR_ADD_JOBS_DEL);
			delegate.addQuartzManagerJobs(quartzManager);
			// Nine job keys across all groups; the scheduler is never started, the jobs are only
			// registered.
			assertEquals(9, scheduler.getJobKeys(GroupMatcher.anyJobGroup()).size());
			assertTrue(errors.isEmpty());

			// A second registration reuses the same job identities, so each of the nine yields one
			// SEVERE record carrying ObjectAlreadyExistsException, and the call still returns
			// normally.
			delegate.addQuartzManagerJobs(quartzManager);
			assertEquals(9, errors.size());
			for (LogRecord record : errors)
				assertTrue(record.getThrown() instanceof ObjectAlreadyExistsException);
		}
		finally
		{
			Logger.getLogger("").removeHandler(handler);
			// Runs even when an assertion fails, so the scheduler's threads do not outlive the
			// test.
			scheduler.shutdown();
		}
	}
}
