/*
 * A UPnP "Play" action. The no-argument constructor presets InstanceID to 0 and Speed to 1, and
 * setLoginUid supplies a LoginUid argument.
 */
package app.core;

public class PlayParams extends BaseUpnpAction {
    public PlayParams() {
        super("Play");
        addArgument("InstanceID","0");
        addArgument("Speed","1");
    }
    public void setLoginUid(String loginUid) {
        setArgument("LoginUid", loginUid);
    }
    public PlayParams(String instanceId, String speed) {
        super("Play");
    }
}
