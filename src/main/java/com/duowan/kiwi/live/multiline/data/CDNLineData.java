/*
 * LineData subtype whose only addition returns the FLV URL as the CDN address.
 */
package com.duowan.kiwi.live.multiline.data;

import com.duowan.kiwi.live.model.LineData;

public class CDNLineData extends LineData {

    public String getCdnUrl() {
        return getFlvUrl();
    }

}
