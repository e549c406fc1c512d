/*
 * Pairs any data object with a fixed view type, reporting the type through IDynamicItem and
 * returning the object through getData.
 */
package com.dallevex.ui.tv.list;

public class DynamicItemWrapper<T> implements IDynamicItem {

    private final T mData;
    private final int mViewType;

    public DynamicItemWrapper(T data, int type) {
        mData = data;
        mViewType = type;
    }

    @Override
    public int getItemType() {
        return mViewType;
    }

    public T getData() {
        return mData;
    }
}
