/*
 * Keeps the category navigation list, shows each GameFixInfo's full game name, and offers insert,
 * remove and move-to-front edits that each notify the RecyclerView of the change.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

import java.util.List;

public class ShowNavAdapter extends TvRecyclerAdapter<GameFixInfo> {
    public ShowNavAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_show_nav_item;
    }

    @Override
    protected void handleItem(int viewType, int position, GameFixInfo data, ViewHolder holder) {
        holder.get(R.id.nav_name_tv, TextView.class).setText(data.sGameFullName);
    }

    @Override
    public void setItems(List<GameFixInfo> itemList) {
        mItems.clear();
        if (itemList != null) {
            mItems.addAll(itemList);
        }
        // The whole list is refreshed so the view count follows the new size.
        notifyDataSetChanged();
    }

    /**
     * The new item always goes to index 0; the later full refresh also rebinds every row whose
     * position shifted.
     */
    public void insert(GameFixInfo gameFixInfo) {
        mItems.add(0, gameFixInfo);
        notifyItemInserted(0);

        notifyDataSetChanged();
    }

    public void remove(int pos) {
        mItems.remove(pos);
        notifyItemRemoved(pos);
        // The range refresh rebinds the remaining rows, so any row that shows its position gets
        // the new index.
        notifyItemRangeChanged(0, mItems.size());
    }

    /**
     * Moves one item to the head: for [A, B, C] and position 2, remove gives [A, B] and insert
     * gives [C, A, B].
     */
    public void bringToFrist(int position) {
        GameFixInfo gameFixInfo = mItems.get(position);
        remove(position);
        insert(gameFixInfo);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }
}
