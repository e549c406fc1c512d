/*
 * Base for actions whose service type is fixed to RenderingControl.
 */
package com.dallevex.cast.action;

public class RenderingControlAction extends Action {
    public RenderingControlAction(String actionName) {
        super("urn:schemas-upnp-org:service:RenderingControl:1", actionName);
    }
}
