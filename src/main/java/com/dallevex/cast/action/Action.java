/*
 * Models one UPnP SOAP control action: a service type, an action name, ordered name/value argument
 * lists for the request and the response, and error fields. On the receiving side, decodeRequest
 * picks a subclass through createAction and fills its in-arguments from a request body; the
 * handler then sets out-arguments or an error and encodes a success or fault envelope. On the
 * sending side, a caller fills in-arguments and sends encodeToRequestBody, and decodeResponse
 * copies the reply into the same object's out-arguments or error fields. The retry count and
 * sub-error code are extra state that reUse clears between sends.
 */
package com.dallevex.cast.action;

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

public class Action {
    /**
     * Element names that decodeResponse reads case-insensitively and encodeToErrorResponse writes.
     */
    private static final String TAG_ERROR_CODE = "errorCode";
    private static final String TAG_ERROR_DESC = "errorDescription";
    private String mServiceType;
    private String mActionName;
    /**
     * Each list is created on its first add, so the getters may return null. The lists keep
     * insertion order and may hold duplicate names.
     */
    protected List<Pair<String, String>> mInArguments;
    protected List<Pair<String, String>> mOutArguments;
    /**
     * Zero until set; setErrorCode(String) stores -1 when the text is not an integer.
     */
    private int mErrorCode;
    private String mErrorDesc;

    private String mSubErrorCode = "";
    /**
     * Raised by increaseErrorRetryCount and reset only by reUse.
     */
    private int mErrorRetryCount = 0;

    public void increaseErrorRetryCount() {
        mErrorRetryCount++;
    }

    /**
     * True once the count reaches the limit; a limit of 3 is reached after the third increase.
     */
    public boolean hasReachMaxErrorRetry(int hasCount) {
        return mErrorRetryCount >= hasCount;
    }

    public void setSubErrorCode(String subErrorCode) {
        mSubErrorCode = subErrorCode;
    }

    public String getSubErrorCode() {
        return mSubErrorCode;
    }

    /**
     * Clears the retry count, error code, description and sub-error code so the object can be sent
     * again. In- and out-arguments are kept, so a second decodeResponse appends to the earlier
     * out-arguments.
     */
    public void reUse() {
        mErrorRetryCount = 0;
        setErrorCode(0);
        setErrorDesc("");
        setSubErrorCode("");
    }

    public Action(String serviceType, String actionName) {
        mServiceType = serviceType;
        mActionName = actionName;
    }

    /**
     * Builds the action for the service type and name, then walks the body with a pull parser.
     * Throws XmlPullParserException when no start tag with prefix u has a name containing the
     * action name, and passes on the parser's own exceptions for malformed XML.
     */
    public static Action decodeRequest(String inServiceType, String inActionName, String body) throws Exception {
        // The subclass constructors used here add no default arguments, so the action holds only
        // what the body carries.
        Action result = createAction(inServiceType, inActionName);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(body));

        int event = parser.getEventType();
        boolean find = false;
        boolean parse = false;
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    // The match is by substring and also requires the prefix u, so a name that
                    // contains the action name also starts collection.
                    if (name.contains(inActionName) && "u".equals(parser.getPrefix())) {
                        find = true;
                        parse = true;
                    } else if (parse) {
                        // Each child element's text becomes an in-argument. nextText expects an
                        // element that holds only text, and addInArgument drops empty values, so
                        // an empty element such as <Speed></Speed> is not stored.
                        result.addInArgument(name, parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Closing the action element stops collection, so elements after it are not
                    // stored.
                    if (name.contains(inActionName)) {
                        parse = false;
                    }
                    break;
                default:
                    break;
            }
            event = parser.next();
        }

        if (!find) {
            throw new XmlPullParserException("requestBody中没有找到actionName=" + inActionName);
        }
        return result;
    }

    /**
     * Maps a known service type and action name to its subclass. Unknown combinations get a plain
     * Action, so callers always receive a non-null object. DeviceInteractive uses its no-argument
     * constructor, which sets the same service type and name itself.
     */
    public static Action createAction(String serviceType, String actionName) {
        Action action = null;
        switch (serviceType) {
            case "urn:schemas-upnp-org:service:AVTransport:1":
                switch (actionName) {
                    case "SetAVTransportURI":
                        action = new SetAVTransportURIAction(serviceType, actionName);
                        break;
                    case "Play":
                        action = new PlayAction(serviceType, actionName);
                        break;
                    case "Pause":
                        action = new PauseAction(serviceType, actionName);
                        break;
                    case "Stop":
                        action = new StopAction(serviceType, actionName);
                        break;
                    case "Seek":
                        action = new SeekAction(serviceType, actionName);
                        break;
                    case "GetTransportInfo":
                        action = new GetTransportInfoAction(serviceType, actionName);
                        break;
                    case "GetPositionInfo":
                        action = new GetPositionInfoAction(serviceType, actionName);
                        break;
                    default:
                        break;
                }
                break;
            case "urn:schemas-upnp-org:service:RenderingControl:1":
                switch (actionName) {
                    case "GetVolume":
                        action = new GetVolumeAction(serviceType, actionName);
                        break;
                    case "GetMute":
                        action = new GetMuteAction(serviceType, actionName);
                        break;
                    case "SetMute":
                        action = new SetMuteAction(serviceType, actionName);
                        break;
                    case "SetVolume":
                        action = new SetVolumeAction(serviceType, actionName);
                        break;
                    default:
                        break;
                }
                break;
            case "urn:schemas-upnp-org:service:ConnectionManager:1":
                switch (actionName) {
                    case "GetProtocolInfo":
                        action = new GetProtocolInfoAction(serviceType, actionName);
                        break;
                    case "UploadLog":
                        action = new UploadLogAction(serviceType, actionName);
                        break;
                    case "DeviceInteractive":
                        action = new DeviceInteractiveAction();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        if (action == null) {
            return new Action(serviceType, actionName);
        }
        return action;
    }

    /**
     * Fills result from a response stream. Children of the element named actionName + "Response"
     * become out-arguments. errorCode and errorDescription elements outside it set the error
     * fields, as a SOAP fault carries them. A fault raises no exception, so callers check
     * getErrorCode, which keeps its prior value when no code appears.
     */
    public static void decodeResponse(Action result, Reader src) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(src);

        int event = parser.getEventType();
        boolean parse = false;
        // Example: a GetVolume action looks for an element whose name contains GetVolumeResponse.
        String tag = result.getActionName() + "Response";
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    if (name.contains(tag)) {
                        parse = true;
                    } else if (parse) {
                        result.addOutArgument(name, parser.nextText());
                    } else {
                        if (name.equalsIgnoreCase(TAG_ERROR_CODE)) {
                            result.setErrorCode(parser.nextText());
                        } else if (name.equalsIgnoreCase(TAG_ERROR_DESC)) {
                            result.setErrorDesc(parser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (name.contains(tag)) {
                        parse = false;
                    }
                    break;
                default:
                    break;
            }
            event = parser.next();
        }
    }


    /**
     * Adds every pair of the map as an in-argument; a failure while copying keeps the pairs added.
     */
    public void addIntParams(Map<String, String> map) {
        if (map == null) return;
        try {
            for (String key : map.keySet()) {
                addInArgument(key, map.get(key));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null or empty names and values are ignored, so an argument with empty text is never stored
     * or encoded.
     */
    public void addInArgument(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        if (mInArguments == null) {
            mInArguments = new LinkedList<>();
        }

        mInArguments.add(new Pair<>(name, value));
    }

    /**
     * Replaces the value of the first argument with this name. Does nothing when no such argument
     * exists, so it never adds one; name must be non-null.
     */
    protected void updateInArgument(String name, String value) {
        if (mInArguments == null) {
            return;
        }
        int size = mInArguments.size();
        for (int i = 0; i < size; ++i) {
            if (name.equals(mInArguments.get(i).first)) {
                // Stopping at the first match leaves later duplicates unchanged.
                mInArguments.set(i, new Pair<>(name, value));
                break;
            }
        }
    }

    public void addOutArgument(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        if (mOutArguments == null) {
            mOutArguments = new LinkedList<>();
        }
        mOutArguments.add(new Pair<>(name, value));
    }

    /**
     * Returns the first matching value, or null when the list was never created or holds no such
     * name.
     */
    public String getInArgument(String name) {
        if (mInArguments == null) {
            return null;
        }
        for (Pair<String, String> value : mInArguments) {
            if (value.first.equals(name)) {
                return value.second;
            }
        }
        return null;
    }

    /**
     * Returns the field itself rather than a copy, or null if nothing was added.
     */
    public List<Pair<String, String>> getInArguments() {
        return mInArguments;
    }

    public String getOutArgument(String name) {
        if (mOutArguments == null) {
            return null;
        }

        for (Pair<String, String> value : mOutArguments) {
            if (value.first.equals(name)) {
                return value.second;
            }
        }
        return null;
    }

    public List<Pair<String, String>> getOutArguments() {
        return mOutArguments;
    }

    public String getActionName() {
        return mActionName;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    /**
     * Writes a SOAP envelope whose body holds a u-prefixed element named after the action and
     * bound to the service type, with one unprefixed child per in-argument in insertion order.
     * Example: a default PlayAction gives u:Play containing InstanceID 0 and Speed 1.
     */
    public String encodeToRequestBody() throws Exception {
        StringWriter dst = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(dst);
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag(null, "s:Envelope");
        serializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        serializer.startTag(null, "s:Body");
        // The prefix is declared before the action's start tag so that tag carries the namespace
        // binding.
        serializer.setPrefix("u", mServiceType);
        serializer.startTag(null, "u:" + mActionName);
        if (mInArguments != null) {
            for (Pair<String, String> argument : mInArguments) {
                serializer.startTag(null, argument.first);
                serializer.text(argument.second);
                serializer.endTag(null, argument.first);
            }
        }
        serializer.endTag(null, "u:" + mActionName);
        serializer.endTag(null, "s:Body");
        serializer.endTag(null, "s:Envelope");
        serializer.endDocument();
        return dst.toString();
    }

    /**
     * Same envelope as the request, but the element is actionName + "Response" and its children
     * are the out-arguments. An action with no out-arguments gives an empty response element.
     */
    public String encodeToSuccessResponseBody() throws Exception {
        StringWriter dst = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(dst);

        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag(null, "s:Envelope");
        serializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        serializer.startTag(null, "s:Body");
        serializer.setPrefix("u", mServiceType);
        serializer.startTag(null, "u:" + mActionName + "Response");
        if (mOutArguments != null) {
            for (Pair<String, String> argument : mOutArguments) {
                serializer.startTag(null, argument.first);
                serializer.text(argument.second);
                serializer.endTag(null, argument.first);
            }
        }
        serializer.endTag(null, "u:" + mActionName + "Response");
        serializer.endTag(null, "s:Body");
        serializer.endTag(null, "s:Envelope");
        serializer.endDocument();

        return dst.toString();
    }

    /**
     * Builds a SOAP Fault with faultcode s:Client and faultstring UPnPError, with the numeric code
     * and the description inside a UPnPError detail. A null description is written as empty text.
     * decodeResponse reads these same element names back.
     */
    public String encodeToErrorResponse() throws Exception {
        StringWriter dst = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(dst);

        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("s", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag(null, "s:Envelope");
        serializer.attribute(null, "s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        serializer.startTag(null, "s:Body");
        serializer.startTag(null, "s:Fault");
        serializer.startTag(null, "faultcode");
        serializer.text("s:Client");
        serializer.endTag(null, "faultcode");
        serializer.startTag(null, "faultstring");
        serializer.text("UPnPError");
        serializer.endTag(null, "faultstring");

        serializer.startTag(null, "detail");
        serializer.startTag(null, "UPnPError");
        serializer.attribute(null, "xmlns", "urn:schemas-upnp-org:control-1-0");
        serializer.startTag(null, TAG_ERROR_CODE);
        serializer.text(String.valueOf(mErrorCode));
        serializer.endTag(null, TAG_ERROR_CODE);
        serializer.startTag(null, TAG_ERROR_DESC);
        serializer.text(mErrorDesc == null ? "" : mErrorDesc);
        serializer.endTag(null, TAG_ERROR_DESC);
        serializer.endTag(null, "UPnPError");
        serializer.endTag(null, "detail");

        serializer.endTag(null, "s:Fault");
        serializer.endTag(null, "s:Body");
        serializer.endTag(null, "s:Envelope");
        serializer.endDocument();

        return dst.toString();
    }

    /**
     * Accepts decimal text such as "402". Null or non-numeric text prints the stack trace and sets
     * -1.
     */
    public void setErrorCode(String errorCode) {
        try {
            mErrorCode = Integer.valueOf(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = -1;
        }
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        mErrorDesc = errorDesc;
    }

    /**
     * False here; GetPositionInfoAction and GetTransportInfoAction override it to return true.
     */
    public boolean isNeedResponse() {
        return false;
    }

    @Override
    public String toString() {
        return String.format("[actionName=%s serviceType=%s]", mActionName, mServiceType);
    }

}
