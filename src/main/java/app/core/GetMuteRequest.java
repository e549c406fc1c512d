/*
 * A rendering-control "GetMute" action; the no-argument constructor fills InstanceID "0" and
 * Channel "Master", and setMute writes CurrentMute as "1" or "0".
 */
package app.core;

public class GetMuteRequest extends RenderingControlService {

    public GetMuteRequest() {
        super("GetMute");
        addArgument("InstanceID", "0");
        addArgument("Channel", "Master");
    }

    public void setMute(boolean mute) {
        setOutput("CurrentMute", mute ? "1" : "0");
    }

    public GetMuteRequest(String instanceId, String channel) {
        super("GetMute");
    }
}
