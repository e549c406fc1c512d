/*
 * Shows a TV dialog with two QR-code login web views. Each is wrapped in an anonymous
 * UserLoginView that hands over its web view, error, loading and image widgets and a login URL
 * from ILoginModule. A successful login in either view dismisses the dialog, and the dismiss
 * listener destroys both views. The Enter or D-pad centre key reloads whichever view reports that
 * it needs a reload. If building the views throws, a WebView crash layout replaces the content and
 * the login views may stay null, which is why each listener checks them.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.dallevex.nftv.user.login.view.UserLoginView;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LoginDialog extends TvDialog {

    UserLoginView mHuyaLoginView;
    UserLoginView mWeixinLoginView;

    public LoginDialog(final Activity context) {
        super(context);

        Log.e("LoginDialog", "create");
        try{
            // The layout is inflated without a parent and set as the dialog's content; the locals
            // are final because the anonymous login views capture them.
            View inflate = LayoutInflater.from(context).inflate(R.layout.login_dialog_layout, null);
            mDialog.setContentView(inflate);
            final KiwiWebView mHYLoginView = (KiwiWebView) inflate.findViewById(R.id.huya_login_qrcode);
            final KiwiWebView mWXLoginView = (KiwiWebView) inflate.findViewById(R.id.weixin_login_qrcode);

            final LinearLayout mHYErrorLayout = (LinearLayout) inflate.findViewById(R.id.login_error_ll);
            final LinearLayout mWXErrorLayout = (LinearLayout) inflate.findViewById(R.id.wx_login_error_ll);
            final LinearLayout mHYLoadView = (LinearLayout) inflate.findViewById(R.id.login_hy_load_ll);
            final LinearLayout mWXLoadView = (LinearLayout) inflate.findViewById(R.id.login_wx_load_ll);
            final ImageView mHYLoadImg = (ImageView) inflate.findViewById(R.id.load_hy_iv);
            final ImageView mWXLoadImg = (ImageView) inflate.findViewById(R.id.load_wx_iv);

            mHuyaLoginView = new UserLoginView() {
                @NonNull
                @Override
                public KiwiWebView getWebView() {
                    return mHYLoginView;
                }

                @NonNull
                @Override
                public LinearLayout getErrorLayout() {
                    return mHYErrorLayout;
                }

                @NonNull
                @Override
                public LinearLayout getLoadLayout() {
                    return mHYLoadView;
                }

                @NonNull
                @Override
                public ImageView getLoadImg() {
                    return mHYLoadImg;
                }

                @NonNull
                @Override
                public TextView getLoadTip() {
                    // Returns a fresh TextView on each call, and that view is not attached to the
                    // dialog's layout.
                    return new TextView(context);
                }

                @Override
                public void loginSuccess() {
                    dismiss();
                }

                @Override
                public void loadBefore(String url) {

                }

                @Override
                public String getOriginUrl() {
                    // The URL is fetched from the login module on each call rather than stored.
                    return ServiceCenter.getService(ILoginModule.class).getHuyaLoginURL();
                }

                @Override
                public void pause() {
                }

                // Bringing the first view back to normal also restores the second unless it is
                // waiting for a reload; the null check covers calls before mWeixinLoginView is
                // assigned or after construction failed.
                @Override
                public void showNormalState() {
                    super.showNormalState();
                    if (mWeixinLoginView!=null&& !mWeixinLoginView.isShouldReload()) {
                        mWeixinLoginView.showNormalState();
                    }
                }
            };
            mWeixinLoginView = new UserLoginView() {
                @NonNull
                @Override
                public KiwiWebView getWebView() {
                    return mWXLoginView;
                }

                @NonNull
                @Override
                public LinearLayout getErrorLayout() {
                    return mWXErrorLayout;
                }

                @NonNull
                @Override
                public LinearLayout getLoadLayout() {
                    return mWXLoadView;
                }

                @NonNull
                @Override
                public ImageView getLoadImg() {
                    return mWXLoadImg;
                }

                @NonNull
                @Override
                public TextView getLoadTip() {
                    return new TextView(context);
                }

                @Override
                public void loginSuccess() {
                    dismiss();
                }

                @Override
                public void loadBefore(String url) {

                }

                @Override
                public String getOriginUrl() {
                    return ServiceCenter.getService(ILoginModule.class).getWeixinLoginURL();
                }

                @Override
                public void pause() {
                }
            };
        } catch (Exception e) {
            KLog.error("WebView crash");
            // 出错说明WebView不可用了，显示崩溃布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.huya_webview_crash_fragment, null);
            mDialog.setContentView(inflate);
        }

        

        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Either view can be null when the crash layout was shown, so each is destroyed
                // only if it exists.
                if (mHuyaLoginView != null)
                    mHuyaLoginView.destroy();
                if (mWeixinLoginView != null)
                    mWeixinLoginView.destroy();
                Log.e("LoginDialog", "onDismiss");
            }
        };
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean keyCodeEnter = false;
                // Only the key-down of Enter or D-pad centre counts, so one press is not handled
                // twice for its down and up events.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCodeEnter = true;
                }

                if (keyCodeEnter) {
                    boolean handled = false;
                    // The views are checked independently, so one press can reload both. The key
                    // is consumed only when at least one reload ran, so other keys, and presses
                    // with nothing to reload, fall through to default handling.
                    if (mHuyaLoginView != null && mHuyaLoginView.isShouldReload()) {
                        mHuyaLoginView.reload();
                        handled = true;
                    }
                    if (mWeixinLoginView != null && mWeixinLoginView.isShouldReload()) {
                        mWeixinLoginView.reload();
                        handled = true;
                    }
                    return handled;
                }

                return false;
            }
        });
        mDialog.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public int getStyle() {
        return R.style.login_dialog;
    }

}
