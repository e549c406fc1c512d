/*
 * Builds the RenderingControl SetMute action for instance 0 on the Master channel, encoding mute
 * as "1" or "0". getMute reads that back as an int, returning -1 when the value is absent or not
 * numeric.
 */
package com.dallevex.cast.action;

public class SetMuteAction extends RenderingControlAction {
    public SetMuteAction(boolean mute) {
        super("SetMute");
        addInArgument("InstanceID","0");
        addInArgument("Channel","Master");
        addInArgument("DesiredMute", mute ? "1" : "0");
    }

    SetMuteAction(String path, String account) {
        super("SetMute");
    }

    public int getMute(){
        String value = getInArgument("DesiredMute");
        if (value != null) {
            try {
                int mute = Integer.valueOf(value);
                return mute;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

}
