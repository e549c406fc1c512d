/*
 * Binds recommended live-room items into a ranked grid, filling each item's cover, title and
 * nickname and numbering it by position. handleItem first hides the corner mark, attendee layout
 * and corner image, then handleConnerView turns back on only what the item's corner marks ask for,
 * so a recycled view keeps nothing from its last item. showLoading and hideLoading share
 * mLastLoadingHolder, so at most one item shows the loading animation at a time.
 */
package com.duowan.kiwitv.livingroom.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.view.CornerMarkView;
import com.dallevex.nftv.R;

import java.text.NumberFormat;

public class LiveRecommendAdapter extends TvRecyclerAdapter<NFTVListItem> {
    /**
     * The holder whose loading view showLoading last turned on, so a later call on another holder
     * can hide it first.
     */
    private ViewHolder mLastLoadingHolder;
    public LiveRecommendAdapter(Context context) {
        super(context);
    }


    @Override
    protected void handleItem(int type, final int position, NFTVListItem item, ViewHolder viewHolder) {
        viewHolder.get(R.id.video_cover_iv, TvCoverImageView.class).display(item.sCoverUrl);
        viewHolder.get(R.id.video_desc_tv, TextView.class).setText(item.sTitle);
        viewHolder.get(R.id.left_bottom_tv, TextView.class).setText(item.sNick);
        viewHolder.get(R.id.left_bottom_iv).setVisibility(View.GONE);

        CornerMarkView cornerMarkView = viewHolder.get(R.id.livingroom_recommend_right_top_corner, CornerMarkView.class);
        cornerMarkView.setVisibility(View.GONE);

        ImageView imageView = viewHolder.get(R.id.livingroom_recommend_right_bottom_corner, ImageView.class);
        TextView attendeeNum = viewHolder.get(R.id.attendee_num, TextView.class);
        LinearLayout layout = viewHolder.get(R.id.attendee_layout, LinearLayout.class);
        layout.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        // Runs after the hides above, so a mark turns a view on only for the current item.
        handleConnerView(position, viewHolder.get(R.id.livingroom_recommend_left_top_text, TextView.class), cornerMarkView, imageView, attendeeNum, layout, item);

        // Each rebind clears the loading state, so a recycled holder never shows another item's
        // loading animation.
        hideLoading(viewHolder);

        viewHolder.itemView.setOnFocusChangeListener(AnimUtils::scaleView);
    }

    private void hideLoading(ViewHolder viewHolder) {
        viewHolder.get(R.id.loading_iv).setVisibility(View.GONE);
        viewHolder.get(R.id.loading_iv, LottieAnimationView.class).cancelAnimation();
        viewHolder.get(R.id.loading_bg).setVisibility(View.GONE);
    }

    protected void showLoading(ViewHolder viewHolder) {
        // Hides the old holder's loading view first, so only one shows; calling again on the same
        // holder just restarts its animation.
        if (mLastLoadingHolder != null && mLastLoadingHolder != viewHolder) {
            hideLoading(mLastLoadingHolder);
        }
        viewHolder.get(R.id.loading_iv).setVisibility(View.VISIBLE);
        viewHolder.get(R.id.loading_iv, LottieAnimationView.class).playAnimation();
        viewHolder.get(R.id.loading_bg).setVisibility(View.VISIBLE);
        mLastLoadingHolder = viewHolder;
    }

    private void handleConnerView(int position, TextView connerTopView, CornerMarkView cornerMarkView,
                                  ImageView imageView, TextView attendeeNum, View attendeeLayout, NFTVListItem item) {
        // Only the first three positions get their own rank background; every later position
        // shares the default one.
        switch (position) {
            case 0:
                connerTopView.setBackgroundResource(R.drawable.living_roo_recommend_left_top_bg);
                break;
            case 1:
                connerTopView.setBackgroundResource(R.drawable.living_roo_recommend_left_top_second_bg);
                break;
            case 2:
                connerTopView.setBackgroundResource(R.drawable.living_roo_recommend_left_top_third_bg);
                break;
            default:
                connerTopView.setBackgroundResource(R.drawable.living_roo_recommend_left_top_default_bg);
                break;
        }
        NumberFormat nf = NumberFormat.getInstance();
        // The rank shown is one-based: position 0 shows "1" and position 5 shows "6", formatted
        // for the default locale.
        connerTopView.setText(nf.format(position + 1));
        int index = 0;
        // Marks are applied in list order, so a later mark with the same iPos overwrites an
        // earlier one's text; an empty list leaves both corner views hidden.
        for (CornerMark cornerMark : item.vCornerMarks) {
            KLog.debug("CornerMark", "position =" + (position + 1) + ", cornerMarkView index= " + index + ",ipos=" + cornerMark.iPos + ",text=" + cornerMark.sText);
            index++;
            switch (cornerMark.iPos) {
                // iPos 8 shows the attendee layout and the corner image and puts the mark's text
                // in attendeeNum.
                case 8:
                    attendeeLayout.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    attendeeNum.setText(cornerMark.sText);
                    break;
                // iPos 2 shows the corner mark view and passes the whole mark to it; any other
                // iPos is ignored.
                case 2:
                    cornerMarkView.setVisibility(View.VISIBLE);
                    cornerMarkView.update(cornerMark);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_livingroom_recommend_live_item;
    }
}
