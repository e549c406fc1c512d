/*
 * Binding that turns an NFTVListItem into an Ad through the ad module and applies it to the
 * large-image holder. After binding the image, it points right focus at the tab layout, installs
 * the shared click handling and sets focusability from the ad's detail check.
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
        holder = AdRecommendLargeImageHolder.class,
        model = NFTVListItem.class)
public class AdRecommendLargeImageHolderBinding implements BaseRecyclerViewHolderBinding<AdRecommendLargeImageHolder, NFTVListItem> {

    @Override
    public void bindData2Holder(@NonNull AdRecommendLargeImageHolder holder, @NonNull NFTVListItem data) {
        // The parsed ad may be null. In that case the holder shows an empty URL, no click listener
        // is installed, and the view is made unfocusable.
        Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(data);
        holder.bindData(ad);
        holder.getClickableView().setNextFocusRightId(R.id.tab_layout);
        AdHelper.setHolderClickListener(holder.getClickableView(), ad);
        AdHelper.checkCanFocus(holder.getClickableView(), ad, null);
    }

    @NonNull
    @Override
    public Class<AdRecommendLargeImageHolder> getHolderType() {
        return AdRecommendLargeImageHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
