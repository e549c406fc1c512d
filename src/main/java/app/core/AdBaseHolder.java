/*
 * Ad list item holder that reports an ad exposure once its image has loaded, but only while the
 * holder is bound and on screen. bindData stores the ad and marks the holder visible, the show and
 * hide callbacks from the RecyclerView flip that flag, and mListener checks it when an image load
 * finishes.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.widget.ITvImageView;

public class AdBaseHolder extends NFTVDynamicViewModelViewHolder {

    /**
     * Ad last passed to bindData; may be null, and the exposure call passes it on as it is.
     */
    public Ad mAd = null;

    /**
     * 当前页面是否可见
     */
    public boolean mIsVisible = false;

    public AdBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binding counts as visible, so an image that finishes loading right after binding is reported
     * without waiting for onHolderViewShow.
     */
    public void bindData(@Nullable Ad ad) {
        mAd = ad;
        mIsVisible = true;
    }

    public final void exposure(Ad ad, View view) {
        AdHelper.exposeAd(ad, view);
    }

    /**
     * Image load callback: a null drawable (failed load) or a hidden holder reports nothing, so
     * each successful load while visible reports mAd once against the clickable view.
     */
    public final ITvImageView.ImageLoadResultListener mListener = new ITvImageView.ImageLoadResultListener() {
        @Override
        public void onResult(Drawable drawable) {
            KLog.debug("AdBaseHolder","onResult:%s, %s", drawable, mIsVisible);
            if (drawable != null && mIsVisible) {
                exposure(mAd, getClickableView());
            }
        }
    };

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parent) {
        super.onHolderViewShow(parent);
        mIsVisible = true;
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
        mIsVisible = false;
    }

}
