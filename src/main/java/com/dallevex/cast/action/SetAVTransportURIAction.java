/*
 * Builds the UPnP AVTransport SetAVTransportURI action and reads its arguments back. Each
 * constructor stores its values as in-arguments under fixed names, with InstanceID set to 0. The
 * play URL goes under CurrentURI, and a DIDL-Lite document built from the same URL and title goes
 * under CurrentURIMetaData. The getters parse the stored strings and fall back to fixed defaults
 * when a value is missing or malformed. getTitle recovers the title by parsing that metadata XML,
 * and resetPlayUrl uses it to rebuild the metadata for a new URL.
 */
package com.dallevex.cast.action;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SetAVTransportURIAction extends AVTransportAction {

    /**
     * Argument name for the play URL, read back by getPlayURL and replaced by resetPlayUrl.
     */
    private final String CURRENT_URI = "CurrentURI";
    /**
     * Argument name for the DIDL-Lite metadata, which getTitle parses back into a title.
     */
    private final String CURRENT_URI_META_DATA = "CurrentURIMetaData";
    /**
     * Element name parseTitle looks for; it is meant to match the dc:title element that
     * getCurrentURIMetaData writes.
     */
    private static final String TAG_TITLE = "title";

    /**
     * Form of a cast that arrives by push: the map holds the arguments, InstanceID is 0.
     */
    public SetAVTransportURIAction(Map<String, String> data) {
        super("SetAVTransportURI");
        addInArgument("InstanceID", "0");
        addIntParams(data);
    }

    /**
     * Live-channel form: the numeric ids, bitrate and uid are stored as decimal strings, and the
     * extra parameters are added last, after the fixed arguments.
     */
    public SetAVTransportURIAction(String url,
                    int bitrate,
                    String title,
                    long channelId,
                    long subChannelId,
                    long anchorId,
                    long userUid,
                    int gameId,
                    HashMap<String, String> extraParams )
    {
        super("SetAVTransportURI");
        addInArgument("InstanceID","0");
        addPLayUrl(url,title);
        addInArgument("ChannelId", String.valueOf(channelId));
        addInArgument("SubChannelId", String.valueOf(subChannelId));
        addInArgument("AnchorId", String.valueOf(anchorId));
        addInArgument("GameId", String.valueOf(gameId));
        addInArgument("Bitrate", String.valueOf(bitrate));
        addInArgument("UserUid", String.valueOf(userUid));
        addExtraParams(extraParams);
    }

    /**
     * Video form: it carries VideoId and PositionTime instead of the channel ids, and stores
     * gameId as the string it is given.
     */
    public SetAVTransportURIAction(String url,
                    int bitrate,
                    String title,
                    long videoId,
                    long anchorId,
                    long userUid,
                    String gameId,
                    long positionTime,
                    HashMap<String, String> extraParams )
    {
        super("SetAVTransportURI");
        addInArgument("InstanceID","0");
        addPLayUrl(url,title);
        addInArgument("VideoId", String.valueOf(videoId));
        addInArgument("AnchorId", String.valueOf(anchorId));
        addInArgument("PositionTime", String.valueOf(positionTime));
        addInArgument("Bitrate", String.valueOf(bitrate));
        addInArgument("UserUid", String.valueOf(userUid));
        addInArgument("GameId", gameId);
        addExtraParams(extraParams);
    }

    public  SetAVTransportURIAction(String url, String title, String account) {
        super("SetAVTransportURI");
        addInArgument("InstanceID","0");
        addPLayUrl(url,title);
    }

    SetAVTransportURIAction(String url, String title) {
        super("SetAVTransportURI");

    }

    /**
     * A null map adds nothing. Each key is added with its value, and any Throwable stops the loop
     * silently, leaving entries already added in place.
     */
    private void addExtraParams(HashMap<String, String> extraParams) {
        if(extraParams == null) return;
        try {
            Iterator it = extraParams.keySet().iterator();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                addInArgument(key, extraParams.get(key));
            }
        } catch (Throwable tr){

        }
    }

    /**
     * Builds the URL argument and its metadata from the same url and title, so the two always
     * describe one item.
     */
    private void addPLayUrl(String url,String title) {
        addInArgument(CURRENT_URI,url);
        addInArgument(CURRENT_URI_META_DATA,getCurrentURIMetaData(url,title));
    }

    public String getPlayURL() {
        return getInArgument(CURRENT_URI);
    }

    /**
     * getTitle() runs before CurrentURIMetaData is overwritten on this line, so it reads whatever
     * metadata is stored at that point.
     */
    public void resetPlayUrl(String url) {
        reUse();
        updateInArgument(CURRENT_URI, url);
        updateInArgument(CURRENT_URI_META_DATA, getCurrentURIMetaData(url, getTitle()));
    }

    /**
     * Parses the value as an int and widens it to long. For example, "2000" returns 2000, while a
     * missing value returns 0, and "abc" prints a stack trace and returns 0.
     */
    public long getBitrate() {
        String value = getInArgument("Bitrate");
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * A missing or non-numeric UserUid yields 0, not the -1 that the id getters below use.
     */
    public long getUserUid(){
        String value = getInArgument("UserUid");
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * A missing or non-numeric PositionTime yields 0.
     */
    public long getPositionTime(){
        String value = getInArgument("PositionTime");
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The id getters return -1 for a missing or unparsable value, for example when a play action
     * was built by the other constructor form.
     */
    public long getVideoId(){
        String value = getInArgument("VideoId");
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public long getChannelId(){
        String value = getInArgument("ChannelId");
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public long getSubChannelId(){
        String value = getInArgument("SubChannelId");
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public long getAnchorId(){
        String value = getInArgument("AnchorId");
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns an empty string rather than null when GameId is absent.
     */
    public String getGameId(){
        String value = getInArgument("GameId");
        return value == null ? "" : value;
    }

    /**
     * Empty metadata, or the literal "0", skips parsing and returns "". Any other value is handed
     * to parseTitle.
     */
    public String getTitle() {
        String value = getInArgument(CURRENT_URI_META_DATA);
        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
            return parseTitle(value);
        }
        return "";
    }

    /**
     * An empty key or an absent argument both give "", so callers never receive null.
     */
    public String getParamsValue(String key) {
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        String value = getInArgument(key);
        if(value != null) {
            return value;
        }
        return "";
    }

    /**
     * Produces a single video item. The title and URL are HTML-escaped so that characters like &
     * or < cannot break the XML; for example, "a&b" becomes "a&amp;b". An empty title is replaced
     * by a fixed placeholder, and an empty URL is written as the text null.
     */
    private String getCurrentURIMetaData(String url,String title) {
        StringBuffer sb = new StringBuffer();
        sb.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        sb.append("<item id=\"123\" parentID=\"-1\" restricted=\"1\">");
        sb.append("<upnp:storageMedium>UNKNOWN</upnp:storageMedium>");
        sb.append("<upnp:writeStatus>UNKNOWN</upnp:writeStatus>");
        sb.append("<dc:title>" + TextUtils.htmlEncode(TextUtils.isEmpty(title) ? "播放中..." : title) + "</dc:title>");
        sb.append("<dc:creator>hy</dc:creator>");
        sb.append("<upnp:class>object.item.videoItem</upnp:class>");
        if (!TextUtils.isEmpty(url)) {
            sb.append("<res protocolInfo=\"http-get:*:video/*:*\">" + TextUtils.htmlEncode(url)  + "</res>");
        } else {
            sb.append("<res protocolInfo=\"http-get:*:video/*:*\">null</res>");
        }
        sb.append("</item>");
        sb.append("</DIDL-Lite>");
        return sb.toString();
    }

    /**
     * Walks the pull-parser events until the first start tag named title and returns its text
     * through nextText. Malformed XML or a missing title yields "".
     */
    private String parseTitle(String metaData) {
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(metaData));
            int type = pullParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && TAG_TITLE.equals(pullParser.getName())) {
                    return pullParser.nextText();
                }
                type = pullParser.next();
            }
        } catch (Exception e) {
        }
        return "";
    }
}
