/*
 * Provides the QR-code login panel as a view component. On the first attach it inflates the
 * layout, wraps the WebView and its load and error views in a UserLoginView subclass, and adds the
 * content to the container. show and hide toggle visibility, register with or unregister from
 * ArkUtils, and reload or pause the login page. release destroys the login view and detaches the
 * content. show and hide leave the views untouched while the content is null, so the panel has to
 * be attached before it can appear.
 */
package com.dallevex.nftv.user.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.user.login.view.UserLoginView;
import com.dallevex.nftv.view.IViewComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Login by scanning a QR code shown in a WebView. Its layout is inflated on attach and
 * reused on later attaches until it is detached.
 */
public class HYLoginViewComponent implements IViewComponent{
    /**
     * Null until inflated and again after detachFromContainer; the other methods treat null as not
     * initialised.
     */
    private ViewGroup mContent;
    private KiwiWebView mLoginQRCode;
    private UserLoginView mUserLoginView;


    @Override
    public void attachToContainer(ViewGroup container) {
        if (mContent == null) {
            initView(container);
        }

        // initView sets mContent back to null when inflation throws, so nothing is added in that
        // case.
        if (mContent == null) {
            return;
        }

        // Skips the add when the content already sits under this container.
        if (ViewUtils.isViewDescendant(container, mContent)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
        // Falls back to match-parent in both directions when the content carries no layout params.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.addView(mContent, layoutParams);
    }

    @Override
    public void show() {
        // Registration happens even while the content is null, so a later hide or release is what
        // unregisters it.
        ArkUtils.register(this);
        if (null == mContent) {
            return;
        }
        mContent.setVisibility(View.VISIBLE);
        // Each show reloads the login page, not only the first one.
        mUserLoginView.reload();
    }

    @Override
    public void hide() {
        ArkUtils.unregister(this);
        if (null == mContent) {
            return;
        }
        mContent.setVisibility(View.GONE);
        // This is the anonymous override below: it hides the QR code through a page script and
        // pauses the WebView.
        mUserLoginView.pause();
    }

    @Override
    public void release() {
        ArkUtils.unregister(this);
        if (null != mUserLoginView) {
            mUserLoginView.webPause();
            mUserLoginView.destroy();
        }
        // The WebView reference is dropped after the login view is destroyed; detaching then
        // forgets the content, so a later attach inflates a new one.
        mLoginQRCode = null;
        detachFromContainer();
    }


    private void initView(ViewGroup container) {
        try {
            // Inflated with the container only for layout params and not attached;
            // attachToContainer adds it.
            mContent = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.view_login_component, container, false);
        } catch (Throwable e) {
            e.printStackTrace();
            mContent = null;
            return;
        }

        mLoginQRCode = mContent.findViewById(R.id.wv_huya_login);
        final LinearLayout loginError = mContent.findViewById(R.id.ll_huya_login_error);
        final LinearLayout loginLoad = mContent.findViewById(R.id.ll_huya_login_load);
        final LottieAnimationStateView loginLoadImage = mContent.findViewById(R.id.lasv_huya_login_load_iv);
        final TextView loginLoadTip = mContent.findViewById(R.id.tv_huya_login_load_text);
        TvImageView loginPrizeHint = mContent.findViewById(R.id.iv_login_hint_prize);
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        // The hint shows by default when the flag is unset; an empty image URL leaves it visible
        // with no image loaded.
        if (dynamicConfigModule.getBoolean("key_show_login_prize_hint", true)) {
            loginPrizeHint.setVisibility(View.VISIBLE);
            String iconUrl = dynamicConfigModule.getString("key_login_prize_hint_image", "");
            if (!FP.empty(iconUrl)) {
                ImageLoader.display(container.getContext(), loginPrizeHint, iconUrl);
            }
        } else {
            loginPrizeHint.setVisibility(View.GONE);
        }
        // The anonymous subclass gives UserLoginView the views found above and takes the login URL
        // from the login module.
        mUserLoginView = new UserLoginView(mLoginQRCode) {
            @Override
            public LinearLayout getErrorLayout() {
                return loginError;
            }

            @Override
            public LinearLayout getLoadLayout() {
                return loginLoad;
            }

            @Override
            public LottieAnimationStateView getLoadImg() {
                return loginLoadImage;
            }

            @Override
            public TextView getLoadTip() {
                return loginLoadTip;
            }

            @Override
            public void loginSuccess() {
                KLog.debug("LOGIN", "hy qr code login success ");
            }

            @Override
            public void pause() {
                KiwiWebView webView = mLoginQRCode;
                if (webView != null) {
                    // The page script runs before onPause; nothing happens once release has
                    // cleared the field.
                    webView.loadUrl("javascript:hideQRCode()");
                    webView.onPause();
                }
            }

            @Override
            public void loadBefore(String cookies) {

            }

            @Override
            public String getOriginUrl() {
                return ServiceCenter.getService(ILoginModule.class).getHuyaLoginURL();
            }
        };
        // Tapping the QR-code area reloads the login page, which serves as the retry from the
        // error state.
        mContent.findViewById(R.id.ll_huya_login_qrcode_container).setOnClickListener((v)->{
            mUserLoginView.reload();
        });

        View.OnFocusChangeListener mEditFocusChangeListener = (view, hasFocus) -> {
            if (!hasFocus) {
                return;
            }

            view.post(() -> {
                if (!view.hasFocus()) {
                    return;
                }

                if (view instanceof EditText) {
                    final EditText editText = (EditText) view;
                    editText.setSelection(editText.getText().length());
                }

                final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive(view)) {
                    return;
                }

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            });
        };
    }

    /**
     * Also called by release; after it, isShowing returns false and the next attach inflates
     * again.
     */
    public void detachFromContainer() {
        if (mContent != null) {
            // All children are removed before detaching, so the content is dropped and the next
            // attach inflates it again.
            mContent.removeAllViews();
            ViewUtils.removeParent(mContent);
            mContent = null;
        }
    }

    @Override
    public boolean isShowing() {
        // Showing means having any parent, whatever the visibility, so hide leaves this true.
        return mContent != null && mContent.getParent() != null;
    }
}
