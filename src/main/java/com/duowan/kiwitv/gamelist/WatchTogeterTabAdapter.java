/*
 * Binds tab label strings into a TV recycler list, and can treat position 0 as a heading row that
 * takes no focus and shows a divider. One selected position is tracked. It starts at 1 when a
 * heading exists, so the first real tab is selected, and each bind marks that row selected and
 * bold. setSelectedPosition refreshes only the old and new rows. Every row gets the focus listener
 * passed at construction.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class WatchTogeterTabAdapter extends TvRecyclerAdapter<String> {

    /**
     * Both sizes are read once, when the class loads, from the same dimension, so the heading and
     * the tabs differ only in boldness and focusability, not in size.
     */
    private static final float TITLE_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp30);
    private static final float NORMAL_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp30);

    private int mSelectedPosition = 0;
    private final boolean mHasTitle;
    private boolean mShowDecoration = true;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public WatchTogeterTabAdapter(Context context, boolean hasTitle, View.OnFocusChangeListener listener) {
        super(context);
        mHasTitle = hasTitle;
        if (mHasTitle) {
            mSelectedPosition = 1;
        }
        mOnFocusChangeListener = listener;
    }

    public WatchTogeterTabAdapter(Context context, boolean hasTitle, boolean showDecoration, View.OnFocusChangeListener listener) {
        this(context, hasTitle, listener);
        mShowDecoration = showDecoration;
    }

    @Override
    protected void handleItem(int viewType, int position, String item, ViewHolder holder) {
        holder.get(R.id.main_category_tab_tv, TextView.class).setText(item);

        TextView tv = (TextView) holder.get(R.id.main_category_tab_tv);

        if (mHasTitle && position == 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
            tv.getPaint().setFakeBoldText(true);
            holder.itemView.setFocusable(false);
            holder.itemView.setFocusableInTouchMode(false);
            holder.get(R.id.main_category_split).setVisibility(View.VISIBLE);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
            tv.getPaint().setFakeBoldText(false);
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
            holder.get(R.id.main_category_split).setVisibility(View.GONE);
        }

        // Selection is applied on every bind because recycled holders keep the state of the row
        // they showed before.
        holder.itemView.setSelected(position == mSelectedPosition);

        // This overrides the bold set in either branch above, so only the selected row ends up
        // bold; the heading at 0 is bold only if it is the selected position.
        tv.getPaint().setFakeBoldText(position == mSelectedPosition);

        holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    public void setSelectedPosition(int position) {
        // Both the old and the new row are notified so each rebinds with its new selected state,
        // for example moving from 1 to 3 refreshes rows 1 and 3. The rebind runs in a later layout
        // pass, so setting the field after the notify calls still reaches both rows.
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_watchtogeter_tab_item;
    }
}
