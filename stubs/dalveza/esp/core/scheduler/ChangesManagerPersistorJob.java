// Stand-in for the platform: scheduled like the platform's job, it only logs when fired.
package dalveza.esp.core.scheduler;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * Persists cached changes.
 */
public class ChangesManagerPersistorJob extends StandInJob
{
	public static void addJob(Scheduler scheduler) throws SchedulerException
	{
		addJob(scheduler, ChangesManagerPersistorJob.class);
	}
}
