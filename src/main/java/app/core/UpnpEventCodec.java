/*
 * Encodes and decodes the messages of a DLNA/UPnP casting link. Device actions travel as a
 * prefixed "action_#_data" string, while transport state travels as a UPnP event property set
 * whose LastChange property holds an AVTransport Event document as escaped text.
 * encodeTransportState builds the Event with buildTransportEvent and wraps it via encodeEventBody,
 * and decodeTransportState reverses this through decodeEventBody and decodeLastChange. All methods
 * are static and keep no state.
 */
package app.core;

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

/**
 * Dlna Event编解码
 */
public class UpnpEventCodec {

    /**
     * Prefix and separator shared by encodeDeviceAction and decodeDeviceAction; changing either
     * breaks decoding of strings made with the old form.
     */
    public static final String NFTV_DEVICE_ACTION_TEMPLATE = "nftvDeviceAction:";
    public static final String NFTV_DEVICE_ACTION_SEP      = "_#_";

    private static final String DLNA_EVENT_TEMPLATE               = "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\">";
    /**
     * The inner Event always reports InstanceID 0.
     */
    private static final String DLNA_EVENT_INSTANCE_ID_TEMPLATE   = "<InstanceID val=\"0\">";
    private static final String DLNA_EVENT_TRANSPORT_STATE_FORMAT = "<TransportState val=\"%1$s\"/>";
    private static final String DLNA_EVENT_INSTANCE_ID_END_TAG    = "</InstanceID>";
    private static final String DLNA_EVENT_END_TAG                = "</Event>";

    private static final String DLNA_EVENT_BODY_UPNP_NS    = "urn:schemas-upnp-org:event-1-0";
    private static final String DLNA_EVENT_BODY_PREFIX     = "e";
    private static final String DLNA_EVENT_BODY_ROOT_TAG   = "propertyset";
    private static final String DLNA_EVENT_BODY_PROP_TAG   = "property";
    private static final String DLNA_EVENT_LAST_CHANGE_TAG = "LastChange";
    private static final String DLNA_EVENT_TRANSPORT_STATE = "TransportState";


    /**
     * encode nftv device action event
     */
    public static String encodeDeviceAction(int action, String data) {
        // E.g. action 5 with data "play" gives "nftvDeviceAction:5_#_play"; a null data appends
        // the text "null".
        return new StringBuffer(NFTV_DEVICE_ACTION_TEMPLATE)
                .append(action)
                .append(NFTV_DEVICE_ACTION_SEP)
                .append(data)
                .toString();
    }

    public static String buildTransportEvent(TransportState transportState) {
        // The state enters through its string form via %1$s, giving <Event ...><InstanceID
        // val="0"><TransportState val="…"/></InstanceID></Event>.
        return DLNA_EVENT_TEMPLATE +
                DLNA_EVENT_INSTANCE_ID_TEMPLATE +
                String.format(DLNA_EVENT_TRANSPORT_STATE_FORMAT, transportState) +
                DLNA_EVENT_INSTANCE_ID_END_TAG +
                DLNA_EVENT_END_TAG;
    }


    /**
     * decode nftv device action event
     */
    public static Pair<Integer, String> decodeDeviceAction(String tag) {
        // replace removes every occurrence of the prefix, not only a leading one; a null tag
        // throws here, outside the try.
        tag = tag.replace(UpnpEventCodec.NFTV_DEVICE_ACTION_TEMPLATE, "");
        // Limit -1 keeps trailing empty strings, so "5_#_" yields id 5 with empty args. Text after
        // a second separator is dropped, e.g. "5_#_a_#_b" gives args "a".
        String[] parts = tag.split(NFTV_DEVICE_ACTION_SEP, -1);

        int id = 0;
        String args = null;

        try{
            // A non-numeric id, or a missing separator that leaves parts with one element, throws
            // inside the try, and the method returns null.
            id = Integer.parseInt(parts[0]);
            args = parts[1];
            return new Pair<Integer, String>(id, args);
        } catch (Throwable e){
            e.printStackTrace();
        }

        return null;
    }


    public static List<Pair<String, String>> decodeEventBody(String body) throws Exception {

        List<Pair<String, String>> audioPlayStatus = new LinkedList<Pair<String, String>>();

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(body));

        int eventType = parser.getEventType();

        // begin is true only between an opening and closing e:property tag, so only children of
        // property elements are collected, in document order.
        boolean begin = false;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = parser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (DLNA_EVENT_BODY_PROP_TAG.equals(name) && DLNA_EVENT_BODY_PREFIX.equals(parser.getPrefix())) {
                        begin = true;
                    } else if(begin) {
                        // nextText reads the child's text and stops on its end tag, so escaped XML
                        // inside LastChange comes back unescaped; a child holding nested elements
                        // makes it throw.
                        audioPlayStatus.add(new Pair<String, String>(name, parser.nextText()));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (DLNA_EVENT_BODY_PROP_TAG.equals(name) && DLNA_EVENT_BODY_PREFIX.equals(parser.getPrefix())) {
                        begin = false;
                    }
                    break;
            }

            eventType = parser.next();
        }

        return audioPlayStatus;
    }

    public static TransportState decodeLastChange(String lastChange) throws Exception {

        String valStr = null;

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(lastChange));

        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = parser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (DLNA_EVENT_TRANSPORT_STATE.equals(name)) {
                        if(parser.getAttributeCount() > 0) {
                            valStr = parser.getAttributeValue(0);
                            // Forcing END_DOCUMENT and continuing ends the loop at the first
                            // TransportState tag with attributes, whose first attribute is taken
                            // as the value.
                            eventType = XmlPullParser.END_DOCUMENT;
                            continue;
                        }
                    }
                    break;
            }

            eventType = parser.next();
        }

        // If no such tag is found, lookup receives null.
        return TransportState.lookup(valStr);

    }

    /**
     * decode the dlna message transport state
     */
    public static TransportState decodeTransportState(String body) throws Exception {

        List<Pair<String, String>> eventBody = decodeEventBody(body);

        if(eventBody != null && !eventBody.isEmpty()) {

            String lastChange = null;
            for(Pair<String, String> item : eventBody) {
                // The property name is matched ignoring case, and the first LastChange wins.
                if (UpnpEventCodec.DLNA_EVENT_LAST_CHANGE_TAG.equalsIgnoreCase(item.first)) {
                    lastChange = item.second;
                    break;
                }
            }

            // An empty or missing LastChange yields null instead of parsing an empty document.
            if(TextUtils.isEmpty(lastChange)) {
                return null;
            }

            return decodeLastChange(lastChange);
        }

        return null;
    }


    public static String encodeEventBody(List<Pair<String, String>> data) throws Exception {

        StringWriter stringWriter = new StringWriter();
        XmlSerializer xmlSerializer = Xml.newSerializer();

        xmlSerializer.setOutput(stringWriter);

        // setPrefix declares the e namespace on the root, and element names are written with a
        // literal "e:" prefix and a null namespace.
        xmlSerializer.startDocument("UTF-8", null);
        xmlSerializer.setPrefix(DLNA_EVENT_BODY_PREFIX,  DLNA_EVENT_BODY_UPNP_NS);
        xmlSerializer.startTag(null, DLNA_EVENT_BODY_PREFIX + ":" + DLNA_EVENT_BODY_ROOT_TAG);

        // A null list gives an empty propertyset; each pair becomes
        // <e:property><name>text</name></e:property>, with the serializer escaping the text.
        if (data != null) {
            for (Pair<String, String> prop : data) {
                xmlSerializer.startTag(null, DLNA_EVENT_BODY_PREFIX + ":" + DLNA_EVENT_BODY_PROP_TAG);
                xmlSerializer.startTag(null, prop.first);
                xmlSerializer.text(prop.second);
                xmlSerializer.endTag(null, prop.first);
                xmlSerializer.endTag(null, DLNA_EVENT_BODY_PREFIX + ":" + DLNA_EVENT_BODY_PROP_TAG);
            }
        }

        xmlSerializer.endTag(null, DLNA_EVENT_BODY_PREFIX + ":" + DLNA_EVENT_BODY_ROOT_TAG);
        xmlSerializer.endDocument();

        return stringWriter.toString();
    }

    /**
     * encode the tansport state to dlna message
     */
    public static String encodeTransportState(TransportState state) throws Exception {
        // The state is wrapped as a single LastChange property whose escaped text is the Event
        // document, which decodeTransportState reads back.
        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>(1);
        data.add(new Pair<String, String>(UpnpEventCodec.DLNA_EVENT_LAST_CHANGE_TAG, buildTransportEvent(state)));
        return encodeEventBody(data);
    }
}
