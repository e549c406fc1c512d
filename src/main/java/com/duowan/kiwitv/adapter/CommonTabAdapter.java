/*
 * Binds tab labels into a strip in which at most one tab is marked selected. Each label's width is
 * computed from its text. The focus listener given at construction is attached to every label
 * view. setSelectedPosition moves the mark by refreshing only the old tab and the new tab.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.util.CommonUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class CommonTabAdapter extends TvRecyclerAdapter<String> {
    /**
     * -1 means no tab is selected, since it matches no row index.
     */
    private int mSelectedPosition = -1;

    private View.OnFocusChangeListener mOnFocusChangeListener;

    public CommonTabAdapter(Context context, View.OnFocusChangeListener focusChangeListener) {
        super(context);
        mOnFocusChangeListener = focusChangeListener;
    }

    public CommonTabAdapter(Fragment fragment, View.OnFocusChangeListener focusChangeListener) {
        super(fragment);
        mOnFocusChangeListener = focusChangeListener;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_common_tab_item;
    }

    @Override
    protected void handleItem(int position, int index, String item, ViewHolder holder) {
        // Width is the text length plus two, times the dpw35 dimension; a label whose
        // stringRealLength is 4 gets 6 × dpw35 pixels. Height is fixed at dph70.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (CommonUtils.stringRealLength(item) + 2) * mContext.getResources().getDimensionPixelSize(R.dimen.dpw35),
                mContext.getResources().getDimensionPixelSize(R.dimen.dph70));
        holder.get(R.id.main_category_tab_tv).setLayoutParams(layoutParams);
        holder.get(R.id.main_category_tab_tv, TextView.class).setText(item);
        if (index == mSelectedPosition) {
            holder.get(R.id.main_category_tab_tv).setSelected(true);
        } else {
            holder.get(R.id.main_category_tab_tv).setSelected(false);
        }
        if (mOnFocusChangeListener != null) {
            holder.get(R.id.main_category_tab_tv).setOnFocusChangeListener(mOnFocusChangeListener);
        }

    }

    public void setSelectedPosition(int index) {
        // Re-selecting the current tab does nothing; otherwise both rows rebind, so one loses the
        // selected state and the other gains it.
        if (mSelectedPosition != index) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(index);
            mSelectedPosition = index;
        }
    }
}
