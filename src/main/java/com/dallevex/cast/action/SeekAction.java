/*
 * Builds or decodes a Seek on AVTransport instance 0 whose Target is a time string that TimeUtil
 * makes from the position.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.util.TimeUtil;

public class SeekAction extends AVTransportAction {
    public SeekAction(long position) {
        super("Seek");
        addInArgument("InstanceID", "0");
        addInArgument("Unit", "REL_TIME");
        addInArgument("Target", TimeUtil.getStringForTime(position));
    }

    SeekAction(String serviceType, String actionName) {
        super("Seek");
    }

    public long getPosition() {
        return TimeUtil.getTimeFromString(getInArgument("Target"));
    }

    public boolean isRealTime() {
        // True only when Unit is exactly REL_TIME, so a decoded request with any other unit
        // returns false.
        return "REL_TIME".equals(getInArgument("Unit"));
    }
}
