/*
 * Binds a presenter card (avatar, name, description) and drives an animation view that plays while
 * the presenter is marked as living. Card visibility, the host lifecycle and bus events all lead
 * into the private show and hide. show replays the stored living state and registers the holder
 * with ArkUtils for its @Subscribe handlers. hide stops the animation and unregisters. When a
 * LifecycleOwner has been supplied, the observer is added on show and removed on hide, so host
 * pause and resume also hide and show the animation.
 */
package com.duowan.kiwitv.list.item;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.kiwitv.base.LottieAnimationStateView;
import com.duowan.kiwitv.event.LiveEvent;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.list.RecyclerStateImageWrapper;
import com.dallevex.nftv.R;
import com.dallevex.nftv.event.Events;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.layout_presenter_item,
        type = 4

)
public class PresenterCardViewHolder extends NFTVDynamicViewModelViewHolder {

    private static final String TAG = "PresenterCardViewHolder";

    private final RecyclerStateImageWrapper mAvatar;
    private final TvAvatarImageView mTaivAvatar;
    private final AppCompatTextView mName;
    private final AppCompatTextView mDesc;
    private final int mItemHeight;
    private final LottieAnimationStateView mStateView;
    /**
     * Last value given to setLivingState. show and the exit-room event restore the animation from
     * it, while hide stops the view and leaves this flag unchanged.
     */
    private boolean mIsLiving = false;
    private final LifecycleObserver mObserver;
    /**
     * Stays null until setLifeCycleComponent runs; while it is null, showing and hiding skip the
     * observer step and only change the animation and event registration.
     */
    private LifecycleOwner mLifecycle;

    public PresenterCardViewHolder(View itemView) {
        super(itemView);
        mTaivAvatar = (TvAvatarImageView) itemView.findViewById(R.id.taiv_presenter_item_avatar);
        mAvatar = new RecyclerStateImageWrapper(mTaivAvatar);
        mName = (AppCompatTextView) itemView.findViewById(R.id.aptv_presenter_item_name);
        mDesc = (AppCompatTextView) itemView.findViewById(R.id.aptv_presenter_item_desc);
        mStateView = itemView.findViewById(R.id.loading_iv);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph298);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }
        // One observer per holder, created once and then added or removed as the card shows and
        // hides.
        mObserver = new LifecycleObserver(PresenterCardViewHolder.this);

    }

    /**
     * 获取当前viewItem的高度
     *
     * @return 高度
     */
    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public void reset() {
        mName.setText(null);
        mDesc.setText(null);
    }

    public void displayAvatar(String url) {
        mAvatar.display(url);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    @Override
    protected void setLifeCycleComponent(ViewModelProvider viewModelProvider, LifecycleOwner lifecycle) {
        super.setLifeCycleComponent(viewModelProvider, lifecycle);
        mLifecycle = lifecycle;
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView recyclerView) {
        super.onHolderViewShow(recyclerView);
        mAvatar.attach2RecyclerView(recyclerView);
        onHolderViewShow();
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView recyclerView) {
        super.onHolderViewHide(recyclerView);
        mAvatar.detachFromRecyclerView(recyclerView);
        onHolderViewHide();
    }


    private void onHolderViewShow() {
        show();
        if (mLifecycle != null) {
            mLifecycle.getLifecycle().addObserver(mObserver);
        }
    }

    private void onHolderViewHide() {
        hide();
        if (mLifecycle != null) {
            mLifecycle.getLifecycle().removeObserver(mObserver);
        }
    }

    //--------------------Event----------------------------------

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTabChanged(Events.RecommendTabUnSelectedEvent event) {
        KLog.info(TAG, "===onTabChanged->=====");
        // Leaving the recommend tab is handled like the card going off screen: the animation
        // stops, events are unregistered and the observer is removed.
        onHolderViewHide();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLivePlayEvent(LiveEvent.LiveRoomEvent event) {
        KLog.info(TAG, "===onLivePlayEvent:" + event.exitRoom);
        // An exitRoom event puts the animation back to the stored living state; any other
        // live-room event stops it. For example, entering a room while mIsLiving is true still
        // hides the animation.
        if (event.exitRoom) {
            setLivingStateView(mIsLiving);
        } else {
            setLivingStateView(false);
        }
    }

    //-----------------------播放动画----------------------------
    private void show() {
        setLivingStateView(mIsLiving);
        ArkUtils.register(this);
    }

    private void hide() {
        setLivingStateView(false);
        ArkUtils.unregister(this);
    }

    /**
     * Holds the card only through a WeakReference, so adding this observer to the host lifecycle
     * does not by itself keep the card reachable. Once the card is collected, its callbacks do
     * nothing.
     */
    private static class LifecycleObserver implements DefaultLifecycleObserver {
        private final WeakReference<PresenterCardViewHolder> holderWeakReference;

        private LifecycleObserver(PresenterCardViewHolder holder) {
            holderWeakReference = new WeakReference<>(holder);
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            // Stop and destroy are only logged.
            KLog.info(TAG, "===onStop->=====");
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            KLog.info(TAG, "===onDestroy->=====");
        }

        /**
         * Pause calls hide, which stops the animation and unregisters events but leaves this
         * observer attached, so the matching resume can call show.
         */
        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            PresenterCardViewHolder holder = holderWeakReference.get();
            if (holder != null) {
                KLog.info(TAG, "===onPause->=====");
                holder.hide();
            }
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            PresenterCardViewHolder holder = holderWeakReference.get();
            if (holder != null) {
                KLog.info(TAG, "===onResume->play=====");
                holder.show();
            }
        }
    }

    public void setLivingState(boolean isLiving) {
        mIsLiving = isLiving;
        setLivingStateView(isLiving);
    }

    private void setLivingStateView(boolean isLiving) {
        if (isLiving) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.playAnimation();
        } else {
            mStateView.cancelAnimation();
            mStateView.setVisibility(View.GONE);

        }

    }

    /**
     * Reads the view's visibility, not mIsLiving: after hide or a live-room entry it returns false
     * even when the stored flag is true.
     */
    public boolean isLiving() {
        return mStateView.getVisibility() == View.VISIBLE;
    }


}
