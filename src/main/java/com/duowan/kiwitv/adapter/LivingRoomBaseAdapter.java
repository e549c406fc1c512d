/*
 * Base for living-room option lists that show each item as a radio button in a single-choice
 * group. Subclasses only set the button text through the abstract onBindViewHolder; this class
 * handles the data, the checked state and clicks. Clicking an unchecked button moves
 * mSelectedIndex and notifies the onItemClickListener. It then unchecks the previously checked
 * button remembered in mLastCheckedBtn.
 */
package com.duowan.kiwitv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.dallevex.nftv.R;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public abstract class LivingRoomBaseAdapter<ITEM> extends RecyclerView.Adapter<LivingRoomBaseAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first item shows as checked until setSelected changes it.
     */
    private int mSelectedIndex;
    private static final String TAG = "LiveRoomRateAdapter";
    private List<ITEM> mData = new ArrayList<>();
    private HuyaRadioButton mLastCheckedBtn; //单选按钮，只能记录上一次选择的View，才能去掉Checked，否则全部View都会被Checked
    private onItemClickListener<ITEM> mListener;

    LivingRoomBaseAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.living_room_rate_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions outside the list yield null and the holder is left as it was.
        final ITEM item = getItemAtPosition(position);
        if (item == null) {
            return;
        }

        onBindViewHolder(holder, item);

        // The checked button is remembered so a later click can uncheck it directly, without
        // rebinding the list.
        if (position == mSelectedIndex) {
            holder.btn.setChecked(true);
            mLastCheckedBtn = holder.btn;
        } else {
            holder.btn.setChecked(false);
        }

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click changes neither the selection nor the checked state;
                // it only logs an error.
                if (mListener == null) {
                    KLog.error(TAG, "error return cause null == mListener ");
                    return;
                }

                // A click on the already selected position is ignored, so the listener hears only
                // real changes.
                if (holder.getAdapterPosition() == mSelectedIndex) {
                    return;
                }

                mSelectedIndex = holder.getAdapterPosition();
                holder.btn.setSelected(true);
                mListener.onSelectionChange(v, item);
                if (mLastCheckedBtn != null && mLastCheckedBtn.isChecked()) {
                    mLastCheckedBtn.setChecked(false);
                }
                mLastCheckedBtn = (HuyaRadioButton) v;
                mLastCheckedBtn.setChecked(true);
            }
        });

    }

    abstract void onBindViewHolder(ViewHolder holder, ITEM item);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ITEM getItemAtPosition(int position) {
        return ListEx.get(mData, position, null);
    }

    /**
     * data must be non-null because toString is called on it. No change notification is sent, so
     * the list is redrawn only when the caller notifies the adapter.
     */
    public void setData(List<ITEM> data ) {
        KLog.debug(TAG, "setData =  "+ data.toString());
        ListEx.clear(mData);
        ListEx.addAll(mData, data);
    }

    public void setSelected(int selectedIndex) {
        // Only stores the index; the checked state follows at the next bind.
        this.mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnItemClickListener(onItemClickListener<ITEM> l) {
        mListener = l;
    }

    public interface  onItemClickListener<ITEM> {
        void onSelectionChange(View radioBtn, ITEM item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        HuyaRadioButton btn;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a HuyaRadioButton with id item_name.
            btn = itemView.findViewById(R.id.item_name);
        }
    }

}
