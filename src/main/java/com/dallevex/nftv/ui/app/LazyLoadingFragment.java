/*
 * Defers view updates until the fragment is visible. endRefresh draws data at once when the
 * fragment is visible or a forced refresh is pending; otherwise it caches the data and its byUser
 * flag. The visibility callback then flushes that cache through checkFlushData. When nothing is
 * cached at that moment, mNeedRefreshForce makes the next endRefresh draw immediately, even while
 * the fragment is invisible.
 */
package com.dallevex.nftv.ui.app;

import com.duowan.ark.util.KLog;

/**
 * 懒加载Fragment(当用户看不见的时候，只缓存相应数据。当用户可见的时候，再将数据更新到视图)
 */
public abstract class LazyLoadingFragment<T> extends BaseFragment {

    public T mCachedData;
    public boolean mCachedRefreshType;
    public boolean mNeedRefreshForce;

    public void checkFlushData() {
        KLog.debug(getTag(), "checkFlushData call " + mCachedData);
        // The pending data is drawn with the byUser flag it was cached with, then cleared so it
        // is drawn only once.
        if (mCachedData != null) {
            updateView(mCachedData, mCachedRefreshType);
            mCachedData = null;
            onFlushDataToView(mCachedRefreshType);
        } else {
            mNeedRefreshForce = true;
        }
    }

    public void endRefresh(T data, boolean byUser) {
        KLog.debug(getTag(), "checkFlushData call " );
        if (needFlushDataImmediately()) {
            mNeedRefreshForce = false;
            updateView(data, byUser);
            onFlushDataToView(byUser);
        } else {
            // A later call made before the fragment becomes visible overwrites this, so only the
            // newest data is drawn.
            mCachedData = data;
            mCachedRefreshType=byUser;
        }

    }

    public boolean needFlushDataImmediately() {
        return isVisibleToUser() || mNeedRefreshForce;
    }

    public void onFlushDataToView(boolean byUser) {

    }

    public abstract void updateView(T data, boolean byUser);

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        checkFlushData();
    }
}
