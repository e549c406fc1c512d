/*
 * Row model of type 100 whose data is a load state. It carries an icon resource, a title, a
 * description and a click hint, set and read through accessors, plus a public top padding. The
 * click listener given to the constructor is passed to the base class.
 */
package com.dallevex.nftv.home.main.recommend.model;

import android.view.View;

public class LoadStateItem extends AbstractLineItem<LoadStateItem.LoadState> {

    public enum LoadState {
        LOADING, DONE, ERROR, COMMON_STYLE
    }

    private int mIcon;
    private CharSequence mTitle;
    private CharSequence mDesc;
    private CharSequence mClickHint;
    public int paddingTop;

    public LoadStateItem(LoadState state, View.OnClickListener listener) {
        super(100, state);
        setOnClickListener(listener);
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int mIcon) {
        this.mIcon = mIcon;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence mTitle) {
        this.mTitle = mTitle;
    }

    public CharSequence getDesc() {
        return mDesc;
    }

    public void setDesc(CharSequence mDesc) {
        this.mDesc = mDesc;
    }

    public CharSequence getClickHint() {
        return mClickHint;
    }

    public void setClickHint(CharSequence mClickHint) {
        this.mClickHint = mClickHint;
    }
}
