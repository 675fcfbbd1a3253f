// Stand-in for the platform: holds the Quartz scheduler that the platform's scheduler service runs.
package dalveza.esp.core.scheduler;

import org.quartz.Scheduler;

/**
 * The platform's scheduler service.
 */
public class QuartzManager
{
	private final Scheduler scheduler;

	public QuartzManager(Scheduler scheduler)
	{
		this.scheduler = scheduler;
	}

	public Scheduler getScheduler()
	{
		return scheduler;
	}
}
