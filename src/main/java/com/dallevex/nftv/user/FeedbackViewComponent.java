/*
 * Shows a QR code the user scans to reach a feedback page, with loading and error views drawn over
 * the code's container by an AbsStateViewHelper. attachToContainer inflates the view once, adds it
 * and starts loadQrCode. When the dynamic config key key_feedback_qrcode_use_short is on (default
 * true), loadQrCode asks the GetNFTVShortWord request for a short word for the submit-page URL and
 * draws the QR bitmap locally on a background thread. If that option is off, the short word is
 * empty or the request fails, loadLongUrl instead downloads a ready-made QR image from the
 * feedback URL, retrying once if the image is too small. The refresh action on the error view runs
 * loadQrCode again.
 */
package com.dallevex.nftv.user;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.HUYA.GetNFTVShortWordRsp;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.tv.AbsStateViewHelper;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.util.QRCodeCreator;
import com.dallevex.nftv.view.IViewComponent;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class FeedbackViewComponent implements IViewComponent {
    /**
     * Both base URLs end in "?" because getLoadUrl appends "uid=..." directly after them.
     * FEED_BACK_URL is fetched as an image, and SUBMIT_PAGE is the default for
     * key_feedback_submit_url, the text encoded into locally drawn codes.
     */
    private static final String FEED_BACK_URL = "https://feedback.example/genFBQRCode?";
    private static final String SUBMIT_PAGE = "http://feedback.example/androidTVFeedback/submitPage?";
    /**
     * State ids passed to mStateViewHelper; createStateView turns each one into its view.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = -1;

    private View mFeedbackView;
    private FrameLayout mQRCodeContainer;
    private ImageView mSimpleDraweeView;
    /**
     * 540dp converted to pixels in initFeedbackView. It is the size of the locally drawn QR code
     * and of the downloaded image, and it sets the too-small threshold.
     */
    private int _dp540;
    /**
     * Whether the long url image was already fetched again for being too small in this load.
     */
    private boolean mSmallImageRetried;

    @Override
    public void release() {

    }

    private View createErrorUI(FrameLayout container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.layout_qrcode_feedback_error, container, false);
        // Clicking refresh restarts the whole load, including the short-word attempt.
        view.findViewById(R.id.feedback_refresh_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQrCode();
            }
        });
        return view;
    }

    private View createLoadingUI(FrameLayout container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View loadingUI = inflater.inflate(R.layout.layout_qrcode_feedback_loading, container, false);
        // The animation plays only while the loading view is attached and is cancelled when the
        // state helper removes it, so it does not keep running behind the QR code.
        loadingUI.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (v != loadingUI) {
                    return;
                }
                LottieAnimationStateView stateView = v.findViewById(R.id.feedback_iv);
                if (null != stateView) {
                    stateView.playAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (v != loadingUI) {
                    return;
                }

                LottieAnimationStateView stateView = (LottieAnimationStateView) v.findViewById(R.id.feedback_iv);
                if (null != stateView) {
                    stateView.cancelAnimation();
                }
            }

        });
        return loadingUI;
    }

    /**
     * Only unparents the view and keeps it inflated, so the next attachToContainer reuses it
     * without a new inflate.
     */
    public void detachFromContainer() {
        if (mFeedbackView != null) {
            ViewUtils.removeParent(mFeedbackView);
        }
    }

    @Override
    public boolean isShowing() {
        // Reports attachment only; a view hidden with hide() but still in a parent counts as
        // showing.
        return mFeedbackView != null && mFeedbackView.getParent() != null;
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        // Attaching again to the same container does nothing and does not reload. Attaching while
        // the view sits in another parent throws, so detachFromContainer must be called first.
        if (mFeedbackView != null) {
            ViewParent parent = mFeedbackView.getParent();
            if (parent == container) {
                return;
            }

            if (parent != null) {
                throw new IllegalStateException("feedback view has been attach to other parent "+parent.toString());
            }
        }

        // Any other children of the container are removed before the feedback view is added.
        container.removeAllViews();
        if (mFeedbackView == null) {
            initFeedbackView(container);
        }

        container.addView(mFeedbackView);
        // Every attach that gets past the checks above starts a fresh QR load.
        loadQrCode();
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

    private void initFeedbackView(ViewGroup container) {
        // For example, on a screen with density 2.0 this gives 1080 px.
        _dp540 = DensityUtil.dip2px(container.getContext(), 540);
        mFeedbackView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_feedback_qrcode_feedback, container, false);
        mQRCodeContainer = mFeedbackView.findViewById(R.id.fl_qrcode_container);
        mSimpleDraweeView = mFeedbackView.findViewById(R.id.feedback_sdv);
        // Loading and error views are placed inside the QR container, over the image.
        mStateViewHelper.attach2View(mQRCodeContainer);
    }

    private final AbsStateViewHelper mStateViewHelper = new AbsStateViewHelper() {
        @Override
        public View createStateView(FrameLayout container, int state) {
            View ret = null;
            switch (state) {
                case STATE_ERROR:
                    ret = createErrorUI(container);
                    break;

                case STATE_LOADING:
                    ret = createLoadingUI(container);
                    break;

                default:
                    break;
            }

            // Unknown states get an empty View, so the helper is never handed null.
            if (ret == null) {
                ret = new View(container.getContext());
            }

            return ret;
        }
    };


    private void loadQrCode() {
        // The image view exists only after initFeedbackView, so a refresh before the first attach
        // is ignored.
        if (mSimpleDraweeView == null) {
            return;
        }
        // Resets the retry flag so each new load may retry one small image.
        mSmallImageRetried = false;
        mStateViewHelper.updateState(STATE_LOADING);
        if (ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_feedback_qrcode_use_short", true)) {
            String originalUrl = getLoadUrl(ServiceCenter.getService(IDynamicConfigModule.class).getString("key_feedback_submit_url", SUBMIT_PAGE)).toString();
            KLog.info("FeedbackViewComponent", "original url is:" + originalUrl);
            new NFTVUiWupFunction.GetNFTVShortWord(originalUrl) {
                @Override
                public void onResponse(GetNFTVShortWordRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    KLog.info("FeedbackViewComponent", "short url is:" + response.sShortWord);
                    if (FP.empty(response.sShortWord)) {
                        loadLongUrl();
                        return;
                    }

                    userShortUrl(response.sShortWord);
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    KLog.error("FeedbackViewComponent", "short url error", error);
                    loadLongUrl();
                }
            }.execute();
        } else {
            loadLongUrl();
        }
    }

    /**
     * For a logged-in user the result is base + "uid=<uid>&appVersion=<version>". Otherwise it is
     * base + "uid=<anonymous uid>&gid=<guid>&appVersion=<version>". The builder is returned so
     * loadLongUrl can append more parameters.
     */
    private StringBuilder getLoadUrl(String baseUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);

        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (loginModule.isLogin()) {
            sb.append("uid=").append(loginModule.getUid());
        } else {
            sb.append("uid=").append(loginModule.getAnonymousUid())
                    .append("&gid=").append(WupHelper.getGuid());
        }
        sb.append("&appVersion=")
                .append(ArkValue.versionName());
        return sb;
    }

    /**
     * Drawing the QR code runs off the main thread. Hiding the loading state and setting the
     * bitmap are posted back to the main thread.
     */
    private void userShortUrl(String shortWord) {
        KHandlerThread.runAsync(() -> {
            final Bitmap bitmap = QRCodeCreator.createQRCode(shortWord, _dp540, false);
            KHandlerThread.runOnMainThread(() -> {
                mStateViewHelper.hideState();
                mSimpleDraweeView.setImageBitmap(bitmap);
            });
        });
    }

    private void loadLongUrl() {
        mSimpleDraweeView.setPadding(0,0,0,0);
        StringBuilder sb = getLoadUrl(FEED_BACK_URL);

        // The view's current pixel size is sent as query parameters; before the view has been laid
        // out, both values are 0.
        sb.append("&width=").append(mSimpleDraweeView.getWidth())
                .append("&height=").append(mSimpleDraweeView.getHeight());

        // The image is requested at a target of _dp540 by _dp540 pixels, independent of the width
        // and height sent in the query.
        ImageUtils.loadImage(BaseApp.gContext,
                sb.toString(),
                _dp540, _dp540, new ImageUtils.BitmapLoadListener() {
                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        KLog.debug("FEEDBACK", "feedback image size %dx%d ", loadedImage.getWidth(), loadedImage.getHeight());
                        // An image under half the target size is fetched again, e.g. with _dp540 =
                        // 1080, a width under 540 retries. Only one retry is made per load; after
                        // that the returned image is shown as it is.
                        if ((loadedImage.getWidth() * 2) < _dp540 && !mSmallImageRetried) {
                            mSmallImageRetried = true;
                            // The retry is posted to the view's queue, so it starts after this
                            // callback returns rather than inside it.
                            mSimpleDraweeView.post(() -> {
                                // 返回位图太小，重新获取
                                loadLongUrl();
                            });
                        } else {
                            mStateViewHelper.hideState();
                            mSimpleDraweeView.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingFail(String reason) {
                        // Only failures reach the error view, whose refresh button starts
                        // loadQrCode again.
                        mStateViewHelper.updateState(STATE_ERROR);
                    }
                });
    }
}
