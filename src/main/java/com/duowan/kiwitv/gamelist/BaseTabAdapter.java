/*
 * Base for tab adapters over FilterTagNode rows. Subclasses bind rows, map a FilterTag to a
 * selected row and report that row's name. The OnTagSelectListener kept here is the shared
 * callback for tag focus and selection. OnTagClickListener is declared here for subclasses to hold
 * their own click callback.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.base.widget.TvRecyclerAdapter;

public abstract class BaseTabAdapter extends TvRecyclerAdapter<FilterTagNode> {

    /**
     * May be null; subclasses must check it before calling.
     */
    protected OnTagSelectListener mOnTagSelectListener;
    
    public BaseTabAdapter(Context context) {
        super(context);
    }

    public void setOnTagSelectListener(OnTagSelectListener mOnTagSelectListener) {
        this.mOnTagSelectListener = mOnTagSelectListener;
    }

    public abstract void setSelectedTag(FilterTag selectTag);

    public abstract String getSelectedPositionItemName();

    public interface OnTagSelectListener {
        void onTagSelect(FilterTagNode filterTag);

        void onTagFocusChange(FilterTagNode filterTag, boolean hasFocus);
    }

    public interface OnTagClickListener {
        void onTagClick(FilterTagNode filterTag);
    }
}
