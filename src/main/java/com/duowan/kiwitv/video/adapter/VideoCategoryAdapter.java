/*
 * Shows video tab items as a vertical grid of category labels and tracks which one is selected.
 * Each row's focus change goes to a shared DelayChangeItemHelper along with the grid's current
 * position. When that helper reports an index, the adapter marks it selected and only then passes
 * it on to the caller's callback.
 */
package com.duowan.kiwitv.video.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.NFTVVideoTabItem;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.R;
import com.dallevex.nftv.utils.DelayChangeItemHelper;

public class VideoCategoryAdapter extends TvRecyclerAdapter<NFTVVideoTabItem> {
    /**
     * Row drawn as selected and in bold; starts at the first row.
     */
    private int mSelectedPosition = 0;
    private VerticalGridView mListView;
    private final DelayChangeItemHelper mDelayChangeItemHelper;

    public VideoCategoryAdapter(Context context, VerticalGridView recyclerView, final DelayChangeItemHelper.IChangeItemCallback changeItemCallback) {
        super(context);
        mListView = recyclerView;
        // The helper's callback updates the drawn selection before the caller hears of it, so the
        // caller sees an adapter that is already in step.
        mDelayChangeItemHelper = new DelayChangeItemHelper(recyclerView, index -> {
            setSelectedPosition(index);
            changeItemCallback.changeItem(index);
        });
    }

    @Override
    protected void handleItem(int viewType, int position, NFTVVideoTabItem item, ViewHolder holder) {
        TextView textView = holder.get(R.id.item_category_tv, TextView.class);
        textView.setText(item.sTabName);
        holder.itemView.setSelected(position == mSelectedPosition);
        textView.getPaint().setFakeBoldText(position == mSelectedPosition);
        // Reads the grid's selected position when focus changes, not the bound position; the
        // listener is replaced on every bind.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> mDelayChangeItemHelper.onFocusChange(hasFocus, mListView.getSelectedPosition()));

    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_video_category_item;
    }

    public void setSelectedPosition(int selectedPosition) {
        mDelayChangeItemHelper.setSelectedIndex(selectedPosition);
        mListView.setSelectedPosition(selectedPosition);
        // Rebinds the old and the new row so the old one loses its selected state and bold text.
        // The helper and the grid are updated above even when the index has not changed.
        if (mSelectedPosition != selectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(selectedPosition);
            mSelectedPosition = selectedPosition;
        }
    }

    /**
     * Answers from the helper rather than from mSelectedPosition.
     */
    public int getSelectedIndex() {
        return mDelayChangeItemHelper.getSelectedIndex();
    }

    public void clearChangeTab() {
        mDelayChangeItemHelper.clearTask();
    }
}
