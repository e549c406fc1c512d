/*
 * Shows a "video ended" placeholder over the player. `NextTipsListener` receives the player's end
 * action and calls `initView` through `showNoLivingView`. The first call inflates the stub and
 * adds a `NoLivingView` to the container. Later calls make the existing container and view visible
 * again. `hide` and `isVisibleToUser` use only the container's visibility, and `autoPlayNext`
 * triggers the same path as a real end of playback.
 */
package com.dallevex.nftv.dlna.video.impl.controller;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.room.view.NoLivingView;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.controller.IVideoComponentController;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DLNAVideoNextTipsController implements IVideoComponentController {
    private Activity mActivity;
    private View mParent;
    private final ViewStub mStubParent;
    private FrameLayout mNoLivingContainer;
    private NoLivingView mNoLivingView;

    private final NextTipsListener mNextTipsListener = new NextTipsListener(this);

    public ISimpleVideoPlayer.PlayerStateListener getNextTipsListener() {
        return mNextTipsListener;
    }

    public DLNAVideoNextTipsController(Activity activity, ViewStub viewStub) {
        mActivity = activity;
        mStubParent = viewStub;
    }

    @Override
    public void show() {
        initView();
        // When no `IDLNAVideoModule` service is registered, the whole inflated layout is hidden
        // right after being set up.
        if (ServiceCenter.getService(IDLNAVideoModule.class) == null){
            mParent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return mNoLivingContainer != null && mNoLivingContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        if (mNoLivingContainer == null) {
            return;
        }
        // Does nothing if the placeholder was never inflated.
        if (mNoLivingContainer.getVisibility() == View.VISIBLE) {
            mNoLivingContainer.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Later calls only make the existing views visible. On the first call, the inflated
        // layout's own visibility is left as it is.
        if (mNoLivingContainer != null && mNoLivingView != null) {
            mNoLivingContainer.setVisibility(View.VISIBLE);
            mNoLivingView.setVisibility(View.VISIBLE);
        } else {
            // If `mParent` is set but the container or view is missing, the method returns without
            // any change.
            if (mParent != null) return;
            mParent = mStubParent.inflate();
            mNoLivingContainer = mParent.findViewById(R.id.fl_no_living_container);
            mNoLivingView = new NoLivingView(mParent.getContext());
            mNoLivingView.isVideoRoom(true);
            mNoLivingView.setTitle("视频已结束");
            mNoLivingContainer.addView(mNoLivingView);
        }
    }

    /**
     * Builds the hint text with an icon. The span covers indices 5 to 7, which is the two arrow
     * characters, and replaces them with a square icon sized from a dimension resource and aligned
     * to the text baseline.
     */
    public SpannableString getOpTips() {
        String str = "按【上下键▲▼】打开视频列表";
        SpannableString sp = new SpannableString(str);
        Resources resources = BaseApp.gContext.getResources();
        int size = resources.getDimensionPixelSize(R.dimen.dpw32);
        final Drawable drawable = resources.getDrawable(R.mipmap.huya_key_up_down_icon);
        drawable.setBounds(0, 0, size, size);
        sp.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static class NextTipsListener extends ISimpleVideoPlayer.PlayerStateListener {
        final private DLNAVideoNextTipsController mController;


        public NextTipsListener(DLNAVideoNextTipsController controller) {
            super(controller);
            mController = controller;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            mController.showNoLivingView();
        }
    }

    void autoPlayNext() {
        // Calls the listener's end handler directly, so the placeholder appears just as it does
        // when playback ends.
        mNextTipsListener.onEndAction();
    }

    private void showNoLivingView() {
        initView();
    }

}
