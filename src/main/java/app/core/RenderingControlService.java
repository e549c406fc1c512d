/*
 * Binds a UPnP action name to the RenderingControl:1 service type.
 */
package app.core;

public class RenderingControlService extends UpnpAction {


    public RenderingControlService(String action) {
        super("urn:schemas-upnp-org:service:RenderingControl:1", action);
    }



}
