/*
 * Carries a GetProtocolInfo call on the ConnectionManager service. The answering side sets the
 * Source and Sink out-arguments and the requesting side reads them, getting null when one is
 * absent.
 */
package com.dallevex.cast.action;

public class GetProtocolInfoAction extends Action {
    public GetProtocolInfoAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "GetProtocolInfo");
    }

    /**
     * Arguments passed from createAction are ignored.
     */
    GetProtocolInfoAction(String serviceType, String actionName) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "GetProtocolInfo");
    }

    public String getSource() {
        return getOutArgument("Source");
    }

    public String getSink() {
        return getOutArgument("Sink");
    }

    public void setSource(String value) {
        addOutArgument("Source", value);
    }

    public void setSink(String value) {
        addOutArgument("Sink", value);
    }
}
