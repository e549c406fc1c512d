/*
 * Binds video entries (cover, title, duration) and shows a loading animation on one item at a
 * time. showLoading hides the previously loading holder before starting the Lottie animation on
 * the new one and recording it in mLastLoadingHolder, and hideLoading() clears that recorded
 * holder. Every bind resets its holder's loading state so recycled views start hidden, and a
 * dynamic config flag read at construction decides whether items scale on focus.
 */
package com.dallevex.nftv.room.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PresenterAndRecommendVideoAdapter extends TvRecyclerAdapter<VideoInfo> {

    private ViewHolder mLastLoadingHolder;
    /**
     * Read once per adapter instance, with true passed as the default.
     */
    private boolean mScaleAnimation = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_live_room_item_scale_animation", true);

    public PresenterAndRecommendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_presenter_video_item;
    }

    @Override
    protected void handleItem(int viewType, int position, VideoInfo item, ViewHolder holder) {

        holder.get(R.id.video_cover_iv, TvImageView.class).display(mContext, item.sVideoCover, 0, null);

        holder.get(R.id.video_desc_tv, TextView.class).setText(item.sVideoTitle);

        // Concatenating with "" guarantees a String, so the CharSequence overload of setText is
        // used rather than a resource-id overload.
        holder.get(R.id.video_tv_duration, TextView.class).setText(item.sVideoDuration + "");

        hideLoading(holder);
        if(mScaleAnimation) {
            holder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }

    }

    private void hideLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv).setVisibility(View.GONE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.GONE);
    }

    /**
     * Leaves mLastLoadingHolder set; a later showLoading on another holder just hides it again.
     */
    public void hideLoading() {
        if (mLastLoadingHolder != null) {
            hideLoading(mLastLoadingHolder);
        }
    }

    public void showLoading(ViewHolder holder) {
        if (mLastLoadingHolder != null && mLastLoadingHolder != holder) {
            hideLoading(mLastLoadingHolder);
        }

        holder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).playAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.VISIBLE);
        mLastLoadingHolder = holder;
    }
}
