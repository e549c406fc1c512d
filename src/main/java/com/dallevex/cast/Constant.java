/*
 * Service types the renderer offers: AVTransport, ConnectionManager and RenderingControl, each at
 * version 1.
 */
package com.dallevex.cast;

public class Constant {
    public static final String[] ALL_SERVICE_TYPES = new String[]{
            "urn:schemas-upnp-org:service:AVTransport:1",
            "urn:schemas-upnp-org:service:ConnectionManager:1",
            "urn:schemas-upnp-org:service:RenderingControl:1"};
}
