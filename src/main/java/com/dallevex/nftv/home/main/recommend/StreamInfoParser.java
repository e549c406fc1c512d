/*
 * Returns the action string of a list item, or an empty string when the item is null.
 */
package com.dallevex.nftv.home.main.recommend;

import com.duowan.HUYA.TVListItem;

public class StreamInfoParser {
    public static final String TAG = "StreamInfoParser";

    public static String parseTVListItem(TVListItem tvListItem){
        if(tvListItem == null){
            return "";
        }
        return tvListItem.getSAction();
    }
}
