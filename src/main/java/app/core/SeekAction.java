/*
 * Builds a UPnP Seek action for instance 0 with a relative-time target formatted from
 * milliseconds; getTarget parses that target back and isRelativeTime checks the unit.
 */
package app.core;

public class SeekAction extends BaseUpnpAction
{
	public static final String TARGET = "Target";
	public static final String UNIT = "Unit";
	
	public SeekAction(long targetOfMillis)
	{
		super("Seek");
		addArgument("InstanceID", "0");
		addArgument(UNIT, "REL_TIME");
		addArgument(TARGET, TimeUtils.formatDuration(targetOfMillis));
	}
	
	public long getTarget()
	{
		return TimeUtils.parseDuration(getArgument(TARGET));
	}
	
	public boolean isRelativeTime()
	{
		return "REL_TIME".equals(getArgument(UNIT));
	}
	
	// 只设置动作名，不添加任何参数
	public SeekAction(String unit, String target)
	{
		super("Seek");
	}
}
