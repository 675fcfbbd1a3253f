package dalveza.font.manager;

/**
 * The product's report manager, which the platform asks the lookup for as REPORT_MANAGER.
 */
public class FontReportManager
{
}
