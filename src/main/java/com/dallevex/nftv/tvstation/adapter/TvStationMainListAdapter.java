/*
 * Adapter for the TV station main list: it binds each theme's title and draws the selected row as
 * selected and bold. Row focus changes go to a DelayChangeItemHelper, which later calls back with
 * an index. That callback moves the highlight and then notifies the caller's callback. The
 * helper's current item backs getSelectedIndex, while mSelectedPosition records which row is drawn
 * highlighted.
 */
package com.dallevex.nftv.tvstation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.duowan.HUYA.NFTVListThemeV2;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;
import com.dallevex.nftv.utils.DelayChangeItemHelper;

public class TvStationMainListAdapter extends TvRecyclerAdapter<NFTVListThemeV2> {
    private TvRecyclerLayout mListView;
    private final DelayChangeItemHelper mDelayChangeItemHelper;
    private int mSelectedPosition = 0;

    public TvStationMainListAdapter(Context context, TvRecyclerLayout listView,
                                    DelayChangeItemHelper.IChangeItemCallback callback) {
        super(context);
        mListView = listView;
        // The lambda calls setSelectedPosition before the external callback, so the helper, the
        // recycler selection and the highlight are already updated when the caller reacts.
        mDelayChangeItemHelper = new DelayChangeItemHelper(mListView.getRecyclerView(), index -> {
            setSelectedPosition(index);
            callback.onItemChanged(index);
        });
    }

    @Override
    protected void handleItem(int position, int offset, NFTVListThemeV2 item, ViewHolder holder) {
        TextView tvTitle = holder.get(R.id.item_tv_station_tv_main, TextView.class);
        tvTitle.setText(item.sTitle);
        holder.itemView.setSelected(offset == mSelectedPosition);
        tvTitle.getPaint().setFakeBoldText(offset == mSelectedPosition);
        // A new listener is set on every bind, replacing the one from the view's previous row; it
        // passes the recycler's selected position, not this row's offset.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            mDelayChangeItemHelper.scheduleChange(hasFocus, mListView.getRecyclerView().getSelectedPosition());
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        mDelayChangeItemHelper.setCurrentItem(selectedPosition);
        mListView.getRecyclerView().setSelectedPosition(selectedPosition);
        // Both rows are redrawn only on a real change; moving from 2 to 5 rebinds rows 2 and 5.
        // The helper and the recycler are updated even when the position is unchanged.
        if (mSelectedPosition != selectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(selectedPosition);
            mSelectedPosition = selectedPosition;
        }
    }

    public int getSelectedIndex() {
        return mDelayChangeItemHelper.getCurrentItem();
    }

    public String getCurrentItemTitle() {
        NFTVListThemeV2 item = getItem(getSelectedIndex());
        // Returns empty text instead of null when there is no item at the selected index.
        return item != null ? item.sTitle : "";
    }

    public void clearChangeTab() {
        mDelayChangeItemHelper.cancelPending();
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_tv_station_main_list;
    }
}
