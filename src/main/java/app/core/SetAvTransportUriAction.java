/*
 * Builds a UPnP SetAVTransportURI action whose parameters are stored as strings in the base class
 * and read back by typed getters. Depending on the constructor, it adds InstanceID 0, the media
 * URI with generated DIDL-Lite metadata, ids, bitrate and user fields, and extra map entries
 * through addIntParams. The getters parse the stored strings and return -1, 0 or an empty string
 * when a value is absent or not numeric.
 */
package app.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SetAvTransportUriAction extends BaseUpnpAction {
    public SetAvTransportUriAction(@Nullable Map<String, String> data) {
        super("SetAVTransportURI");
        addParam("InstanceID", "0");
        addIntParams(data);
    }

    /**
     * Adds only InstanceID and the URI pair.
     */
    public SetAvTransportUriAction(String uri, String name, String extra) {
        super("SetAVTransportURI");
        addParam("InstanceID", "0");
        setUri(uri, name);
    }

    /**
     * Sets only the action name, so every getter then finds its parameter missing and returns its
     * fallback.
     */
    public SetAvTransportUriAction(String uri, String name) {
        super("SetAVTransportURI");
    }

    /**
     * Variant keyed by videoId with a playback position. VideoId, AnchorId and PositionTime are
     * read back by the matching getters.
     */
    public SetAvTransportUriAction(String uri, int bitrate, String name, long videoId, long anchorId, long uid, String gameId, long positionTime, @Nullable HashMap<String, String> data) {
        super("SetAVTransportURI");
        addParam("InstanceID", "0");
        setUri(uri, name);

        addParam("VideoId", String.valueOf(videoId));
        addParam("AnchorId", String.valueOf(anchorId));
        addParam("PositionTime", String.valueOf(positionTime));
        addParam("Bitrate", String.valueOf(bitrate));
        addParam("UserUid", String.valueOf(uid));
        addParam("GameId", gameId);
        // Extra entries from data are added after the fixed ones.
        addIntParams(data);
    }

    /**
     * Variant keyed by channel and sub-channel. Here gameId is an int and is stored as its decimal
     * string.
     */
    public SetAvTransportUriAction(String uri, int bitrate, String name, long channelId, long subChannelId, long anchorId, long uid, int gameId, @Nullable HashMap<String, String> data) {
        super("SetAVTransportURI");
        addParam("InstanceID", "0");
        setUri(uri, name);

        addParam("ChannelId", String.valueOf(channelId));
        addParam("SubChannelId", String.valueOf(subChannelId));
        addParam("AnchorId", String.valueOf(anchorId));
        addParam("GameId", String.valueOf(gameId));
        addParam("Bitrate", String.valueOf(bitrate));
        addParam("UserUid", String.valueOf(uid));
        addIntParams(data);
    }

    /**
     * Stores the URI together with the DIDL-Lite description of it built by buildDidlMetadata.
     */
    public final void setUri(String uri, String name) {
        addParam("CurrentURI", uri);
        addParam("CurrentURIMetaData", buildDidlMetadata(uri, name));
    }

    public long getVideoId() {
        String videoId = findParam("VideoId");
        if (videoId != null) {
            try {
                // A non-numeric value makes Long.valueOf throw; the trace is printed and -1 is
                // returned. For example, VideoId "abc" gives -1.
                return Long.valueOf(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public long getAnchorId() {
        String anchorId = findParam("AnchorId");
        if (anchorId != null) {
            try {
                return Long.valueOf(anchorId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public long getPositionTime() {
        String PositionTime = findParam("PositionTime");
        if (PositionTime != null) {
            try {
                return Long.valueOf(PositionTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // PositionTime falls back to 0 rather than -1 when it is absent or cannot be parsed.
        return 0;
    }

    public long getBitrate() {
        String value = findParam("Bitrate");
        if (value != null) {
            try {
                // Parsed as an int although returned as a long, so a value beyond int range, such
                // as 3000000000, fails to parse and gives 0.
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getUserUid() {
        String value = findParam("UserUid");
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getCurrentUri() {
        String currentUri = findParam("CurrentURI");
        return currentUri;
    }

    public String getParam(String key) {
        // Never returns null: an empty key and a missing parameter both give an empty string.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String param = findParam(key);
        if (param != null) {
            return param;
        } else {
            return "";
        }
    }

    public final String buildDidlMetadata(String uri, String fileName) {
        StringBuffer metadata = new StringBuffer();
        metadata
                .append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"); //$NON-NLS-1$
        metadata
                .append("<item id=\"123\" parentID=\"-1\" restricted=\"1\">"); //$NON-NLS-1$

        metadata.append("<upnp:storageMedium>UNKNOWN</upnp:storageMedium>"); //$NON-NLS-1$
        metadata.append("<upnp:writeStatus>UNKNOWN</upnp:writeStatus>"); //$NON-NLS-1$

        // A null or empty name is replaced by a fixed placeholder title.
        if (TextUtils.isEmpty(fileName)){
            fileName = "播放中...";
        }
        // htmlEncode escapes characters such as & and < so the title keeps the XML well formed;
        // for example, A&B becomes A&amp;B.
        metadata.append("<dc:title>").append(TextUtils.htmlEncode(fileName)) //$NON-NLS-1$
                .append("</dc:title>"); //$NON-NLS-1$
        metadata.append("<dc:creator>hy</dc:creator>"); //$NON-NLS-1$

        metadata.append("<upnp:class>").append("object.item.videoItem") //$NON-NLS-1$ $NON-NLS-2$
                .append("</upnp:class>"); //$NON-NLS-1$

        if(!TextUtils.isEmpty(uri)){
            // The URI is escaped the same way. An empty or null uri writes the literal text null
            // as the resource.
            metadata.append( "<res protocolInfo=\"http-get:*:video/*:*\">" + TextUtils.htmlEncode(uri) + "</res>");
        }else {
            metadata.append( "<res protocolInfo=\"http-get:*:video/*:*\">" + "null" + "</res>");
        }

        metadata.append("</item>"); //$NON-NLS-1$
        metadata.append("</DIDL-Lite>"); //$NON-NLS-1$
        return metadata.toString();
    }
}
