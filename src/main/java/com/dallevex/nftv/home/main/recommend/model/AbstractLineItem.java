/*
 * Base model for one list row: a fixed view type, replaceable content of type T, an optional
 * source string, an entrance value and a click listener, plus empty bind and click hooks that
 * subclasses may override.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class AbstractLineItem<T> {

    /**
     * Final, so a row keeps the view type it was built with; BaseListAdapter returns it from
     * getItemViewType.
     */
    public final int mType;

    @NonNull
    public T mContent;

    public String source;

    /**
     * Entrance the row was built for, kept for its report callbacks.
     */
    public int entrance;

    private View.OnClickListener mOnClickListener;

    public AbstractLineItem(int type, @NonNull T content) {
        // Leaves source null.
        this(type, content, null);
    }

    public AbstractLineItem(int type, @NonNull T content, String source) {
        mType = type;
        mContent = content;
        this.source = source;
    }

    @NonNull
    public T getContent() {
        return mContent;
    }

    public void setContent(@NonNull T content) {
        this.mContent = content;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return mType;
    }

    public void onBindViewHolder(int pos, int inRowPos) {

    }

    public void onItemClick(int pos, int inRowPos) {

    }

    public void itemClick(View v) {

    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

}
