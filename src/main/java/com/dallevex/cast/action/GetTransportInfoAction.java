/*
 * Requests or answers the transport state of AVTransport instance 0. The CurrentTransportState and
 * CurrentTransportStatus texts are mapped through the TransportState and TransportStatus lookups.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.TransportState;
import com.dallevex.cast.TransportStatus;

public class GetTransportInfoAction extends AVTransportAction {
    public GetTransportInfoAction() {
        super("GetTransportInfo");
        addInArgument("InstanceID", "0");
    }

    GetTransportInfoAction(String serviceType, String actionName) {
        super("GetTransportInfo");
    }

    public TransportState getTransportState() {
        return TransportState.lookup(getOutArgument("CurrentTransportState"));
    }

    public TransportStatus getTransportStatus() {
        return TransportStatus.lookup(getOutArgument("CurrentTransportStatus"));
    }

    public String getSpeed() {
        return getOutArgument("CurrentSpeed");
    }

    public void setTransportState(TransportState state) {
        // The answer always reports status OK and speed 1, and only the state varies. A second
        // call appends duplicates, and readers see the first values.
        addOutArgument("CurrentTransportStatus", TransportStatus.OK.toString());
        addOutArgument("CurrentTransportState", state.toString());
        addOutArgument("CurrentSpeed", "1");
    }

    @Override
    public boolean isNeedResponse() {
        return true;
    }
}
