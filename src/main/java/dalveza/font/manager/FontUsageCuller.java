package dalveza.font.manager;

import dalveza.esp.core.util.CoreServiceLog;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;

/**
 * Culls old font usage records, once a day. The font usage store is not in this project, so a run only logs.
 */
public class FontUsageCuller implements Job
{
    /**
     * Job and trigger both take the name "FontUsageCuller", so a second call throws
     * ObjectAlreadyExistsException.
     */
    public static void addJob(Scheduler scheduler) throws SchedulerException
    {
        // repeatHourlyForever(24) fires at once, then every 24 hours.
        scheduler.scheduleJob(JobBuilder.newJob(FontUsageCuller.class).withIdentity("FontUsageCuller").build(),
                TriggerBuilder.newTrigger().withIdentity("FontUsageCuller").withSchedule(SimpleScheduleBuilder.repeatHourlyForever(24)).build());
    }

    @Override
    public void execute(JobExecutionContext context)
    {
        CoreServiceLog.debug("FontUsageCuller fired; no font usage store to work on");
    }
}
