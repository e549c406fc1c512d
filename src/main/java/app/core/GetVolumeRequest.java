package app.core;

/**
 * 请求体
 * <s:Envelope
 * xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"
 * s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
 * <s:Body>
 * <u:GetVolume xmlns:u="urn:schemas-upnp-org:service:RenderingControl:1">
 * <InstanceID>0</InstanceID>
 * <Channel>Master</Channel>
 * </u:GetVolume>
 * </s:Body>
 * </s:Envelope>
 * <p>
 * 返回体
 * <s:Envelope
 * xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"
 * s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
 * <s:Body>
 * <u:GetVolumeResponse xmlns:u="urn:schemas-upnp-org:service:RenderingControl:1">
 * <CurrentVolume>50</CurrentVolume>
 * </u:GetVolumeResponse>
 * </s:Body>
 * </s:Envelope>
 */

public class GetVolumeRequest extends RenderingControlService {
    /**
     * Always queries instance 0 and the Master channel, matching the request body above.
     */
    public GetVolumeRequest() {
        super("GetVolume");

        addInArgument("InstanceID", "0");
        addInArgument("Channel", "Master");
    }

    public void setCurrentVolume(int volume) {
        // Adds the reply value as an output argument; calling it twice adds it twice.
        addOutArgument("CurrentVolume", String.valueOf(volume));
    }

    // 参数未使用，不添加输入参数
    public GetVolumeRequest(String instanceId, String channel) {
        // Both arguments are ignored, so this request carries no input arguments at all.
        super("GetVolume");
    }
}
