/*
 * Base RecyclerView adapter for a single-choice row of radio buttons. Subclasses bind each item's
 * content, and this class tracks which position is checked. mSelectedIndex holds the checked
 * position, and mLastCheckedBtn holds the button checked most recently, so a click can uncheck it
 * without a rebind. setData replaces the list contents but calls no notify method itself.
 */
package com.dallevex.nftv.room.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.view.HuyaRadioButton;

import java.util.ArrayList;
import java.util.List;

import app.core.ListSafeOps;

/**
 * Description : 基础适配器
 */
public abstract class LivingRoomBaseAdapter<ITEM> extends RecyclerView.Adapter<LivingRoomBaseAdapter.ItemViewHolder> {
    public static final String TAG = "LiveRoomRateAdapter";

    /**
     * Looks up the radio button and the unlock tag view in the inflated living_room_rate_item
     * layout; this class only changes the button, and the tag is left for subclasses.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public HuyaRadioButton radioButton;
        public View unlockTagView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.radioButton = itemView.findViewById(R.id.item_name);
            this.unlockTagView = itemView.findViewById(R.id.tv_login_unlock_tag);
        }
    }

    public List<ITEM> mData = new ArrayList<>();
    public onItemClickListener<ITEM> mListener;
    /**
     * Starts at 0, so the first row shows as checked until setSelected is called.
     */
    public int mSelectedIndex;
    public HuyaRadioButton mLastCheckedBtn;

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setData(List<ITEM> data) {
        KLog.debug(TAG, "setData =  " + data.toString());
        ListSafeOps.clear(mData);
        ListSafeOps.addAll(mData, data);
    }

    public interface onItemClickListener<ITEM> {
        void onSelectionChange(View view, ITEM data);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final ITEM item = getItemAtPosition(position);
        if (item == null) {
            return;
        }
        onBindViewHolder(holder, item);

        if (position == mSelectedIndex) {
            holder.radioButton.setChecked(true);
            mLastCheckedBtn = holder.radioButton;
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.radioButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (null == mListener) {
                    KLog.error(TAG, "error return cause null == mListener ");
                    return;
                }
                // Compares the holder's position at click time, not the position it was bound
                // with. A repeat click, or any click while no listener is set, leaves the
                // selection unchanged.
                if (holder.getAdapterPosition() == mSelectedIndex) {
                    //点击的是相同条目直接退出
                    return;
                }
                mSelectedIndex = holder.getAdapterPosition();

                holder.radioButton.setSelected(true);
                mListener.onSelectionChange(view, item);

                // Unchecks the previously checked button and moves the checked mark to the clicked
                // one without a rebind.
                if (null != mLastCheckedBtn && mLastCheckedBtn.isChecked()) {
                    mLastCheckedBtn.setChecked(false);
                }
                mLastCheckedBtn = (HuyaRadioButton) view;
                mLastCheckedBtn.setChecked(true);
            }
        });
    }

    public abstract void onBindViewHolder(ItemViewHolder holder, ITEM item);

    public ITEM getItemAtPosition(int position) {
        return ListSafeOps.get(mData, position, null);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.living_room_rate_item, parent, false);
        return new ItemViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(onItemClickListener<ITEM> listener) {
        mListener = listener;
    }

    public void setSelected(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
