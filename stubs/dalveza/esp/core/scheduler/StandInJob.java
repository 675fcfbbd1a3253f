// Stand-in for the platform: schedules a platform job for real, and when it fires only logs,
// since the platform's work is not in this project.
package dalveza.esp.core.scheduler;

import dalveza.esp.core.util.CoreServiceLog;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;

/**
 * The shared base of the platform's scheduled jobs.
 */
public abstract class StandInJob implements Job
{
	/**
	 * Schedules the job under its class name with an hourly trigger.
	 */
	protected static void addJob(Scheduler scheduler, Class<? extends Job> jobClass) throws SchedulerException
	{
		String name = jobClass.getSimpleName();
		scheduler.scheduleJob(JobBuilder.newJob(jobClass).withIdentity(name).build(),
				TriggerBuilder.newTrigger().withIdentity(name).withSchedule(SimpleScheduleBuilder.repeatHourlyForever()).build());
	}

	@Override
	public void execute(JobExecutionContext context)
	{
		CoreServiceLog.debug(getClass().getSimpleName() + " fired");
	}
}
