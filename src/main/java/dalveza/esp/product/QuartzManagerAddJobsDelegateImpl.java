/*
 * Registers the product's nine scheduled jobs with the Quartz scheduler held by the given
 * QuartzManager. Seven core jobs come first, then two font-usage jobs. Each job adds itself
 * through its own static addJob call. The scheduler is fetched anew from the manager for every
 * job.
 */
package dalveza.esp.product;

import dalveza.esp.core.identity.DirectorySyncJob;
import dalveza.esp.core.scheduler.AutomaticDatastoreBackupJob;
import dalveza.esp.core.scheduler.ChangelistSlicerJob;
import dalveza.esp.core.scheduler.ChangesManagerPersistorJob;
import dalveza.esp.core.scheduler.EventCullerJob;
import dalveza.esp.core.scheduler.LogReaperJob;
import dalveza.esp.core.scheduler.QuartzManager;
import dalveza.esp.core.scheduler.QuartzManagerAddJobsDelegateIF;
import dalveza.esp.core.scheduler.SeatReaperJob;
import dalveza.esp.core.util.CoreServiceLog;
import dalveza.esp.exception.EspException;
import dalveza.font.manager.FontUsageCuller;
import dalveza.font.manager.FontUsageHistoryDelegate;

public class QuartzManagerAddJobsDelegateImpl implements QuartzManagerAddJobsDelegateIF
{
	@Override
	public void addQuartzManagerJobs(QuartzManager quartzMgr)
			throws EspException
	{
		// Each registration has its own try block catching Exception. A failing job, or a null
		// quartzMgr that makes getScheduler throw, therefore only logs an error, and the remaining
		// jobs are still attempted, so none of these failures reaches the caller as an
		// EspException.
		try
		{
			SeatReaperJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting seat reaper job: ", e);
		}

		try
		{
			DirectorySyncJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting directory sync job: ", e);
		}

		try
		{
			AutomaticDatastoreBackupJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting automatic datastore backup job: ", e);
		}

		try
		{
			ChangelistSlicerJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting changelist slicer job: ", e);
		}

		try
		{
			LogReaperJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting log reaper job: ", e);
		}

		try
		{
			ChangesManagerPersistorJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting cached changes persistor job: ", e);
		}

		try
		{
			EventCullerJob.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting event culler: ", e);
		}

		try
		{
			// The two font-usage jobs are registered after all core scheduler jobs, in the same
			// isolated way.
			FontUsageHistoryDelegate.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting FontUsageHistoryDelegate Job", e);
		}

		try
		{
			FontUsageCuller.addJob(quartzMgr.getScheduler());
		}
		catch (Exception e)
		{
			CoreServiceLog.error("Error starting FontUsageCuller job: ", e);
		}
	}
}
