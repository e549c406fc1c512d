/*
 * A list holder for a single-line ad row, registered with the ad_home_single_line layout as holder
 * type 11. Its height is a fixed dimension resource, canClick always answers false, and binding
 * shows the ad image in the cover view and reports a page show.
 */
package com.dallevex.nftv.ad.holder;

import android.support.annotation.Nullable;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.TvImageView;


@HolderDictionary(resourceId = R.layout.ad_home_single_line, type = 11, dictHostClass = RecyclerViewHolderItemFactory.class)
public class AdSingleLineHolder extends AdBaseHolder {

    public final int mItemHeight;

    public final TvImageView liveCover;

    public AdSingleLineHolder(View itemView) {
        super(itemView);
        // The pixel height is read once here, so getItemHeight stays fixed for the holder's
        // lifetime.
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.ad_single_line_height);
        liveCover = itemView.findViewById(R.id.live_cover);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public boolean canClick() {
        return false;
    }

    @Override
    public void bindData(@Nullable Ad data) {
        super.bindData(data);
        if (null != data) {
            displayImage(liveCover, data.imageUrl, mListener);
            // The page show is reported with the host's tab name, or an empty name when no host is
            // set.
            AdHelper.reportPageShow(data, null != mHost ? mHost.getTabName() : "");
        } else  {
            // A null ad still reaches displayImage with an empty URL and no listener, so a
            // recycled holder drops its previous ad's image.
            displayImage(liveCover, "", null);
        }
    }
}
