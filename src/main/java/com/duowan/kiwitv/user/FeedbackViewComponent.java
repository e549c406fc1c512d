/*
 * Shows a feedback QR code image inside a container supplied by the caller. attachToContainer
 * inflates the layout once, adds it to the parent and calls loadAgain. loadAgain builds a request
 * URL from the user id, the image view's size and the app version, then loads a 600dp square
 * bitmap through ImageUtils. Until the bitmap arrives, mStateViewHelper covers the QR area with a
 * loading view that animates while attached; on failure it shows an error view whose refresh
 * button calls loadAgain again. show, hide and detachFromContainer act only once the view exists.
 */
package com.duowan.kiwitv.user;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.base.LottieAnimationStateView;
import com.duowan.kiwitv.view.IViewComponent;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.ui.tv.AbsStateViewHelper;
import com.dallevex.ui.tv.utils.ViewUtils;

public class FeedbackViewComponent implements IViewComponent {
    public static final String FEED_BACK_URL = "http://feedback-qrcode.example/genFBQRCode?";
    /**
     * Keys passed to mStateViewHelper.updateState; createStateView maps them to the error view and
     * the loading view.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_LOADING = 0;
    private View mFeedbackView;
    private FrameLayout mQRCodeContainer;
    private ImageView mSimpleDraweeView;
    private AbsStateViewHelper mStateViewHelper = new AbsStateViewHelper() {
        @Override
        protected View createStateView(FrameLayout container, int state) {
            View stateView = null;
            switch (state) {
                case STATE_LOADING:
                    stateView = createLoadingUI(container);
                    break;
                case STATE_ERROR:
                    stateView = createErrorUI(container);
                    break;
            }
            // Any other state gets an empty View, so the helper never receives null.
            if (stateView == null) {
                stateView = new View(container.getContext());
            }
            return stateView;
        }
    };

    private View createErrorUI(FrameLayout container) {
        View stateView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_qrcode_feedback_error, container, false);
        stateView.findViewById(R.id.feedback_refresh_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAgain();
            }
        });
        return stateView;
    }

    private View createLoadingUI(FrameLayout container) {
        final View loadingView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_qrcode_feedback_loading, container, false);
        // The animation runs only while the loading view is in a window: it starts on attach and
        // is cancelled on detach.
        loadingView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (v != loadingView) {
                    return;
                }
                LottieAnimationStateView lottieAnimationStateView = (LottieAnimationStateView) v.findViewById(R.id.feedback_iv);
                if (lottieAnimationStateView != null) {
                    lottieAnimationStateView.playAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (v != loadingView) {
                    return;
                }
                LottieAnimationStateView lottieAnimationStateView = (LottieAnimationStateView) v.findViewById(R.id.feedback_iv);
                if (lottieAnimationStateView != null) {
                    lottieAnimationStateView.cancelAnimation();
                }
            }
        });

        return loadingView;
    }

    @Override
    public void attachToContainer(ViewGroup parent) {
        // Attaching again to the same parent does nothing, and attaching while the view sits in a
        // different parent throws IllegalStateException, so detachFromContainer must come first.
        if (mFeedbackView != null) {
            ViewParent currentSetParent = mFeedbackView.getParent();
            if (currentSetParent == parent) {
                return;
            } else if (currentSetParent != null) {
                throw new IllegalStateException("feedback view has been attach to other parent " + currentSetParent.toString());
            }
        }
        // Clears every other view from the parent, so the feedback view becomes its only child.
        // The layout is inflated on the first attach and reused after later detaches.
        parent.removeAllViews();
        if (mFeedbackView == null) {
            initFeedbackView(parent);
        }
        parent.addView(mFeedbackView);

        // Each attach that gets past the checks above starts a fresh QR load.
        loadAgain();
    }

    @Override
    public void show() {
        if (mFeedbackView != null) {
            mFeedbackView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mFeedbackView != null) {
            mFeedbackView.setVisibility(View.GONE);
        }
    }

    /**
     * 600dp converted to pixels in initFeedbackView; it is both the requested bitmap size and the
     * basis of the reload threshold.
     */
    private int _dp600;

    private void initFeedbackView(final ViewGroup parent) {
        _dp600 = DensityUtil.dip2px(parent.getContext(), 600f);
        mFeedbackView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_feedback_qrcode_feedback, parent, false);
        mQRCodeContainer = (FrameLayout) mFeedbackView.findViewById(R.id.fl_qrcode_container);
        mSimpleDraweeView = (ImageView) mFeedbackView.findViewById(R.id.feedback_sdv);
        // Hooks the state helper to the QR container, so the loading and error views are drawn
        // over the QR area.
        mStateViewHelper.attach2View(mQRCodeContainer);
    }

    @Override
    public void release() {

    }

    @Override
    public void detachFromContainer() {
        if (mFeedbackView != null) {
            ViewUtils.removeParent(mFeedbackView);
        }
    }

    @Override
    public boolean isAttached() {
        return mFeedbackView != null && mFeedbackView.getParent() != null;
    }


    /**
     * Does nothing before the view is inflated. The URL adds uid (the login uid, or the anonymous
     * uid when logged out), the image view's current width and height and the package versionName;
     * width and height read 0 if the view has not been laid out yet.
     */
    public void loadAgain() {
        if (mSimpleDraweeView == null) {
            return;
        }
        mStateViewHelper.updateState(STATE_LOADING);

        String feedBackUrl = null;
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        try {
            feedBackUrl = FEED_BACK_URL +
                    "uid=" + (loginModule.isLogin() ? loginModule.getUid() : loginModule.getAnonymousUid()) +
                    "&width=" + mSimpleDraweeView.getWidth() +
                    "&height=" + mSimpleDraweeView.getHeight() +
                    "&appVersion=" + BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The URL stays null only when the package lookup throws NameNotFoundException, and that
        // case shows the error state.
        if (TextUtils.isEmpty(feedBackUrl)) {
            setLoadingFail();
            return;
        }
        ImageUtils.loadImage(BaseApp.gContext, feedBackUrl, _dp600, _dp600, new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(final Bitmap bitmap) {
                KLog.debug("FEEDBACK", "feedback image size %dx%d ", bitmap.getWidth(), bitmap.getHeight());
                // an image narrower than half the requested size is reloaded
                if (bitmap.getWidth() * 2 < _dp600) {
                    mSimpleDraweeView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAgain();
                        }
                    });
                } else {
                    // Hiding the state view uncovers the QR image set on the next line.
                    mStateViewHelper.hideState();
                    mSimpleDraweeView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingFail(String imageUri) {
                // Any load failure switches to the error view, whose refresh button starts over
                // with loadAgain.
                setLoadingFail();
            }
        });
    }

    private void setLoadingFail() {
        mStateViewHelper.updateState(STATE_ERROR);
    }
}
