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
 * Records the font usage history, once an hour. The font usage store is not in this project, so a run only logs.
 */
public class FontUsageHistoryDelegate implements Job
{
    /**
     * Job and trigger share the name "FontUsageHistoryDelegate", so scheduling twice throws
     * ObjectAlreadyExistsException.
     */
    public static void addJob(Scheduler scheduler) throws SchedulerException
    {
        // repeatHourlyForever() fires at once, then every hour.
        scheduler.scheduleJob(JobBuilder.newJob(FontUsageHistoryDelegate.class).withIdentity("FontUsageHistoryDelegate").build(),
                TriggerBuilder.newTrigger().withIdentity("FontUsageHistoryDelegate").withSchedule(SimpleScheduleBuilder.repeatHourlyForever()).build());
    }

    @Override
    public void execute(JobExecutionContext context)
    {
        CoreServiceLog.debug("FontUsageHistoryDelegate fired; no font usage store to work on");
    }
}
