/*
 * Binds an anchor's VideoInfo items to grid cells. Each cell shows the video cover, loaded at a
 * fixed size, and the video title.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.nftv.R;

public class AnchorVideoAdapter extends TvRecyclerAdapter<VideoInfo> {
    public AnchorVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void handleItem(int index, int position, VideoInfo item, ViewHolder holder) {
        //默认图片格式
        SimpleDraweeView iv =  holder.get(R.id.video_cover_iv, SimpleDraweeView.class);
        // displayFixedSizeCover loads the cover URL into the Fresco view at a fixed size rather
        // than the view's own measured size.
        ImageUtils.displayFixedSizeCover(iv, item.sVideoCover);
        holder.get(R.id.video_desc_tv, TextView.class).setText(item.sVideoTitle);
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.huya_anchor_video_item;
    }
}
