/*
 * Binds list items to single-line ad holders. The item is parsed into an Ad, bound, given its
 * focus id and click listener, and then checked for focus. When the ad cannot take focus and the
 * holder is in row 0, the focus edge position is reset on the holder and, if one is set, on the
 * host.
 */
package com.dallevex.nftv.ad.holder;

import android.support.annotation.NonNull;

import com.duowan.AdxServer.Ad;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

import com.dallevex.oak.componentkit.service.ServiceCenter;

@BindingDictionary(holder = AdSingleLineHolder.class, model = NFTVListItem.class, dictHostClass = NFTVDynamicBindingFactory.class)
public class AdSingleLineHolderBinding implements BaseRecyclerViewHolderBinding<AdSingleLineHolder, NFTVListItem> {

    /**
     * Stays null until setHost is called; bindData2Holder checks for null before resetting the
     * host.
     */
    public IHost mHost;

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<AdSingleLineHolder> getHolderType() {
        return AdSingleLineHolder.class;
    }

    public void setHost(IHost host) {
        mHost = host;
    }

    @Override
    public void bindData2Holder(@NonNull AdSingleLineHolder holder, @NonNull NFTVListItem data) {
        Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(data);
        holder.bindData(ad);
        holder.setFocusId();
        AdHelper.setHolderClickListener(holder.getClickableView(), ad);
        // canFocus is a boxed value, so a null answer is treated like true and nothing is reset.
        AdHelper.checkCanFocus(holder.getClickableView(), ad, canFocus -> {
            // Only a holder in the first row resets the edge; unfocusable ads in later rows leave
            // focus alone.
            if (null != canFocus && !canFocus && holder.getRowPosition() == 0) {
                holder.resetFocusEdgePosition();
                if (null != mHost) {
                    mHost.resetFocusEdgePosition();
                }
            }
        });
    }
}
