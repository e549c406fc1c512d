/*
 * Binds a recommendation list item to its small ad holder. The item is parsed into an Ad through
 * the ad module service and handed to the holder; then the holder's clickable view gets the click
 * listener and focus check from AdHelper.
 */
package com.dallevex.nftv.ad.holder;

import android.support.annotation.NonNull;

import com.duowan.AdxServer.Ad;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

import com.dallevex.oak.componentkit.service.ServiceCenter;

@SuppressWarnings("unused")
@BindingDictionary(holder = AdRecommendSmallHolder.class, model = NFTVListItem.class, dictHostClass = NFTVDynamicBindingFactory.class)
public class AdRecommendSmallHolderBinding implements BaseRecyclerViewHolderBinding<AdRecommendSmallHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<AdRecommendSmallHolder> getHolderType() {
        return AdRecommendSmallHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull AdRecommendSmallHolder holder, @NonNull NFTVListItem data) {
        // parseAd runs on every bind, so the holder always shows the ad parsed from the item now
        // being bound.
        Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(data);
        holder.bindData(ad);
        // Only the holder in row 0, column 1 gives its clickable view the R.id.tv_search id.
        if (holder.getRowPosition() == 0 && holder.getColumnPosition() == 1) {
            holder.getClickableView().setId(R.id.tv_search);
        }
        AdHelper.setHolderClickListener(holder.getClickableView(), ad);
        // No callback is passed, so the focus check's result does not change the holder or host
        // here.
        AdHelper.checkCanFocus(holder.getClickableView(), ad, null);
    }
}
