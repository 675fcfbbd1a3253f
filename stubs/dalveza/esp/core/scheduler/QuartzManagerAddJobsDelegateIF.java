// Stand-in for the platform: the interface by which the product adds its jobs.
package dalveza.esp.core.scheduler;

import dalveza.esp.exception.EspException;

/**
 * Adds the product's jobs to the platform's scheduler.
 */
public interface QuartzManagerAddJobsDelegateIF
{
	void addQuartzManagerJobs(QuartzManager quartzMgr) throws EspException;
}
