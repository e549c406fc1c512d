/*
 * Base for list item holders that work through an injected host. Item state, edit mode, image
 * loading, tab name and focus ids all go to the host, with defaults (null, false, a direct
 * ImageLoader call, "" or -1) when no host is set. Clicks are wrapped so that after the holder's
 * listener runs, each registered HolderClickInterceptor is told. Setting, clearing or enabling a
 * listener first unregisters all interceptors, so interceptors must be added after the listener is
 * set.
 */
package com.dallevex.nftv.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.tv.utils.ObservableWrapper;
import com.dallevex.nftv.ui.widget.ITvImageView;
import com.dallevex.nftv.util.UniversalClickUtil;

import android.arch.lifecycle.LifecycleOwner;
import app.core.RowItemViewHolder;
import android.arch.lifecycle.ViewModelProvider;

public abstract class NFTVDynamicViewModelViewHolder extends RowItemViewHolder {
    /**
     * Static heights are read from BaseApp.gContext once, when the class is initialised.
     */
    public static final int sItemHeight_598 = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph598);
    public static final int sItemHeight_277 = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph277);
    public static final int sItemHeight_302 = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph302);

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_DELETE = 2;
    public ViewModelProvider mViewModelProvider;
    public IHost<Object> mHost;
    /**
     * Empty listener used by ableClickListener, so the clickable view gets a click handler and
     * interceptors can run without any action of the holder's own.
     */
    public final View.OnClickListener mDoNothingListener = v -> {
    };
    public interface HolderClickInterceptor {
        void onInterceptClick(NFTVDynamicViewModelViewHolder holder,View v);
    }

    /**
     * Interceptors are called after the holder's own listener in onHolderClick, and directly by
     * callbackClick.
     */
    public ObservableWrapper<HolderClickInterceptor> mInterceptors = new ObservableWrapper<>();

    public NFTVDynamicViewModelViewHolder(View itemView) {
        super(itemView);
    }

    public void setLifeCycleComponent(ViewModelProvider viewModelProvider, LifecycleOwner lifecycle) {
        mViewModelProvider = viewModelProvider;
    }

    public void setItemState(NFTVListItem item, String key, Object value, int extra) {
        if (mHost != null) {
            mHost.setItemState(item, key, value, extra);
        }
    }

    public Object getItemState(NFTVListItem item, String key) {
        if (mHost != null) {
            return mHost.getItemState(item, key);
        }
        return null;
    }

    public boolean isEditMode() {
        if (mHost != null) {
            return mHost.isEditMode();
        }
        return false;
    }

    /**
     * With a host, loading goes through the host; otherwise ImageLoader displays the url straight
     * into the wrapped image view. Both paths pass the same 0 argument and listener.
     */
    public void displayImage(ITvImageView imageView, String url, @Nullable ITvImageView.ImageLoadResultListener listener) {
        if (mHost != null) {
            mHost.displayImage(imageView, url, 0, listener);
        } else {
            ImageLoader.display(imageView.getImageView(), imageView, url, 0, listener);
        }
    }


    /**
     * Returns -1 when there is no host or the host has no focus id provider; otherwise the
     * provider turns delta into an id.
     */
    public int getFirstFocusPositionId(int delta) {
        if (mHost != null && mHost.getFocusIdProvider() != null) {
            return mHost.getFocusIdProvider().firstFocusRowIndexId(delta);
        }
        return -1;
    }

    public String getTabName() {
        if (mHost != null) {
            return mHost.getTabName();
        }
        return "";
    }

    /**
     * Needs the row, column and column count already set on the holder, as bindRowItem does before
     * binding.
     */
    public void setFocusId(){
        if (mHost != null && mHost.getFocusIdProvider() != null) {
            mHost.getFocusIdProvider().setFocusId(itemView, getRowPosition(), getColumnPosition(), getColumnCount());
        }
    }

    /**
     * Subclasses whose canClick returns false ignore this call and ableClickListener. reset still
     * clears the listener because it skips canClick.
     */
    public void setOnClickListener(@NonNull View.OnClickListener listener) {
        if (canClick()) {
            setOnClickListenerInner(listener);
        }
    }

    public void reset() {
        setOnClickListenerInner(null);
    }
    public void ableClickListener() {
        if (canClick()) {
            setOnClickListenerInner(mDoNothingListener);
        }
    }
    /**
     * Returns early, leaving interceptors untouched, when there is no clickable view. Otherwise
     * every call unregisters all interceptors, including a null listener, which only detaches the
     * view's listener.
     */
    private void setOnClickListenerInner(View.OnClickListener listener) {
        View clickView = getClickableView();
        if (clickView==null){
            return;
        }
        mInterceptors.unregisterAll();
        if (listener == null) {
            clickView.setOnClickListener(null);
            return;
        }
        UniversalClickUtil.setOnClickListener(clickView, (v) -> onHolderClick(v, listener));
    }

    /**
     * The listener runs first, then each interceptor with this holder and the clicked view.
     */
    private void onHolderClick(View v, View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(v);
        }
        for (HolderClickInterceptor observer : mInterceptors.getObserver()) {
            observer.onInterceptClick(this,v);
        }
    }

    public boolean canClick() {
        return true;
    }

    public void setHost(IHost<Object> host) {
        mHost = host;
    }

    public void fragmentSimpleLifeCycle(IFragmentSimpleLifeCycle fragmentSimpleLifeCycle, boolean isVisibleToUser) {
        if (mHost != null) {
            mHost.fragmentSimpleLifeCycle(fragmentSimpleLifeCycle, isVisibleToUser);
        }
    }

    public View getClickableView() {
        return itemView;
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parent) {
        super.onHolderViewShow(parent);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
    }

    public void resetFocusEdgePosition() {
        if (mHost != null) {
            mHost.resetFocusEdgePosition();
        }
    }

    /**
     * All existing interceptors are unregistered before this one is registered; with no clickable
     * view nothing changes.
     */
    public void addClickInterceptor(HolderClickInterceptor interceptor) {
        View view = getClickableView();
        if (view == null) return;
        mInterceptors.unregisterAll();
        mInterceptors.registerObserver(interceptor);
    }

    /**
     * Notifies interceptors with the clickable view as if it had been clicked, but does not call
     * the click listener.
     */
    public void callbackClick(){
        for (HolderClickInterceptor observer : mInterceptors.getObserver()) {
            observer.onInterceptClick(this,getClickableView());
        }
    }

    public void removeClickInterceptor(HolderClickInterceptor interceptor){
        View view = getClickableView();
        if (view == null) return;
        mInterceptors.unregisterObserver(interceptor);
    }

}
