/*
 * Builds the RenderingControl SetVolume action for instance 0 on the Master channel, storing the
 * volume as a decimal string. getVolume parses it back, returning -1 when the value is absent or
 * not numeric.
 */
package com.dallevex.cast.action;

public class SetVolumeAction extends RenderingControlAction {
    public SetVolumeAction(int currentVolume) {
        super("SetVolume");
        addInArgument("InstanceID","0");
        addInArgument("Channel","Master");
        addInArgument("DesiredVolume",String.valueOf(currentVolume));
    }

    SetVolumeAction(String path, String account) {
        super("SetVolume");
    }

    public int getVolume(){
        String value = getInArgument("DesiredVolume");
        if (value != null) {
            try {
                int volume = Integer.valueOf(value);
                return volume;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
