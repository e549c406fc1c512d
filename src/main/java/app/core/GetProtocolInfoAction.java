/*
 * Models the UPnP ConnectionManager GetProtocolInfo action; setSink records its Sink value as an
 * output argument through the base class.
 */
package app.core;

public class GetProtocolInfoAction extends UpnpAction {
    public GetProtocolInfoAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "GetProtocolInfo");
    }

    public void setSink(String value) {
        addOutArgument("Sink", value);
    }

    public GetProtocolInfoAction(String source, String sink) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "GetProtocolInfo");
    }
}
