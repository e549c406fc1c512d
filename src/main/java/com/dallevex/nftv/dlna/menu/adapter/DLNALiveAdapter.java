/*
 * Binds recommended live rooms into TV grid cells showing cover, title and streamer nickname, with
 * a status icon that marks the chosen cell. handleItem sets each bound cell's icon to the idle
 * image. showLoading switches the previously marked holder back to idle before marking the new
 * one, and mLastLoadingHolder carries that one remembered holder between calls.
 */
package com.dallevex.nftv.dlna.menu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.UserRecItem;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

import java.util.Objects;

public class DLNALiveAdapter extends TvRecyclerAdapter<UserRecItem> {

    /**
     * Holder last passed to showLoading; null until the first call, and only this one holder is
     * switched back on the next call.
     */
    private ViewHolder mLastLoadingHolder;

    public DLNALiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_live_item;
    }

    @Override
    protected void handleItem(int position, int viewType, UserRecItem bean, ViewHolder holder) {
        holder.get(R.id.live_cover_iv, TvImageView.class)
                .display(mContext, bean.sCoverUrl, 0, null);
        holder.get(R.id.live_desc_tv, TextView.class).setText(bean.sTitle);
        holder.get(R.id.live_tv_nick, TextView.class).setText(bean.sNickName);
        // Runs on every bind because a recycled holder may still show the living icon from the
        // item it held before.
        hideLoading(holder);
        holder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
    }

    private void hideLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv, ImageView.class).setImageResource(R.drawable.ic_unlive);
    }

    public void showLoading(ViewHolder holder) {
        if (Objects.nonNull(mLastLoadingHolder) && mLastLoadingHolder != holder) {
            hideLoading(mLastLoadingHolder);
        }
        holder.get(R.id.loading_iv, ImageView.class).setImageResource(R.drawable.ic_living);
        mLastLoadingHolder = holder;
    }
}
