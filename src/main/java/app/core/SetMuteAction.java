/*
 * Builds a SetMute action with instance 0, the Master channel and the wanted mute flag, and reads
 * that flag back.
 */
package app.core;

public class SetMuteAction extends RenderingControlService {
	public SetMuteAction(boolean state) {
		super("SetMute");
		addArgument("InstanceID", "0");
		addArgument("Channel", "Master");
		addArgument("DesiredMute", state ? "1" : "0");
	}

	/**
	 * Returns -1 when the argument is absent or not an integer. Otherwise it returns the parsed
	 * value, 1 or 0 when the boolean constructor was used.
	 */
	public int getDesiredMuteState() {
		int res = -1;
		String received = getArgument("DesiredMute");
		if (null != received) {
			try {
				res = Integer.valueOf(received);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public SetMuteAction(String first, String second) {
		super("SetMute");
	}
}
