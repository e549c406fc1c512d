/*
 * Builds the UPnP ConnectionManager:1 SubscribeAction. The two-argument constructor also adds sid
 * and callbackURL as input arguments, and the empty one adds none.
 */
package app.core;

public class ConnectionManagerSubscribeAction extends UpnpAction {

    public ConnectionManagerSubscribeAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "SubscribeAction");
    }

    public ConnectionManagerSubscribeAction(String sid, String callbackurl) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "SubscribeAction");
        addInArgument("sid", sid);
        addInArgument("callbackURL", callbackurl);
    }

}
