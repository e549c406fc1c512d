/*
 * Models one UPnP SOAP control action as a service type, an action name and ordered name/value
 * lists of input and output arguments, plus an error code and description. create picks a concrete
 * subtype for known AVTransport, RenderingControl and ConnectionManager actions and otherwise
 * falls back to the base type. Incoming requests are read with decodeRequest and answered with
 * encodeToSuccessResponseBody or encodeToErrorResponse. Outgoing requests are built with
 * encodeToRequestBody, and decodeResponse reads the reply into the same object as output arguments
 * or error fields.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import com.dallevex.cast.action.GetPositionInfoAction;
import com.dallevex.cast.action.StopAction;

public class UpnpAction {
    /**
     * Both names are written into every envelope: actionName becomes the u: element name and
     * serviceType the namespace bound to the u prefix.
     */
    public String actionName;
    public String serviceType;
    /**
     * requestBody中的入参
     */
    public List<Pair<String, String>> inArguments;
    /**
     * responseBody中的出参
     */
    public List<Pair<String, String>> outArguments;

    public UpnpAction(String serviceType, String actionName) {
        this.serviceType = serviceType;
        this.actionName = actionName;
    }

    /**
     * 根据入参(actionName, serviceType)创建出特定类型的对象
     */
    public static UpnpAction create(String serviceType, String actionName) {
        // Dispatch has two levels: the service type URN selects a group and the action name
        // selects the subtype within it. An action name that matches no case, or a service outside
        // the three listed, leaves upnpAction null, so the base type is returned. A null
        // serviceType, or a null actionName under a listed service, reaches a string switch and
        // throws NullPointerException. DeviceInteractiveAction is built without the two names
        // passed in.
        UpnpAction upnpAction = null;
        switch (serviceType) {
            case "urn:schemas-upnp-org:service:AVTransport:1":
                switch (actionName) {
                    case "SetAVTransportURI":
                        upnpAction = new SetAvTransportUriAction(serviceType, actionName);
                        break;
                    case "GetTransportInfo":
                        upnpAction = new GetTransportInfoAction(serviceType, actionName);
                        break;
                    case "GetPositionInfo":
                        upnpAction = new GetPositionInfoAction(serviceType, actionName);
                        break;
                    case "Play":
                        upnpAction = new PlayParams(serviceType, actionName);
                        break;
                    case "Pause":
                        upnpAction = new PauseAction(serviceType, actionName);
                        break;
                    case "Stop":
                        upnpAction = new StopAction(serviceType, actionName);
                        break;
                    case "Seek":
                        upnpAction = new SeekAction(serviceType, actionName);
                        break;
                }
                break;
            case "urn:schemas-upnp-org:service:RenderingControl:1":
                switch (actionName) {
                    case "SetVolume":
                        upnpAction = new SetVolumeAction(serviceType, actionName);
                        break;
                    case "SetMute":
                        upnpAction = new SetMuteAction(serviceType, actionName);
                        break;
                    case "GetVolume":
                        upnpAction = new GetVolumeRequest(serviceType, actionName);
                        break;
                    case "GetMute":
                        upnpAction = new GetMuteRequest(serviceType, actionName);
                        break;
                }
                break;
            case "urn:schemas-upnp-org:service:ConnectionManager:1":
                switch (actionName) {
                    case "GetProtocolInfo":
                        upnpAction = new GetProtocolInfoAction(serviceType, actionName);
                        break;
                    case "UploadLog":
                        upnpAction = new UploadLogAction(serviceType, actionName);
                        break;
                    case "DeviceInteractive":
                        upnpAction = new DeviceInteractiveAction();
                        break;
                }
                break;
        }
        return upnpAction == null ? new UpnpAction(serviceType, actionName) : upnpAction;
    }

    /**
     * 将requestBody(即xml)解析为UpnpAction对象
     *
     * @param serviceType  用于新建对象
     * @param actionName   用于新建对象
     */
    public static UpnpAction decodeRequest(String serviceType, String actionName, String requestBody)
            throws Exception {
        // Xml.newPullParser gives a namespace-aware parser, so getName is the local name and
        // getPrefix the prefix. Capture starts at a u-prefixed start tag whose name contains
        // actionName and stops at any end tag containing it, and each start tag in between is read
        // as one argument. For SetVolume,
        // <u:SetVolume><InstanceID>0</InstanceID><DesiredVolume>20</DesiredVolume></u:SetVolume>
        // yields [(InstanceID,0),(DesiredVolume,20)].
        UpnpAction upnpAction = create(serviceType, actionName);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(new StringReader(requestBody));
        int eventType = xmlPullParser.getEventType();
        String tag;
        boolean isFind = false;
        boolean startInArguments = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            tag = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (tag.contains(actionName) && "u".equals(xmlPullParser.getPrefix())) {
                        startInArguments = true;
                        isFind = true;
                    } else if (startInArguments) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the END_TAG case never sees argument closings. An argument with
                        // child elements makes nextText throw, and an empty value is dropped by
                        // addInArgument.
                        upnpAction.addInArgument(tag, xmlPullParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (tag.contains(actionName)) {
                        startInArguments = false;
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
        // A body with no matching u-prefixed element is rejected rather than returned as an action
        // with no arguments.
        if (!isFind) {
            throw new XmlPullParserException("requestBody中没有找到actionName=" + actionName);
        }
        return upnpAction;
    }

    /**
     * 解析UPnP响应xml数据
     *
     * @param upnpAction 返回的是入参本身, 但通过出参数更新了本身.
     */
    public static void decodeResponse(UpnpAction upnpAction, Reader reader) throws Exception {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(reader);
        int eventType = xmlPullParser.getEventType();
        String tag;
        // The response element is found by the action name plus Response, so GetVolume expects
        // GetVolumeResponse; unlike decodeRequest, no prefix check is made.
        String tag_u_actionNameResponse = upnpAction.getActionName() + "Response";
        boolean startOutArguments = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            tag = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Error fields are only picked up outside the response element, where a SOAP
                    // fault carries them; inside it, every child counts as an output argument.
                    if (tag.contains(tag_u_actionNameResponse)) {
                        startOutArguments = true;
                    } else if (startOutArguments) {
                        upnpAction.addOutArgument(tag, xmlPullParser.nextText());
                    } else if (tag.equalsIgnoreCase("errorCode")) {
                        upnpAction.parseErrorCode(xmlPullParser.nextText());
                    } else if (tag.equalsIgnoreCase("errorDescription")) {
                        upnpAction.setErrorDescription(xmlPullParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (tag.contains(tag_u_actionNameResponse)) {
                        startOutArguments = false;
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Copies each map entry as an input argument in the map's iteration order. A null map does
     * nothing, and empty names or values are skipped. Any exception stops the copy and keeps the
     * entries already added.
     */
    public void addIntParams(@Nullable Map<String, String> map) {
        if (map == null) return;
        try {
            for (String key : map.keySet()) {
                addInArgument(key, map.get(key));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 构建requestBody中实参的xml文档内容
     */
    public void addInArgument(String argumentName, String argumentValue) {
        // Empty or null names and values are ignored, and the list is created only on the first
        // accepted argument, so inArguments stays null for an action with none. A repeated name is
        // appended as a second entry, not merged.
        if (TextUtils.isEmpty(argumentName) || TextUtils.isEmpty(argumentValue)) return;
        if (inArguments == null) {
            inArguments = new LinkedList<>();
        }
        inArguments.add(new Pair<>(argumentName, argumentValue));
    }

    /**
     * 添加responseBody中的出参
     */
    public void addOutArgument(String argumentName, String argumentValue) {
        // Follows the same rules as input arguments: empty entries are dropped, and outArguments
        // stays null until one is kept.
        if (TextUtils.isEmpty(argumentName) || TextUtils.isEmpty(argumentValue)) return;
        if (outArguments == null) {
            outArguments = new LinkedList<>();
        }
        outArguments.add(new Pair<>(argumentName, argumentValue));
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Defaults to 0. It is set from a decoded errorCode element or through setErrorCode, and
     * written unchanged into the fault body.
     */
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Null until set by decodeResponse or setErrorDescription; encodeToErrorResponse writes it as
     * the fault's errorDescription text.
     */
    public String errorDescription;

    /**
     * 生成请求失败的响应xml内容
     */
    public String encodeToErrorResponse() throws Exception {
        // Builds a SOAP Fault envelope with faultcode s:Client and faultstring UPnPError. It nests
        // a UPnPError element in the control-1-0 namespace that carries errorCode and
        // errorDescription; no arguments are included.
        StringWriter stringWriter = new StringWriter();
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        xmlSerializer.startTag(null, "s:Envelope");
        xmlSerializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");

        xmlSerializer.startTag(null, "s:Body");
        xmlSerializer.startTag(null, "s:Fault");

        xmlSerializer.startTag(null, "faultcode");
        xmlSerializer.text("s:Client");
        xmlSerializer.endTag(null, "faultcode");

        xmlSerializer.startTag(null, "faultstring");
        xmlSerializer.text("UPnPError");
        xmlSerializer.endTag(null, "faultstring");

        xmlSerializer.startTag(null, "detail");
        xmlSerializer.startTag(null, "UPnPError");
        xmlSerializer.attribute(null, "xmlns", "urn:schemas-upnp-org:control-1-0");

        xmlSerializer.startTag(null, "errorCode");
        xmlSerializer.text(String.valueOf(errorCode));
        xmlSerializer.endTag(null, "errorCode");

        xmlSerializer.startTag(null, "errorDescription");
        xmlSerializer.text(errorDescription);
        xmlSerializer.endTag(null, "errorDescription");

        xmlSerializer.endTag(null, "UPnPError");
        xmlSerializer.endTag(null, "detail");

        xmlSerializer.endTag(null, "s:Fault");
        xmlSerializer.endTag(null, "s:Body");
        xmlSerializer.endTag(null, "s:Envelope");
        xmlSerializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * 生成请求体的xml内容
     *
     * @return requestBody
     */
    public String encodeToRequestBody() throws Exception {
        // setPrefix binds u to serviceType so that the next start tag declares it. The action
        // element is written with the literal u: name, and its arguments follow as unprefixed
        // children in list order, giving for example <u:Play
        // xmlns:u="urn:schemas-upnp-org:service:AVTransport:1"><InstanceID>0</InstanceID></u:Play>
        // inside s:Body. A null inArguments yields an empty action element.
        StringWriter stringWriter = new StringWriter();
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        xmlSerializer.startTag(null, "s:Envelope");
        xmlSerializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        xmlSerializer.startTag(null, "s:Body");
        xmlSerializer.setPrefix("u", serviceType);
        xmlSerializer.startTag(null, "u:" + actionName);
        if (inArguments != null) {
            for (Pair<String, String> arg : inArguments) {
                xmlSerializer.startTag(null, arg.first);
                xmlSerializer.text(arg.second);
                xmlSerializer.endTag(null, arg.first);
            }
        }
        xmlSerializer.endTag(null, "u:" + actionName);
        xmlSerializer.endTag(null, "s:Body");
        xmlSerializer.endTag(null, "s:Envelope");
        xmlSerializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * 生成请求成功的响应xml内容
     */
    public String encodeToSuccessResponseBody() throws Exception {
        // Mirrors encodeToRequestBody, but names the element actionName plus Response and writes
        // outArguments, which is the shape decodeResponse reads back.
        StringWriter stringWriter = new StringWriter();
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        xmlSerializer.startTag(null, "s:Envelope");
        xmlSerializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        xmlSerializer.startTag(null, "s:Body");
        xmlSerializer.setPrefix("u", serviceType);
        xmlSerializer.startTag(null, "u:" + actionName + "Response");
        if (outArguments != null) {
            for (Pair<String, String> arg : outArguments) {
                xmlSerializer.startTag(null, arg.first);
                xmlSerializer.text(arg.second);
                xmlSerializer.endTag(null, arg.first);
            }
        }
        xmlSerializer.endTag(null, "u:" + actionName + "Response");
        xmlSerializer.endTag(null, "s:Body");
        xmlSerializer.endTag(null, "s:Envelope");
        xmlSerializer.endDocument();
        return stringWriter.toString();
    }


    /**
     * 根据参数名获取参数值
     */
    public String getInArgument(String argumentName) {
        // Returns the value of the first argument with exactly this name, or null when none
        // matches or no argument was ever added.
        if (inArguments == null) {
            return null;
        }
        String value = null;
        for (Pair<String, String> arg : inArguments) {
            if (arg.first.equals(argumentName)) {
                value = arg.second;
                break;
            }
        }
        return value;
    }

    public String getServiceType() {
        return serviceType;
    }

    public List<Pair<String, String>> getInArguments() {
        return inArguments;
    }

    public List<Pair<String, String>> getOutArguments() {
        return outArguments;
    }

    /**
     * The base type reports that a failed action should not be retried.
     */
    public boolean isRetryable() {
        return false;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Non-numeric or null text sets errorCode to -1, which keeps a parse failure apart from the
     * default 0.
     */
    public void parseErrorCode(String s) {
        try {
            errorCode = Integer.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
        }
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return String.format("[actionName=%s serviceType=%s]", actionName, serviceType);
    }

    /**
     * 更新requestBody中的实参值
     */
    public void updateInArgument(@NonNull String argumentName, String argumentValue) {
        // Replaces the value of only the first argument with this name; if no argument has it,
        // nothing is added. The value is not checked here as it is in addInArgument, so an empty
        // or null value can be stored.
        if (inArguments == null) {
            return;
        }
        int size = inArguments.size();
        for (int index = 0; index < size; index++) {
            if (argumentName.equals(inArguments.get(index).first)) {
                inArguments.set(index, new Pair<>(argumentName, argumentValue));
                break;
            }
        }
    }
}
