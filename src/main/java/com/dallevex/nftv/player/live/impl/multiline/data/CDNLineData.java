/*
 * Extends LineData with one accessor that returns the P2P URL or the FLV URL depending on its
 * flag, and logs which URL was chosen.
 */
package com.dallevex.nftv.player.live.impl.multiline.data;

import com.duowan.ark.util.KLog;

import com.dallevex.nftv.player.live.api.line.LineData;

public class CDNLineData extends LineData {

    /**
     * get current cdn line url, p2p or flv
     */
    public String getCdnUrl(boolean isitp2p) {
        String url = isitp2p ? getP2pUrl() : getFlvUrl();
        KLog.info("[KWMultiLineModule]LINEDATA", "getCdnUrl isP2p=%b, url=%s", isitp2p, url);
        return url;
    }
}
