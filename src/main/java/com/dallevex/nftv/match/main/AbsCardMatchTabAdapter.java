/*
 * Runs a horizontal tab row on a TV screen where focus turns into selection only after focus rests
 * on a tab. When a tab gains focus, the listener set in handleItem records its position and holder
 * and reposts mChangeTabTask on the main handler. The task fires after changeDelayTime, which is
 * 500 ms unless a subclass changes it. It then clears the old tab's selected state, reports that
 * tab to the listener as unfocused, marks the new tab and calls onSelected. Subclasses supply the
 * tab text through getTabName.
 */
package com.dallevex.nftv.match.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

import app.core.FocusKeyHelper;

public abstract class AbsCardMatchTabAdapter<T> extends TvRecyclerAdapter<T> {
    public final RecyclerView mRecyclerView;


    /**
     * Index of the tab drawn as selected. It starts at 0, so the first tab shows as selected
     * before any focus moves.
     */
    public int mSelectedPosition = 0;

    public ViewHolder mSelectedView;

    public ViewHolder mFocusView;

    /**
     * Index of the last tab that gained focus. mChangeTabTask promotes it to the selected index.
     */
    public int mFocusPosition = 0;

    public final MatchFocusIdDispatcher mFocusIdDispatcher;

    public int mParentPosition = 0;

    public OnItemSelectedListener<T> mOnItemSelectedListener;

    public AbsCardMatchTabAdapter(Context context, RecyclerView mRecyclerView, MatchFocusIdDispatcher focusIdDispatcher) {
        super(context);
        this.mRecyclerView = mRecyclerView;
        this.mFocusIdDispatcher = focusIdDispatcher;
    }

    public void setOnItemClick(OnItemSelectedListener<T> onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setParentPosition(int parentPosition) {
        this.mParentPosition = parentPosition;
    }

    @Nullable
    public abstract String getTabName(T data);

    public Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            // The task does nothing if focus left the row during the delay or if the focused tab
            // is already selected. For example, focusing tab 2 while tab 0 is selected moves the
            // selection to 2. The listener needs no null check here, because the task is only
            // posted from a focus change that has already checked it.
            if (mRecyclerView.hasFocus() && mSelectedPosition != mFocusPosition) {
                T data = getItem(mFocusPosition);
                if (data == null) {
                    return;
                }
                if (mSelectedView != null) {
                    mSelectedView.itemView.setSelected(false);
                    T selectData = getItem(mSelectedPosition);
                    if (selectData != null) {
                        mOnItemSelectedListener.onFocus(mSelectedView, false, mSelectedPosition, selectData);
                    }
                }
                if (mFocusView != null) {
                    mFocusView.itemView.setSelected(true);
                }
                mSelectedPosition = mFocusPosition;
                mSelectedView = mFocusView;

                mOnItemSelectedListener.onSelected(mFocusView, mSelectedPosition, data);
            }
        }
    };

    @Override
    public void handleItem(int viewType, int position, T data, ViewHolder p) {
        if (data == null) {
            return;
        }
        // Binding the selected position refreshes mSelectedView, so the task later clears the
        // selected state on the holder that now shows that position.
        if (mSelectedPosition == position) {
            mSelectedView = p;
        }
        p.getItemView().setSelected(position == mSelectedPosition);
        TextView tabName = p.get(R.id.tab_name, TextView.class);
        p.getItemView().setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnItemSelectedListener != null) {
                if (hasFocus) {
                    // Removing the pending task before reposting restarts the delay. Quick moves
                    // across several tabs therefore select only the tab where focus finally rests.
                    BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
                    mFocusPosition = position;
                    mFocusView = p;
                    BaseApp.gMainHandler.postDelayed(mChangeTabTask, changeDelayTime());
                }
                mOnItemSelectedListener.onFocus(p, hasFocus, position, data);
            }
        });
        tabName.setText(getTabName(data));

        if (mFocusIdDispatcher != null) {
            mFocusIdDispatcher.setTabId(p.getItemView(), mParentPosition, position);
        }
        // FocusKeyHelper binds the right key with id 0 on the last tab and with View.NO_ID on
        // every other tab.
        if (position == getItemCount() - 1) {
            FocusKeyHelper.bindFocusIds(p.getItemView(), 0, View.FOCUS_RIGHT);
        } else {
            FocusKeyHelper.bindFocusIds(p.getItemView(), View.NO_ID, View.FOCUS_RIGHT);
        }
    }

    /**
     * Delay in milliseconds between a tab gaining focus and that tab becoming selected. Subclasses
     * may override it.
     */
    public long changeDelayTime() {
        return 500;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.match_main_tab_item_layout;
    }

    public interface OnItemSelectedListener<T> {
        void onFocus(ViewHolder p, boolean hasFocus, int position, T item);

        void onSelected(ViewHolder p, int position, T item);
    }
}
