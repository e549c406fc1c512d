/*
 * Builds a QR-code login panel around a web view, with loading and error layouts, that a host can
 * attach to and detach from a container. attachToContainer inflates the layout on first use, then
 * adds it to the given group unless it is already there. show and hide register and unregister
 * this object on the ArkUtils event bus and reload or pause the page through a UserLoginView
 * adapter that returns the inflated child views. While registered, login failure events show a
 * toast; release unregisters and destroys the login view.
 */
package com.duowan.kiwitv.user.login;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.user.login.view.UserLoginView;
import com.dallevex.nftv.view.IViewComponent;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WechatLoginViewComponent implements IViewComponent {


    /**
     * Root of the inflated layout; null until initView succeeds, and null again if inflation
     * throws, so most public methods check it before touching views.
     */
    private ViewGroup mContent;
    private KiwiWebView mLoginQRCode;
    private UserLoginView mUserLoginView;

    @Override
    public void attachToContainer(ViewGroup group) {
        // Inflation is lazy; when it failed earlier, mContent is still null and the next attach
        // tries again.
        if (null == mContent) {
            initView(group);
        }

        if (null == mContent) {
            return;
        }

        // Skips adding when the content already sits under this group, so repeated attach calls do
        // not add it twice.
        if (ViewUtils.isViewDescendant(group, mContent)) {
            return;
        }

        // Inflating with group as root normally leaves params built for that group, so the
        // MATCH_PARENT fallback only applies when none were set.
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        group.addView(mContent, lp);

    }

    private void initView(ViewGroup group) {
        try {
            // Passing group with attachToRoot false gives the view layout params suited to the
            // group without adding it yet; attachToContainer adds it afterwards.
            mContent = (ViewGroup) LayoutInflater.from(group.getContext()).inflate(R.layout.view_login_wechat_component, group, false);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any inflation failure leaves the component without content, and show, hide and
            // isAttached treat that as a no-op or false.
            mContent = null;
            return;
        }

        mLoginQRCode = mContent.findViewById(R.id.wv_wechat_login);
        final LinearLayout loginError = mContent.findViewById(R.id.ll_wechat_login_error);
        final LinearLayout loginLoad = mContent.findViewById(R.id.ll_wechat_login_load);
        final LottieAnimationStateView loginLoadImage = mContent.findViewById(R.id.lasv_wechat_login_load_iv);
        final TextView loginLoadTip = mContent.findViewById(R.id.tv_wechat_login_load_text);
        Context context = mContent.getContext();
        /**
         * 格式化特定的文字
         */
        AppCompatTextView textView = mContent.findViewById(R.id.aptv_wechat_login_qrcode_hint);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(context.getString(R.string.wechat_login_tip));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Span indices are fixed character offsets into the tip string: here characters 3 and 4
        // turn bold (end index 5 is exclusive), so rewording the resource means updating these
        // numbers.
        stringBuilder.setSpan(styleSpan,3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ImageSpan imageSpan = new ImageSpan(context, R.drawable.icon_wechat, ImageSpan.ALIGN_BOTTOM);
        Drawable d = imageSpan.getDrawable();
        // Only bitmap-backed drawables get their density set to the screen's densityDpi; other
        // drawable types are left as they are.
        if (d instanceof BitmapDrawable) {
            ((BitmapDrawable) d).getBitmap().setDensity(context.getResources().getDisplayMetrics().densityDpi);
        }
        // The icon is drawn in place of the single character at index 2 of the tip string.
        stringBuilder.setSpan(imageSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);

        // Adapter through which the login view reaches the views found above; the locals are final
        // so the anonymous class can capture them.
        mUserLoginView = new UserLoginView() {
            @NonNull
            @Override
            public KiwiWebView getWebView() {
                return mLoginQRCode;
            }

            @NonNull
            @Override
            public LinearLayout getErrorLayout() {
                return loginError;
            }

            @NonNull
            @Override
            public LinearLayout getLoadLayout() {
                return loginLoad;
            }

            @NonNull
            @Override
            public LottieAnimationStateView getLoadImg() {
                return loginLoadImage;
            }

            @NonNull
            @Override
            public TextView getLoadTip() {
                return loginLoadTip;
            }

            @Override
            public void loadBefore(String url) {

            }

            @Override
            public void loginSuccess() {
                KLog.debug("LOGIN", "wechat qr code login success ");
            }

            @Override
            public void loginFail() {
            }

            @Override
            public void pause() {
                // Runs the page's hideQRCode script before pausing the web view; hide relies on
                // this.
                getWebView().loadUrl("javascript:hideQRCode()");
                getWebView().onPause();
            }

            @Override
            public String getOriginUrl() {
                // The login URL is read from the login module on each call instead of being stored
                // here.
                return ServiceCenter.getService(ILoginModule.class).getWeixinLoginURL();
            }
        };
        // Tapping the QR area reloads the page, which lets the user retry after an error or
        // expired code.
        mContent.findViewById(R.id.fl_wechat_login_qrcode_container).setOnClickListener(view -> {
            mUserLoginView.reload();
        });
    }

    @Override
    public void detachFromContainer() {
        if (null != mContent) {
            ViewUtils.removeParent(mContent);
        }
    }

    @Override
    public void show() {

        // Registration comes before the null check, so the failure toast still works when the
        // layout failed to inflate.
        ArkUtils.register(this);

        if (null == mContent) {
            return;
        }

        // Each show reloads the page, so a fresh QR code is requested every time the panel
        // appears.
        mUserLoginView.reload();
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {

        ArkUtils.unregister(this);

        if (null == mContent) {
            return;
        }
        mUserLoginView.pause();
        mContent.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread because it shows a toast; it only arrives between show and hide
     * or release.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(EventLogin.LoginFail result){
        TvToast.text("登录失败");
    }

    @Override
    public void release() {
        ArkUtils.unregister(this);

        // mUserLoginView is null when initView never ran or stopped after an inflation failure.
        if (null != mUserLoginView) {
            mUserLoginView.destroy();
        }
    }

    @Override
    public boolean isAttached() {
        // Attached means the content exists and currently has a parent.
        return null != mContent && null != mContent.getParent();
    }
}
