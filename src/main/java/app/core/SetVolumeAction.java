/*
 * Builds a SetVolume action for the Master channel of instance 0 and reads the requested volume
 * back from its arguments.
 */
package app.core;

import android.support.annotation.IntRange;

public class SetVolumeAction extends RenderingControlService {
    public SetVolumeAction(@IntRange(from = 0, to = 100) int volume) {
        super("SetVolume");

        addArgument("InstanceID", "0");
        addArgument("Channel", "Master");
        addArgument("DesiredVolume", String.valueOf(volume));
    }

    /**
     * Returns -1 when the argument is missing or is not an integer.
     */
    public int getVolume() {
        String tmp = getArgument("DesiredVolume");
        if (tmp != null) {
            try {
                return Integer.valueOf(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public SetVolumeAction(String instanceId, String channel) {
        super("SetVolume");
    }

}
