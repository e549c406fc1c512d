/*
 * A UPnP action named DeviceInteractive on the ConnectionManager service, which carries actionType
 * and actionData as in-arguments.
 */
package app.core;

import java.util.Map;

public class DeviceInteractiveAction extends UpnpAction {

    public DeviceInteractiveAction() {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "DeviceInteractive");
    }

    public DeviceInteractiveAction(int actionType, String actionData) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "DeviceInteractive");
        // actionType is stored as its decimal string, so getActionType returns a String and not an
        // int.
        addInArgument("actionType", "" + actionType);
        addInArgument("actionData", actionData);
    }

    public DeviceInteractiveAction(Map<String, String> paramsMap) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "DeviceInteractive");
        // Takes its arguments from the map through addIntParams instead of from the two named
        // values.
        addIntParams(paramsMap);
    }

    public String getActionType() {
        return getInArgument("actionType");
    }

    public String getActionData() {
        return getInArgument("actionData");
    }

}
