/*
 * Binds an anchor's VideoInfo items to the cells in the living-room video list. Each cell shows
 * the cover, title, play count and duration, uses the shared focus animation, and hides the
 * bottom-right icon.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class LivingRoomAnchorVideoAdapter extends TvRecyclerAdapter<VideoInfo> {


    public LivingRoomAnchorVideoAdapter(Context context) {
        super(context);
    }


    @Override
    protected void handleItem(int index, int position, VideoInfo item, ViewHolder holder) {
        TvCoverImageView cover = holder.get(R.id.video_cover_iv,TvCoverImageView.class);
        cover.display(item.sVideoCover);

        TextView title = holder.get(R.id.video_desc_tv, TextView.class);
        title.setText(item.sVideoTitle);

        TextView desc = holder.get(R.id.left_bottom_tv, TextView.class);
        // The play count is shown as its plain decimal value with no grouping or units, so 12345
        // shows as "12345".
        desc.setText(String.valueOf(item.lVideoPlayNum));

        TextView time = holder.get(R.id.right_bottom_tv,TextView.class);
        time.setText(item.sVideoDuration);

        // The listener is set again on every bind, so reused holders keep the shared focus
        // animation.
        holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
        // Hidden on every bind; nothing in this adapter shows it.
        holder.get(R.id.right_bottom_iv).setVisibility(View.GONE);
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.huya_living_anchor_video_item;
    }

}
