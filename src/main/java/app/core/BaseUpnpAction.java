/*
 * Binds an action name to the UPnP AVTransport:1 service type through UpnpAction.
 */
package app.core;

public class BaseUpnpAction extends UpnpAction {

    public BaseUpnpAction(String actionName) {
        super("urn:schemas-upnp-org:service:AVTransport:1", actionName);
    }
}
