// Stand-in for the platform: scheduled like the platform's job, it only logs when fired.
package dalveza.esp.core.identity;

import dalveza.esp.core.scheduler.StandInJob;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * Runs the directory sync.
 */
public class DirectorySyncJob extends StandInJob
{
	public static void addJob(Scheduler scheduler) throws SchedulerException
	{
		addJob(scheduler, DirectorySyncJob.class);
	}
}
