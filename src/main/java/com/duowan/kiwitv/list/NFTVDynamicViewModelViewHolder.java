/*
 * Base holder for dynamic list items that sends clicks on its clickable view (the item view unless
 * overridden) through one wrapper: the given listener runs first, then each registered
 * HolderClickInterceptor gets the holder and the view. Setting or clearing a listener drops every
 * interceptor, so interceptors must be added after the listener is set. Focus-id setup and
 * focus-edge reset are passed on to an optional IHost, and canClick lets subclasses block listener
 * setup.
 */
package com.duowan.kiwitv.list;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.nftv.utils.UniversalClickUtil;
import com.dallevex.ui.tv.list.BaseRecyclerViewDynamicViewHolder;
import com.dallevex.ui.tv.utils.ObservableWrapper;

public abstract class NFTVDynamicViewModelViewHolder extends BaseRecyclerViewDynamicViewHolder {

    public interface HolderClickInterceptor {
        void onItemClick(NFTVDynamicViewModelViewHolder holder, View v);
    }

    protected ViewModelProvider mViewModelProvider;
    protected IHost mHost;

    // 某些情况下，需要通过ableClickListener设置空事件，该值起到占位作用
    private final View.OnClickListener mDoNothingListener = v -> {
    };

    /**
     * Interceptors are told of each click after the item's own listener, and this set is emptied
     * whenever the listener is replaced or cleared.
     */
    private ObservableWrapper<HolderClickInterceptor> mInterceptors = new ObservableWrapper<>();

    public NFTVDynamicViewModelViewHolder(View itemView) {
        super(itemView);
    }

    protected void setLifeCycleComponent(ViewModelProvider viewModelProvider, LifecycleOwner owner) {
        mViewModelProvider = viewModelProvider;
    }

    public void setHost(IHost host) {
        mHost = host;
    }

    /**
     * Does nothing without a host or a focus-id provider; otherwise the provider gets the item
     * view with its row, column and column count.
     */
    public void setFocusId() {
        if (mHost != null && mHost.getFocusIdProvider() != null) {
            mHost.getFocusIdProvider().setFocusId(itemView, getRowPosition(), getColumnPosition(), getColumnCount());
        }
    }

    public void resetFocusEdgePosition() {
        if (mHost != null) {
            mHost.resetFocusEdgePosition();
        }
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView recyclerView) {
        super.onHolderViewShow(recyclerView);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView recyclerView) {
        super.onHolderViewHide(recyclerView);
    }

    /**
     * Clears the click listener and, through setOnClickListenerInner, all interceptors, so a
     * recycled holder starts with no click handling.
     */
    public void reset() {
        setOnClickListenerInner(null);
    }

    public void addClickInterceptor(HolderClickInterceptor interceptor) {
        // With no clickable view no listener can be installed, so interceptors would never fire
        // and are not stored.
        if (getClickableView() == null) {
            return;
        }
        mInterceptors.registerObserver(interceptor);
    }

    public void removeClickInterceptor(HolderClickInterceptor interceptor) {
        if (getClickableView() == null) {
            return;
        }
        mInterceptors.unregisterObserver(interceptor);
    }

    public View getClickableView() {
        return itemView;
    }

    /**
     * Ignored when canClick returns false, which subclasses can override.
     */
    public void setOnClickListener(@NonNull View.OnClickListener listener) {
        if (!canClick()) {
            return;
        }
        setOnClickListenerInner(listener);
    }

    /**
     * 某些情况下，需要通过该方法来设置点击事件
     */
    public void ableClickListener() {
        if (!canClick()) {
            return;
        }
        setOnClickListenerInner(mDoNothingListener);
    }

    private void setOnClickListenerInner(View.OnClickListener listener) {
        View clickableView = getClickableView();
        if (clickableView == null) {
            return;
        }
        // Interceptors from the previous setup are dropped here, even when the same listener is
        // set again.
        mInterceptors.unregisterAll();
        if (listener == null) {
            clickableView.setOnClickListener(null);
            return;
        }
        // Wraps the listener so that each click reaches onHolderClick, which calls the listener
        // and then the interceptors.
        UniversalClickUtil.setOnClickListener(clickableView, v -> onHolderClick(v, listener));
    }

    private void onHolderClick(View v, View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(v);
        }
        for (HolderClickInterceptor interceptor : mInterceptors.getObserver()) {
            interceptor.onItemClick(this, v);
        }
    }

    public boolean canClick() {
        return true;
    }

}
