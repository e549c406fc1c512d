/*
 * Queries or reports the mute state on the RenderingControl service through the CurrentMute
 * out-argument.
 */
package com.dallevex.cast.action;

public class GetMuteAction extends RenderingControlAction {
    public GetMuteAction() {
        super("GetMute");
        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
    }

    /**
     * Used by createAction; it ignores its arguments and adds no inputs, so the decoded body
     * supplies them.
     */
    GetMuteAction(String serviceType, String actionName) {
        super("GetMute");
    }

    /**
     * @return -1：mute does not exist or the value is invalid
     * 1：mute，0:unmute
     */
    public int getMute() {
        String mute = getOutArgument("CurrentMute");
        if (mute != null) {
            try {
                // Any integer text is returned as it is, not only 0 or 1; non-numeric text gives
                // -1.
                return Integer.valueOf(mute);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void setMute(boolean mute) {
        addOutArgument("CurrentMute", mute ? "1" : "0");
    }
}
