/*
 * Binds the watch-together list titles and marks the item that is playing now. An item counts as
 * playing when its action string equals mPlayingActionUrl. That item gets a visible, animated
 * indicator and the selected state, and all others have both cleared.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

/**
 * 边看边聊页面（边玩边帮）的
 */
public class WatchTogetherListAdapter extends TvRecyclerAdapter<TVListItem> {

    /**
     * The action string of the item now playing, compared against each item's sAction.
     */
    private String mPlayingActionUrl; //播放中的intent标示

    public WatchTogetherListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void handleItem(int index, int position, TVListItem item, ViewHolder holder) {
        // Empty actions never match, and a null mPlayingActionUrl matches nothing because
        // equals(null) returns false. Both branches set the visibility, animation and selected
        // state, so reused holders are reset.
        if (FP.empty(item.sAction) || !item.sAction.equals(mPlayingActionUrl)) {
            holder.get(R.id.living_iv).setVisibility(View.GONE);
            holder.get(R.id.living_iv, LottieAnimationView.class).cancelAnimation();
            holder.itemView.setSelected(false);
        } else {
            holder.get(R.id.living_iv).setVisibility(View.VISIBLE);
            holder.get(R.id.living_iv, LottieAnimationView.class).playAnimation();
            holder.itemView.setSelected(true);

        }

        TextView title  = holder.get(R.id.title_tv, TextView.class);
        title.setText(item.sTitle);
    }

    /**
     * Only stores the value; items already bound keep their look until they are bound again.
     */
    public void setPlayingActionUrl(String url) {
        mPlayingActionUrl = url;
    }

    public String getPlayingActionUrl() {
        return mPlayingActionUrl;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.huya_watch_together_item_layout;
    }
}
