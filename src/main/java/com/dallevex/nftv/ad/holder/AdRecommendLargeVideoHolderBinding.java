/*
 * Binding for the large-video ad holder, with the same steps as the image binding: it parses the
 * ad, binds it, points right focus at the tab layout, and sets up click and focus handling.
 */
package com.dallevex.nftv.ad.holder;

import android.support.annotation.NonNull;

import com.duowan.AdxServer.Ad;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

import com.dallevex.oak.componentkit.service.ServiceCenter;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class,
        holder = AdRecommendLargeVideoHolder.class,
        model = NFTVListItem.class)
public class AdRecommendLargeVideoHolderBinding implements BaseRecyclerViewHolderBinding<AdRecommendLargeVideoHolder, NFTVListItem> {

    @Override
    public void bindData2Holder(@NonNull AdRecommendLargeVideoHolder holder, @NonNull NFTVListItem data) {
        Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(data);
        holder.bindData(ad);
        holder.getClickableView().setNextFocusRightId(R.id.tab_layout);
        // The callback runs only when a click passes the same-page and same-tab check. It stops
        // progress tracking before the detail activity opens. A null parsed ad clears the
        // listener, so this callback is not installed.
        AdHelper.setHolderClickListener(holder.getClickableView(), ad, () -> holder.startToDetailBefore());
        AdHelper.checkCanFocus(holder.getClickableView(), ad, null);
    }

    @NonNull
    @Override
    public Class<AdRecommendLargeVideoHolder> getHolderType() {
        return AdRecommendLargeVideoHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
