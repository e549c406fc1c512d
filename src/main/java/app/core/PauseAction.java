/*
 * UPnP Pause action, whose no-argument constructor sets InstanceID to 0.
 */
package app.core;

public class PauseAction extends BaseUpnpAction {
    public PauseAction() {
        super("Pause");
        addArgument("InstanceID", "0");
    }

    public PauseAction(String argName, String argValue) {
        super("Pause");
    }
}
