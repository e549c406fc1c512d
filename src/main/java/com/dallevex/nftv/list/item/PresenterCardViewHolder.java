/*
 * Presenter card for view type 4 with an avatar, a name, a description and an animated live
 * indicator. mIsLiving keeps the real live state; show and hide start or stop the animation and
 * register or unregister this holder on the ArkUtils event bus. Three sources drive them: the
 * holder being shown or hidden in the RecyclerView, the owner's resume and pause through the
 * nested observer, and two main-thread events. setLifeCycleComponent must supply the owner before
 * onHolderViewShow, or no observer is attached.
 */
package com.dallevex.nftv.list.item;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvCircleImageView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

import app.core.FragmentHost;
import android.arch.lifecycle.ViewModelProvider;
import app.core.SpareHolder2;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_presenter_card,
        type = 4)
public class PresenterCardViewHolder extends NFTVDynamicViewModelViewHolder {

    public static final String TAG = "PresenterCardViewHolder";

    public final TvCircleImageView mTaivAvatar;

    public final AppCompatTextView mName;
    public final AppCompatTextView mDesc;
    // 直播状态：显示
    public final LottieAnimationStateView mStateView;

    public final int mItemHeight;

    /**
     * Written only by setLivingState. show and the enable event read it, so forcing the animation
     * off never loses the real live state.
     */
    public boolean mIsLiving = false;

    /**
     * Set by setLifeCycleComponent and null until then. In that case show and hide still run, but
     * no observer is attached.
     */
    public LifecycleOwner mLifecycle;

    /**
     * A single observer per holder, so the object added on show is the same one removed on hide.
     * It refers to the holder only weakly.
     */
    public final LifecycleObserver mObserver = new LifecycleObserver(this);

    public PresenterCardViewHolder(View itemView) {
        super(itemView);
        mTaivAvatar = itemView.findViewById(R.id.taiv_presenter_item_avatar);
        mName = itemView.findViewById(R.id.aptv_presenter_item_name);
        mDesc = itemView.findViewById(R.id.aptv_presenter_item_desc);
        mStateView = itemView.findViewById(R.id.loading_iv);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_category_item_height);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    private void setLivingStateView(boolean isShowStateView) {
        // Showing makes the view visible and then plays the animation. Hiding cancels the
        // animation first and then removes the view from layout with GONE.
        if (isShowStateView) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.playAnimation();
        } else {
            mStateView.cancelAnimation();
            mStateView.setVisibility(View.GONE);
        }
    }

    public void displayAvatar(String url) {
        displayImage(mTaivAvatar, url, null);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setLivingState(boolean isLiving) {
        // The flag is stored before the view is updated, so later show calls and enable events
        // restore this same state.
        mIsLiving = isLiving;
        setLivingStateView(isLiving);
    }

    private void show() {
        setLivingStateView(mIsLiving);

        // While registered, onLivePlayEvent and onStopVideoPlay receive events; hide unregisters.
        ArkUtils.register(this);
    }

    private void hide() {
        // 隐藏直播状态动画
        setLivingStateView(false);

        ArkUtils.unregister(this);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView rv) {
        super.onHolderViewHide(rv);

        // Calls the private no-argument overload, which onStopVideoPlay also uses, so both paths
        // stop the indicator and detach the observer the same way.
        onHolderViewHide();
    }

    private void onHolderViewHide() {
        hide();

        // The null check covers a holder hidden before any owner was supplied.
        if (mLifecycle != null) {
            mLifecycle.getLifecycle().removeObserver(mObserver);
        }
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView rv) {
        super.onHolderViewShow(rv);
        onHolderViewShow();
    }

    private void onHolderViewShow() {
        show();

        if (mLifecycle != null) {
            // Lifecycle replays events up to the owner's current state when an observer is added.
            // If the owner is already resumed, the observer's onResume calls show again at once.
            mLifecycle.getLifecycle().addObserver(mObserver);
        }
    }

    @Override
    public void reset() {
        mName.setText(null);
        mDesc.setText(null);
    }

    @Override
    public void setLifeCycleComponent(ViewModelProvider lifecycleComponent, LifecycleOwner lifecycle) {
        super.setLifeCycleComponent(lifecycleComponent, lifecycle);
        // The owner is kept so the observer can be attached when the card is shown and detached
        // when it is hidden.
        mLifecycle = lifecycle;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLivePlayEvent(FragmentHost event) {
        KLog.info(TAG, "===onLivePlayEvent:" + event.enabled);
        // When enabled is true, the indicator is restored to the saved mIsLiving. When it is
        // false, the indicator is forced off without changing mIsLiving, so a later enable brings
        // it back.
        if (event.enabled) {
            setLivingStateView(mIsLiving);
        } else {
            setLivingStateView(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStopVideoPlay(SpareHolder2 event) {
        KLog.info(TAG, "===onTabChanged->=====");
        // Treated like the card leaving the screen. The indicator stops, the event bus
        // registration is dropped and the observer is removed, so no further events arrive until
        // onHolderViewShow runs again.
        onHolderViewHide();
    }

    /**
     * Forwards the owner's resume and pause to show and hide on the holder it was created for. The
     * other callbacks only log or do nothing.
     */
    public static class LifecycleObserver implements DefaultLifecycleObserver {

        public final WeakReference<PresenterCardViewHolder> weakHolder;

        public LifecycleObserver(PresenterCardViewHolder holder) {
            weakHolder = new WeakReference<>(holder);
        }

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {

        }

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {

        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // get returns null once the holder has been collected, and then the callback does
            // nothing.
            PresenterCardViewHolder holder = weakHolder.get();
            if (holder != null) {
                KLog.info(TAG, "===onResume->play=====");
                holder.show();
            }
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            // Pause hides the indicator and unregisters from the bus but keeps the observer
            // attached, so the next resume can call show again.
            PresenterCardViewHolder holder = weakHolder.get();
            if (holder != null) {
                KLog.info(TAG, "===onPause->=====");
                holder.hide();
            }
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            KLog.info(TAG, "===onStop->=====");
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            KLog.info(TAG, "===onDestroy->=====");
        }
    }
}
