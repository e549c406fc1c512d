/*
 * Holds back loaded data until the fragment is visible to the user. Subclasses pass each result to
 * endRefresh, which either draws it at once through updateView or stores it in mCachedData.
 * onVisibleToUser then calls checkFlushData to draw whatever was stored. mNeedRefreshForce handles
 * the opposite order, where the fragment became visible before any data arrived.
 */
package com.duowan.base.app;

import com.duowan.ark.util.KLog;

public abstract class LazyLoadingFragment<T> extends BaseFragment {
    protected abstract void updateView(T data, boolean isRefresh);
    protected T mCachedData;
    protected boolean mCachedRefreshType;

    /**
     * Set when checkFlushData ran with nothing cached, so the next endRefresh draws at once even
     * if isVisibleToUser is false. endRefresh clears it once that draw happens.
     */
    private boolean mNeedRefreshForce;

    protected void endRefresh(T data, boolean isRefresh) {
        KLog.debug(getTag(), "checkFlushData call ");
        if (needFlushDataImmediately()) {
            mNeedRefreshForce = false;
            updateView(data, isRefresh);
            onFlushDataToView(isRefresh);
        } else {
            // Only the latest result is kept. A null result leaves checkFlushData with nothing to
            // draw.
            mCachedData = data;
            mCachedRefreshType = isRefresh;
        }
    }

    protected void checkFlushData() {
        KLog.debug(getTag(), "checkFlushData call " + mCachedData);
        if (mCachedData != null) {
            // Cached data is flushed with the original refresh type stored in mCachedRefreshType.
            updateView(mCachedData, mCachedRefreshType);
            mCachedData = null;
            onFlushDataToView(mCachedRefreshType);
        } else {
            mNeedRefreshForce = true;
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // 变为可见时，把缓存的数据刷新到view上
        checkFlushData();
    }

    /**
     * 是否需要立刻刷新数据，否则缓存到mCachedData中，供{@link #checkFlushData()}使用
     */
    protected boolean needFlushDataImmediately() {
        return isVisibleToUser() || mNeedRefreshForce;
    }

    /**
     * 数据刷新到view后，调用此函数
     */
    protected void onFlushDataToView(boolean refreshType) {
    }
}
