/*
 * Queries or reports the master-channel volume of RenderingControl instance 0 through the
 * CurrentVolume out-argument.
 */
package com.dallevex.cast.action;

public class GetVolumeAction extends RenderingControlAction {
    public GetVolumeAction() {
        super("GetVolume");
        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
    }

    GetVolumeAction(String serviceType, String actionName) {
        super("GetVolume");
    }

    /**
     * @return -1: volume does not exist or the value is invalid, otherwise the current volume
     */
    public int getVolume() {
        // Returns the parsed integer, or -1 when the argument is missing or not numeric, so an
        // actual value of -1 looks the same as a failure.
        String result = getOutArgument("CurrentVolume");
        if (result != null) {
            try {
                return Integer.valueOf(result);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return -1;
    }

    public void setVolume(int value) {
        addOutArgument("CurrentVolume", String.valueOf(value));
    }
}
