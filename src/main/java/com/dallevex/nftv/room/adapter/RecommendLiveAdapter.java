/*
 * Binds recommended live rooms (cover, title, nickname) and marks one item by swapping its status
 * icon to the living drawable. showLoading restores the previous holder's icon before switching
 * the new one and remembering it. Each bind resets the icon to the not-live drawable, and a
 * dynamic config flag read at construction decides whether items scale on focus.
 */
package com.dallevex.nftv.room.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class RecommendLiveAdapter extends TvRecyclerAdapter<NFTVListItem> {

    private ViewHolder mLastLoadingHolder;
    private boolean mScaleAnimation = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_live_room_item_scale_animation", true);
    public RecommendLiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_live_item;
    }

    @Override
    protected void handleItem(int viewType, int position, NFTVListItem item, ViewHolder holder) {

        holder.get(R.id.live_cover_iv, TvImageView.class).display(mContext, item.sCoverUrl, 0, null);
        holder.get(R.id.live_desc_tv, TextView.class).setText(item.sTitle);
        holder.get(R.id.live_tv_nick, TextView.class).setText(item.sNick);

        // Reset on every bind so a recycled holder does not keep the living icon from another
        // position, even though mLastLoadingHolder may still point at it.
        hideLoading(holder);
        if(mScaleAnimation) {
            holder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }
    }

    private void hideLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv, ImageView.class).setImageResource(R.drawable.ic_unlive);
    }

    public void showLoading(ViewHolder holder) {
        if (mLastLoadingHolder != null && mLastLoadingHolder != holder) {
            hideLoading(mLastLoadingHolder);
        }

        holder.get(R.id.loading_iv, ImageView.class).setImageResource(R.drawable.ic_living);
        mLastLoadingHolder = holder;
    }
}
