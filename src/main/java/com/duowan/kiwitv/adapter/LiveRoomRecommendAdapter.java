/*
 * Binds the recommended live rooms shown inside a living room. Each cell shows the cover, title,
 * nickname, a rank badge, and overlays taken from the item's corner marks. The cell whose
 * presenter uid matches the room now playing shows a looping loading animation. mLastLoadingHolder
 * is the one cell whose loading overlay can be on: a click turns it off, marks the clicked cell,
 * reports the click and jumps through the item's action URL. Clicks on the current room are
 * ignored.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.report.impl.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwitv.livingroom.LivingRoomActivity;
import app.core.LivingSession;
import com.dallevex.nftv.view.CornerMarkView;
import com.dallevex.nftv.R;

import java.text.NumberFormat;

public class LiveRoomRecommendAdapter extends TvRecyclerAdapter<TVListItem> {

    /**
     * The cell whose loading overlay was turned on last, so that the next click can turn it off
     * first.
     */
    private ViewHolder mLastLoadingHolder;

    public LiveRoomRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected void handleItem(final int position, final int ipos, final TVListItem item, final ViewHolder holder) {
        final TvCoverImageView videoImg = holder.get(R.id.video_cover_iv, TvCoverImageView.class);
        videoImg.display(item.sCoverUrl);

        TextView title = holder.get(R.id.video_desc_tv, TextView.class);
        title.setText(item.sTitle);

        TextView owner = holder.get(R.id.left_bottom_tv, TextView.class);
        owner.setText(item.sNick);

        View catplay = holder.get(R.id.left_bottom_iv);
        // The overlays are hidden here and shown again only by matching corner marks in
        // handleConnerView, so a reused holder does not keep overlays from an earlier item.
        catplay.setVisibility(View.GONE);

        CornerMarkView liveCornerView = holder.get(R.id.livingroom_recommend_right_top_corner, CornerMarkView.class);
        liveCornerView.setVisibility(View.GONE);

        ImageView attendeeImg = holder.get(R.id.livingroom_recommend_right_bottom_corner, ImageView.class);

        TextView number = holder.get(R.id.attendee_num, TextView.class);

        View layout = holder.get(R.id.attendee_layout, LinearLayout.class);
        layout.setVisibility(View.GONE);
        attendeeImg.setVisibility(View.GONE);
        handleConnerView(ipos, holder.get(R.id.livingroom_recommend_left_top_text, TextView.class), liveCornerView, attendeeImg, number, layout, item);

        //加载loading
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        // The cell for the presenter now playing shows the loading animation and becomes the
        // tracked holder.
        if (item.lUid == liveInfo.getPresenterUid()) {
            showLoading(holder);
            mLastLoadingHolder = holder;
        } else {
            // Other cells have both the animation and its background cleared, since a reused
            // holder may have shown them before.
            holder.get(R.id.loading_iv).setVisibility(View.GONE);
            holder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
            holder.get(R.id.loading_bg).setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是当前直播间，禁止点击
                ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
                // Looked up again at click time, because the playing room may have changed since
                // the cell was bound.
                if (item.lUid == liveInfo.getPresenterUid()) {
                    return;
                }

                // Stops the previous cell's animation before the new one starts, so only one cell
                // shows loading at a time.
                if (mLastLoadingHolder != null) {
                    mLastLoadingHolder.get(R.id.loading_iv).setVisibility(View.GONE);
                    mLastLoadingHolder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
                    mLastLoadingHolder.get(R.id.loading_bg).setVisibility(View.GONE);
                }
                // The path uses a one-based rank: ipos 0 adds "/推荐直播/1".
                ReportRef.getInstance().addRef("/推荐直播/" + (ipos + 1));
                mLastLoadingHolder = holder;

                LivingRoomActivity.handlerUrl(item.sAction, item.lUid); //通过action跳转
                showLoading(holder);
                // The event reports a one-based adapter position, while reportClickLiveCard gets
                // the zero-based one.
                Report.event("Click/Live/Recommend", String.valueOf(holder.getAdapterPosition() + 1));
                HuyaReportHelper.getInstance().reportClickLiveCard("推荐直播", 4, holder.getAdapterPosition(), item);
            }
        });

    }

    private void showLoading(ViewHolder holder) {
        holder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.loading_iv, LottieAnimationView.class).playAnimation();
        holder.get(R.id.loading_bg).setVisibility(View.VISIBLE);
    }

    /**
     * Rank 0, 1 and 2 each get their own badge background, and every later rank shares the default
     * one. The badge text is rank plus one, formatted with the default locale's NumberFormat, so
     * rank 0 reads "1". Corner marks then decide which overlays appear.
     */
    private void handleConnerView(int position, TextView leftTopText,
                                  CornerMarkView liveCornerMarkView,
                                  ImageView bottomImg,
                                  TextView bottomtext,
                                  View bottomView,
                                  TVListItem item) {
        switch (position) {
            case 0:
                leftTopText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_bg);
                break;
            case 1:
                leftTopText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_second_bg);
                break;
            case 2:
                leftTopText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_third_bg);
                break;
            default:
                leftTopText.setBackgroundResource(R.drawable.living_roo_recommend_left_top_default_bg);
                break;
        }
        leftTopText.setText(NumberFormat.getInstance().format(position + 1));
        // Counts marks only for the debug log line.
        int i = 0;

        for (CornerMark c : item.vCornerMarks) {
            KLog.debug("CornerMark", "position =" + (position + 1) + ", cornerMarkView index= " + i++ + ",ipos=" + c.iPos + ",text=" + c.sText);
            // Only iPos 2 (corner view) and 8 (bottom layout with text) are handled; other
            // positions are skipped. A later mark with the same iPos overwrites an earlier one.
            switch (c.iPos) {
                case 2://角标
                    liveCornerMarkView.setVisibility(View.VISIBLE);
                    liveCornerMarkView.update(c);
                    break;
                case 8://弹幕区域
                    bottomView.setVisibility(View.VISIBLE);
                    bottomImg.setVisibility(View.VISIBLE);
                    bottomtext.setText(c.sText);
                    break;
            }

        }

    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.huya_livingroom_recommend_live_item;
    }
}
