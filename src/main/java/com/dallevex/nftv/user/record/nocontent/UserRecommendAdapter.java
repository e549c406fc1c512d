/*
 * Binds recommended NFTVListItem entries to item_user_record cells, filling in the cover image,
 * title and corner marks. onCreateViewHolder always returns a CornerViewHolder, whose helper
 * handleItem feeds with the item's vCornerMarks on every bind.
 */
package com.dallevex.nftv.user.record.nocontent;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

import java.util.ArrayList;

public class UserRecommendAdapter extends TvRecyclerAdapter<NFTVListItem> {

    public UserRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new CornerViewHolder(view);
    }

    @Override
    public void handleItem(int position, int realPosition, NFTVListItem info, ViewHolder holder) {
        holder.get(R.id.cover, TvImageView.class).display(mContext, info.sCoverUrl, 0, null);
        holder.get(R.id.item_name, TextView.class).setText(info.sTitle);
        // Corner marks are set only on CornerViewHolder instances, so a holder of another type
        // still gets its cover and title.
        if (holder instanceof CornerViewHolder) {
            ((CornerViewHolder) holder).setCornerMark(info.vCornerMarks);
        }
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_user_record;
    }

    /**
     * Creates its CornerFeatureHelper once, tied to the top and bottom corner mark views, so each
     * rebind reuses the same helper.
     */
    public static class CornerViewHolder extends ViewHolder {
        public final CornerFeatureHelper cornerHelper;

        public CornerViewHolder(View itemView) {
            super(itemView);
            cornerHelper = new CornerFeatureHelper(itemView, R.id.item_top_corner_mark, R.id.item_bottom_corner_mark);
        }

        public void setCornerMark(ArrayList<CornerMark> cornerMarks) {
            cornerHelper.setCornerMarks(cornerMarks);
        }

    }
}
