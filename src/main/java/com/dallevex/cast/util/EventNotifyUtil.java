/*
 * Converts between app values and text payloads. A device action is a prefixed string holding a
 * numeric code and data joined by "_#_". A transport state is wrapped twice: first into a
 * LastChange XML fragment, then as escaped text inside a UPnP event propertyset document. Decoding
 * reverses this. decodeEventBody collects each child element of an e:property as a name/value
 * pair, decodeTransportState picks the LastChange pair, and decodeLastChange reads the
 * TransportState element's first attribute and maps it through TransportState.lookup.
 */
package com.dallevex.cast.util;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import com.dallevex.cast.TransportState;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class EventNotifyUtil {

    /**
     * Marker that isDeviceAction checks for and decodeDeviceAction strips.
     */
    private static final String NFTV_DEVICE_ACTION = "nftvDeviceAction:";

    private static final String TAG_PROPERTY = "property";
    private static final String TAG_PROPERTY_PREFIX = "e";

    private static final String TAG_TRANSPORT_STATE = "TransportState";
    private static final String LAST_CHANGE = "LastChange";


    /**
     * For example, code 3 with data "abc" gives "nftvDeviceAction:3_#_abc".
     */
    public static String encodeDeviceAction(int actionCode, String actionData) {
        return new StringBuffer()
                .append(NFTV_DEVICE_ACTION)
                .append(actionCode).append("_#_").append(actionData)
                .toString();
    }

    public static boolean isDeviceAction(String deviceAction) {
        if (TextUtils.isEmpty(deviceAction)) {
            return false;
        }
        return deviceAction.startsWith(NFTV_DEVICE_ACTION);
    }

    public static Pair<Integer, String> decodeDeviceAction(String deviceAction) {
        // replace removes every occurrence of the marker, not only the leading one. A null
        // argument fails here, outside the try block.
        deviceAction = deviceAction.replace(NFTV_DEVICE_ACTION, "");
        // Limit -1 keeps trailing empty strings, so "3_#_" decodes to data "". A string without
        // "_#_" or with a non-numeric code ends in the catch and returns null.
        String[] values = deviceAction.split("_#_", -1);
        try {
            int actionCode = Integer.parseInt(values[0]);
            String actionData = values[1];
            return new Pair<>(actionCode, actionData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }


    public static String encodeTransportState(TransportState transportState) throws Exception {
        // The event body carries a single property, LastChange.
        List<Pair<String, String>> properties = new ArrayList<>(1);
        properties.add(new Pair<>(LAST_CHANGE, encodeLastChange(transportState)));
        return encodeEventBody(properties);
    }

    private static String encodeEventBody(List<Pair<String, String>> properties) throws Exception {
        StringWriter stringWriter = new StringWriter();
        XmlSerializer xmlSerializer = Xml.newSerializer();
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("UTF-8", null);
        // The e prefix is bound to the event namespace, and the tags below are written with
        // literal "e:" names and a null namespace.
        xmlSerializer.setPrefix(TAG_PROPERTY_PREFIX, "urn:schemas-upnp-org:event-1-0");
        xmlSerializer.startTag(null, "e:propertyset");
        if (properties != null) {
            for (Pair<String, String> property : properties) {
                xmlSerializer.startTag(null, "e:" + TAG_PROPERTY);
                xmlSerializer.startTag(null, property.first);
                // text() escapes the LastChange markup so it travels as character data. nextText()
                // in decodeEventBody returns it unescaped.
                xmlSerializer.text(property.second);
                xmlSerializer.endTag(null, property.first);
                xmlSerializer.endTag(null, "e:" + TAG_PROPERTY);
            }
        }
        xmlSerializer.endTag(null, "e:propertyset");
        xmlSerializer.endDocument();
        return stringWriter.toString();
    }

    private static String encodeLastChange(TransportState transportState) {
        // The state is written through its toString() without escaping, with instance ID fixed at
        // 0, for example <TransportState val="PLAYING"/>.
        return new StringBuffer()
                .append("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\">")
                .append("<InstanceID val=\"0\">")
                .append("<" + TAG_TRANSPORT_STATE + " val=\"" + transportState + "\"/>")
                .append("</InstanceID>")
                .append("</Event>")
                .toString();
    }

    /**
     * Returns null when the body has no properties or no non-empty LastChange. The first name
     * matching LastChange, ignoring case, is used.
     */
    public static TransportState decodeTransportState(String body) throws Exception {
        List<Pair<String, String>> properties = decodeEventBody(body);
        if (properties == null || properties.isEmpty()) {
            return null;
        }

        String lastChange = null;
        for (Pair<String, String> property : properties) {
            if (LAST_CHANGE.equalsIgnoreCase(property.first)) {
                lastChange = property.second;
                break;
            }
        }

        if (TextUtils.isEmpty(lastChange)) {
            return null;
        }
        return decodeLastChange(lastChange);
    }

    /**
     * hasProperty is true between an e:property start tag and its end tag. Any element starting
     * inside is recorded as a (name, text) pair, and the property tag must carry exactly the
     * prefix e to be recognized.
     */
    private static List<Pair<String, String>> decodeEventBody(String body) throws Exception {
        List<Pair<String, String>> properties = new LinkedList<>();

        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(new StringReader(body));
        int eventType = xmlPullParser.getEventType();
        boolean hasProperty = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName() is null for text events, but it is only compared in the tag cases.
            String tagName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (TAG_PROPERTY.equals(tagName) && TAG_PROPERTY_PREFIX.equals(xmlPullParser.getPrefix())) {
                        hasProperty = true;
                    } else if (hasProperty) {
                        // nextText() moves the parser to this child's end tag, so the following
                        // next() continues after the child. A child containing nested elements
                        // makes nextText() throw.
                        String tagValue = xmlPullParser.nextText();
                        properties.add(new Pair<>(tagName, tagValue));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (TAG_PROPERTY.equals(tagName) && TAG_PROPERTY_PREFIX.equals(xmlPullParser.getPrefix())) {
                        hasProperty = false;
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return properties;
    }

    /**
     * Takes the first attribute of the first TransportState element that has any attribute,
     * whatever that attribute's name. If none is found, null is passed to lookup.
     */
    private static TransportState decodeLastChange(String lastChange) throws Exception {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(new StringReader(lastChange));
        String state = null;
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = xmlPullParser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                if (TAG_TRANSPORT_STATE.equals(tagName)) {
                    if (xmlPullParser.getAttributeCount() > 0) {
                        state = xmlPullParser.getAttributeValue(0);
                        // This break leaves the while loop, so later TransportState elements are
                        // ignored.
                        break;
                    }
                }
            }
            eventType = xmlPullParser.next();
        }
        return TransportState.lookup(state);
    }
}
