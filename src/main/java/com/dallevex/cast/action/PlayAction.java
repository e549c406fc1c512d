/*
 * Builds a Play request for AVTransport instance 0 at speed 1; the package constructor adds no
 * arguments.
 */
package com.dallevex.cast.action;

public class PlayAction extends AVTransportAction {
    public PlayAction() {
        super("Play");
        addInArgument("InstanceID", "0");
        addInArgument("Speed", "1");
    }

    PlayAction(String serviceType, String actionName) {
        super("Play");
    }
}
