/*
 * Builds a Pause request for AVTransport instance 0; the package constructor adds no arguments.
 */
package com.dallevex.cast.action;

public class PauseAction extends AVTransportAction {
    public PauseAction() {
        super("Pause");
        addInArgument("InstanceID", "0");
    }

    PauseAction(String serviceType, String actionName) {
        super("Pause");
    }
}
