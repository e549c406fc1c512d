/*
 * Ties a list item's playback to whether the item is shown: setVideoSource records the latest item
 * and url, onShow plays them, and onHide releases the player. Subclasses supply view binding,
 * playing and releasing, while show and hide flip mShow, which setVideoSource reads to decide
 * whether to play at once. Views are bound lazily on the first source, so showing before any
 * source plays nothing.
 */
package com.dallevex.nftv.holder.player;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;

/**
 * A player inside a list item: the item asks it to play, and it plays only while the item is on
 * screen. Showing plays what was asked last; hiding or the activity stopping stops it.
 */
public abstract class AbsItemHolderPlayer {

    protected final View mItemView;

    protected boolean mShow = false;

    private boolean mPlayerInited = false;

    private NFTVListItem mItem;
    private String mUrl;

    public AbsItemHolderPlayer(View itemView) {
        mItemView = itemView;
    }

    /** The activity's stop reaches the player through the owner's lifecycle. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            return;
        }
        lifecycleOwner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    onActivityStop();
                }
            }
        });
    }

    public void setVideoSource(NFTVListItem item, String url) {
        mItem = item;
        mUrl = url;
        // Bind the views once, on the first source, so realStartPlay and releasePlayer always run
        // on bound views.
        if (!mPlayerInited) {
            mPlayerInited = true;
            bindViews(mItemView);
        }
        if (mShow) {
            realStartPlay(item, url);
        }
    }

    public void onShow() {
        show();
        // mUrl is null until a source with a url is set, so an early show only marks the holder
        // shown; the later setVideoSource then plays because mShow is true.
        if (mPlayerInited && mUrl != null) {
            realStartPlay(mItem, mUrl);
        }
    }

    public void onHide() {
        hide();
        // No release before any source was set, since no views were bound then.
        if (mPlayerInited) {
            releasePlayer();
        }
    }

    protected abstract void bindViews(View view);

    protected abstract void releasePlayer();

    protected abstract void realStartPlay(NFTVListItem item, String url);

    protected void onActivityStop() {
    }

    protected void onScreensaverVisible(boolean visible) {
    }

    protected void enterToLiveRoom() {
    }

    protected void hide() {
        mShow = false;
    }

    protected void show() {
        mShow = true;
    }
}
