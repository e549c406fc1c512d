package com.dallevex.cast.device;

import app.core.UpnpAction;

/**
 * Receives UPnP actions as they arrive.
 */
public interface ActionReceiveListener {
    /**
     * Called when a UPnP action is received.
     *
     * @param action received UPNP action reference.
     */
    void onActionReceived(UpnpAction action);
}
