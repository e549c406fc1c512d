/*
 * Requests or answers the playback position of AVTransport instance 0. The answering side fills
 * out-arguments with setPostionInfo, and the requesting side reads the position and duration back
 * through TimeUtil.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.util.TimeUtil;

public class GetPositionInfoAction extends AVTransportAction {

    public GetPositionInfoAction() {
        super("GetPositionInfo");
        addInArgument("InstanceID", "0");
    }

    GetPositionInfoAction(String serviceType, String actionName) {
        super("GetPositionInfo");
    }

    public void setPostionInfo(long duration, long relTime, String trackUri) {
        // Track and TrackMetaData are fixed to "0". RelTime and AbsTime share one formatted
        // string, and both counts are Integer.MAX_VALUE, 2147483647.
        addOutArgument("Track", "0");
        addOutArgument("TrackDuration", TimeUtil.getStringForTime(duration));
        addOutArgument("TrackMetaData", "0");
        // addOutArgument drops a null or empty trackUri.
        addOutArgument("TrackURI", trackUri);
        String time = TimeUtil.getStringForTime(relTime);
        addOutArgument("RelTime", time);
        addOutArgument("AbsTime", time);
        addOutArgument("RelCount", String.valueOf(Integer.MAX_VALUE));
        addOutArgument("AbsCount", String.valueOf(Integer.MAX_VALUE));
    }

    public long getPosition() {
        return TimeUtil.getTimeFromString(getOutArgument("RelTime"));
    }

    /**
     * @return the duration of the current media
     */
    public long getDuration() {
        return TimeUtil.getTimeFromString(getOutArgument("TrackDuration"));
    }

    @Override
    public boolean isNeedResponse() {
        return true;
    }
}
