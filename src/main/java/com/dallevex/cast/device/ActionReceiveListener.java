package com.dallevex.cast.device;

import com.dallevex.cast.action.Action;

/**
 * Receives UPnP actions as they arrive.
 */
public interface ActionReceiveListener {
    /**
     * Called when a UPnP action is received.
     *
     * @param action received UPNP action reference.
     */
    void onActionReceive(Action action);
}
