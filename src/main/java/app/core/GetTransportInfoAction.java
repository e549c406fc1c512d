/*
 * Models the read-only UPnP GetTransportInfo action; its response carries the given transport
 * state, status OK and speed "1".
 */
package app.core;

import com.dallevex.cast.TransportState;
import com.dallevex.cast.TransportStatus;

public class GetTransportInfoAction extends BaseUpnpAction {

    public GetTransportInfoAction() {
        super("GetTransportInfo");
        addArgument("InstanceID", "0");
    }

    public void updateTransportInfo(TransportState transportState) {
        setResponseArgument("CurrentTransportStatus", TransportStatus.OK.toString());
        setResponseArgument("CurrentTransportState", transportState.toString());
        setResponseArgument("CurrentSpeed", "1");
    }

    /**
     * Ignores key and value and, unlike the no-arg constructor, adds no InstanceID argument.
     */
    public GetTransportInfoAction(String key, String value) {
        super("GetTransportInfo");
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
