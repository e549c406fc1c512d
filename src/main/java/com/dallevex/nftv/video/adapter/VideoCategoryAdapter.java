/*
 * Binds video category tabs in a vertical grid and hands each focus change to
 * DelayChangeItemHelper. When the helper reports an index, this adapter selects that row and only
 * then calls the caller's callback. The selected row is marked selected and drawn in fake bold.
 */
package com.dallevex.nftv.video.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.NFTVVideoTabItem;
import com.google.zxing.client.android.R;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.utils.DelayChangeItemHelper;

/**
 * @description: Video category adapter
 */
public class VideoCategoryAdapter extends TvRecyclerAdapter<NFTVVideoTabItem> {
    /**
     * Starts at 0, so the first row is shown selected before any focus event.
     */
    public int mSelectedPosition = 0;
    public VerticalGridView mListView;

    public final DelayChangeItemHelper mDelayChangeItemHelper;

    public VideoCategoryAdapter(Context context, VerticalGridView listView, DelayChangeItemHelper.IChangeItemCallback changeItemCallback) {
        super(context);
        this.mListView = listView;
        // Updating the selection first means the external callback sees the adapter already in
        // step with the new index.
        mDelayChangeItemHelper = new DelayChangeItemHelper(mListView,
                currentItemIndex -> {
                    setSelectedPosition(currentItemIndex);
                    changeItemCallback.onItemChanged(currentItemIndex);
                });
    }

    public void clearChangeTab() {
        mDelayChangeItemHelper.cancelPending();
    }

    /**
     * The index is read from the helper, not from mSelectedPosition.
     */
    public int getSelectedIndex() {
        return mDelayChangeItemHelper.getCurrentItem();
    }

    /**
     * The helper and the grid are synced on every call, even when the position is unchanged. Rows
     * are rebound only on a real change, old one first.
     */
    public void setSelectedPosition(int position) {
        mDelayChangeItemHelper.setCurrentItem(position);
        mListView.setSelectedPosition(position);
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_video_category;
    }


    @Override
    public void handleItem(int state, int position, NFTVVideoTabItem data, ViewHolder vh) {
        TextView tabTv = vh.get(R.id.id_v_tab_name_tv, TextView.class);
        tabTv.setText(data.sTabName);
        vh.itemView.setSelected(position == mSelectedPosition);
        tabTv.getPaint().setFakeBoldText(position == mSelectedPosition);
        // Passes the grid's current selected position rather than this row's bind position.
        vh.itemView.setOnFocusChangeListener((v, hasFocus) -> mDelayChangeItemHelper.scheduleChange(hasFocus, mListView.getSelectedPosition()));
    }
}
