/*
 * Banner line item of type 160 over a list of NFTVListItem entries. It reports whether the first
 * entry's action link points to a live stream.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.mtp.utils.FP;

import java.util.Collection;
import java.util.List;

public class NFTVBannerItem extends AbstractLineItem<List<NFTVListItem>> {
    /**
     * Cached answer; null means it is not yet computed.
     */
    private Boolean isLive = null;

    public NFTVBannerItem(@NonNull List<NFTVListItem> listItem) {
        super(160, listItem);
    }

    public boolean isLive() {
        if (isLive != null) {
            return isLive;
        }

        if (FP.empty((Collection) getContent())) {
            return false;
        } else {
            // Parses sAction as a URI and compares its hyaction query parameter with "live": a
            // link ending in ?hyaction=live gives true, and one with no hyaction gives false.
            isLive = "live".equals(Uri.parse(getContent().get(0).sAction).getQueryParameter("hyaction"));
            return isLive;
        }
    }
}
