/*
 * Writes one search item's report fields into a Gson JsonObject. toJson reuses the caller's object
 * or makes a new one and hands it to appendItemInfo, which writes the id, title and trace id.
 */
package app.core;

import com.duowan.HUYA.NFTVListItem;
import com.google.gson.JsonObject;

/**
 * Report fields of one search result: the item (a video by its vid, anything else by the
 * streamer's uid), its title and its trace id.
 */
public class SearchResultMapper {

    /**
     * The item's fields in json, or in a new object when json is null.
     */
    public static JsonObject toJson(NFTVListItem item, JsonObject json) {
        JsonObject result = json == null ? new JsonObject() : json;
        appendItemInfo(item, result);
        return result;
    }

    public static void appendItemInfo(NFTVListItem item, JsonObject json) {
        // A null item or json leaves json untouched, so through toJson a null item yields an empty
        // object.
        if (item == null || json == null) {
            return;
        }
        // Only one of the two id keys is ever written: vid when it is nonzero, otherwise uid.
        if (item.lVid != 0) {
            json.addProperty("vid", item.lVid);
        } else {
            json.addProperty("uid", item.lUid);
        }
        json.addProperty("title", item.sTitle);
        json.addProperty("traceid", item.sTraceId);
    }
}
