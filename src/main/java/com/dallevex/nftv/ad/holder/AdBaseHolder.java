/*
 * Base list view holder that reports an ad exposure when an image finishes loading while the
 * holder is visible. bindData stores the ad and marks it visible, and the show and hide callbacks
 * toggle that flag. The shared image-load listener then passes the ad and the clickable view to
 * the exposure helper.
 */
package com.dallevex.nftv.ad.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.widget.ITvImageView;

public class AdBaseHolder extends NFTVDynamicViewModelViewHolder {

    protected Ad mAd = null;

    public AdBaseHolder(View itemView) {
        super(itemView);
    }

    public void bindData(Ad ad) {
        mAd = ad;
        // Binding counts as visible, so an image that loads before the first show callback still
        // reports exposure.
        mIsVisible = true;
    }

    private boolean mIsVisible = false;

    @Override
    public void onHolderViewShow(RecyclerView parent) {
        super.onHolderViewShow(parent);
        mIsVisible = true;
    }

    @Override
    public void onHolderViewHide(RecyclerView parent) {
        super.onHolderViewHide(parent);
        mIsVisible = false;
    }

    /**
     * Subclasses hand this listener to their image views. A null result or a hidden holder skips
     * exposure.
     */
    protected final ITvImageView.ImageLoadResultListener mListener = result -> {
        KLog.debug("AdBaseHolder", "onResult:%s, %s", result, mIsVisible);
        if (result != null && mIsVisible) {
            exposure(mAd, getClickableView());
        }
    };

    protected final void exposure(Ad ad, View view) {
        AdHelper.exposeAd(ad, view);
    }
}
