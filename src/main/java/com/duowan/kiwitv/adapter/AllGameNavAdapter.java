/*
 * Binds game entries into a TV list of navigation rows, each showing the game's full name and an
 * optional selected marker. The caller passes the marked indices through setSelectedPosition,
 * which rebinds every row, and handleItem checks each row's index against that array. Each bound
 * row also gets a focus listener that records the index of the last row to gain focus, which
 * getFocusPosition reports.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

import java.util.List;

public class AllGameNavAdapter extends TvRecyclerAdapter<GameFixInfo>{

    /**
     * Index of the most recent row to gain focus; it is 0 until some row gains focus, and it is
     * not cleared when focus leaves.
     */
    private int mFocusPosition;
    /**
     * Indices that show the marker; handleItem iterates this array directly, so it must be set
     * before any row binds.
     */
    private int []mSelectedPosition;

    public AllGameNavAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_all_game_nav_item;
    }

    @Override
    protected void handleItem(int position, final int index, GameFixInfo item, ViewHolder holder) {
        holder.get(R.id.nav_name_tv,TextView.class).setText(item.sGameFullName);
        boolean isContains = false;
        // Linear scan: with {2, 5}, index 5 sets isContains and stops, while index 3 runs through
        // both entries and ends false.
        for (int i : mSelectedPosition) {
            if (index == i){
               isContains = true;
               break;
           }else {
               isContains = false;
           }
        }
        // The marker's visibility and its parent's selected state both follow membership, so a
        // reused row is reset when its index leaves the set.
        if (isContains){
            holder.get(R.id.selected_iv).setVisibility(View.VISIBLE);
            ((ViewGroup)holder.get(R.id.selected_iv).getParent()).setSelected(true);
        }else {
            holder.get(R.id.selected_iv).setVisibility(View.GONE);
            ((ViewGroup)holder.get(R.id.selected_iv).getParent()).setSelected(false);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                KLog.info("adapter","hasfocus:"+index + "--"+hasFocus);
                if (hasFocus){
                    mFocusPosition = index;
                }
            }
        });
    }

    public void setSelectedPosition(int[] index){
        mSelectedPosition = index;
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<GameFixInfo> items) {
        mItems.clear();
        if (null != items){
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getFocusPosition(){
        return mFocusPosition;
    }
}
