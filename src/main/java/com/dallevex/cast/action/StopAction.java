/*
 * Builds the AVTransport Stop action for instance 0; the package-private constructor adds no
 * arguments.
 */
package com.dallevex.cast.action;

public class StopAction extends AVTransportAction {
    public StopAction() {
        super("Stop");
        addInArgument("InstanceID","0");
    }

    StopAction(String path, String account) {
        super("Stop");
    }
}
