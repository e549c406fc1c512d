/*
 * Shows live channel search results as cover cards. Each holder gets the focus listener and a
 * wrap-content height once, when it is created. handleItem fills the cover, nickname, formatted
 * audience count and intro, and tags the view with the channel and its position. A click opens
 * that presenter's live room and records a search report reference ending in the card's position.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

public class SearchResultLiveInfoAdapter extends TvRecyclerAdapter<LiveChannelInfo> {
    public SearchResultLiveInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onCreatedViewHolder(ViewHolder holder) {
        super.onCreatedViewHolder(holder);
        View view = holder.itemView;
        // The focus listener is attached once per holder because it needs no per-item data.
        view.setOnFocusChangeListener(mOnFocusChangeListener);
        // Let the item height wrap its content instead of the layout's fixed height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);


    }

    @Override
    protected void handleItem(int viewType, int position, LiveChannelInfo data, ViewHolder holder) {
        TvImageView imageView = (TvImageView) holder.get(R.id.live_cover_sdv);
        displayImage(imageView, data.sScreenshot);
        holder.get(R.id.nickname_tv, TextView.class).setText(data.sNick);
        holder.get(R.id.audience_count_tv, TextView.class).setText(NumberUtil.getNum(data.lAttendeeCount));
        holder.get(R.id.live_desc_tv, TextView.class).setText(data.sLiveIntro);

        // The click listener is shared; the tags set here tell it which channel and position were
        // tapped.
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.itemView.setTag(R.id.attach_data, data);
        holder.itemView.setTag(R.id.report_position, position);

    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_live_item_layout;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag(R.id.attach_data);
            // Views without a LiveChannelInfo tag are ignored.
            if (!(object instanceof LiveChannelInfo)) {
                return;
            }
            int position = (int) v.getTag(R.id.report_position);
            LiveChannelInfo info = (LiveChannelInfo) object;

            // The live flag is always passed as true; for example, the card at position 0 sets a
            // reference ending in /0.
            ActivityNavigation.toLiveRoom(info.lPresenterUid, true, null, true, "");
            ReportRef.getInstance().setRef("搜索/全部/直播/" + position);
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The item root must be a ViewGroup for this cast, and its child at index 1 is the
            // part that is highlighted.
            ViewGroup viewGroup = (ViewGroup) v;
            View childView = viewGroup.getChildAt(1);
            childView.setSelected(hasFocus);
        }
    };
}
