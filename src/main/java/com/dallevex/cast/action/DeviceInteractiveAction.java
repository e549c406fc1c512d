/*
 * Carries a DeviceInteractive request on the ConnectionManager service with two in-arguments,
 * actionType and actionData, which the two accessors read back.
 */
package com.dallevex.cast.action;

import java.util.Map;

public class DeviceInteractiveAction extends Action {

    public DeviceInteractiveAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1",
                "DeviceInteractive");
    }

    public DeviceInteractiveAction(int actionType, String actionData) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1",
                "DeviceInteractive");
        addInArgument("actionType", String.valueOf(actionType));
        // A null or empty actionData is skipped, and actionData() then returns null.
        addInArgument("actionData", actionData);
    }

    public DeviceInteractiveAction(Map<String, String> params) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "DeviceInteractive");
        // Pairs with an empty key or value are skipped.
        addIntParams(params);
    }

    public String actionType() {
        return getInArgument("actionType");
    }

    public String actionData() {
        return getInArgument("actionData");
    }


}
