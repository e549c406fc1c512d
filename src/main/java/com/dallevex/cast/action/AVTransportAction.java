/*
 * Base for actions whose service type is fixed to AVTransport.
 */
package com.dallevex.cast.action;

public class AVTransportAction extends Action {
    public AVTransportAction(String name) {
        super("urn:schemas-upnp-org:service:AVTransport:1", name);
    }
}
