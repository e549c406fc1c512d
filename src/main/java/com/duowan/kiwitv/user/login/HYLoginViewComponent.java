/*
 * Account-and-password login panel paired with a web view that shows a login QR code, driven
 * through IViewComponent by a tab host. attachToContainer inflates the layout on first use and
 * adds it to the container. show registers for ArkUtils login events, reloads the QR page and
 * enables the form, while hide unregisters and pauses the page. A commit validates both fields,
 * disables the form and calls passportLogin, and the LoginFail or LoginSuccess event re-enables
 * it. detachFromContainer drops the inflated view, so a later attach inflates it again.
 */
package com.duowan.kiwitv.user.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.base.LottieAnimationStateView;
import com.duowan.kiwitv.user.login.view.UserLoginView;
import com.duowan.kiwitv.view.IViewComponent;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.ui.tv.utils.ViewUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Account and password login panel with a QR-code web view. It is created lazily on attach and
 * kept for reuse while the user switches tabs, until it is detached.
 */
public class HYLoginViewComponent implements IViewComponent {

    private ViewGroup mContent;
    private KiwiWebView mLoginQRCode;
    private UserLoginView mUserLoginView;
    private EditText mEtAccount;
    private Button mBtnCommit;
    private EditText mEtPwd;
    private TextView mErrorHint;

    /**
     * If inflation fails, mContent stays null and the method returns without attaching anything.
     */
    @UiThread
    @Override
    public void attachToContainer(@NonNull ViewGroup container) {
        if (mContent == null) {
            initView(container);
        }
        if (mContent == null) {
            return;
        }

        // Already inside this container: adding it again would make addView throw, because the
        // view already has a parent.
        if (ViewUtils.isViewDescendant(container, mContent)) {
            return;
        }
        // A freshly inflated view normally carries the container's params; this MATCH_PARENT
        // fallback is used only when it has none.
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.addView(mContent, lp);

        // The inputs are enabled here only when nobody is logged in.
        if (!ServiceCenter.getService(ILoginModule.class).isLogin()) {
            toggleLoginState(true);
        }
    }

    /**
     * Registration happens before the null check, so events are subscribed even if inflation
     * failed; hide and release unregister. The QR page is reloaded and the form enabled on every
     * show, whatever the login state.
     */
    @Override
    public void show() {
        ArkUtils.register(this);
        if (mContent == null) {
            return;
        }
        mContent.setVisibility(View.VISIBLE);
        mUserLoginView.reload();
        toggleLoginState(true);
    }

    /**
     * pause runs the override in initView, which hides the QR code through a JavaScript call and
     * pauses the web view.
     */
    @Override
    public void hide() {
        ArkUtils.unregister(this);
        if (mContent == null) {
            return;
        }
        mContent.setVisibility(View.GONE);
        mUserLoginView.pause();
    }

    /**
     * Destroys the web view helper and clears mLoginQRCode, which makes the pause override a
     * no-op. The detach then removes the child views and nulls mContent.
     */
    @Override
    public void release() {
        ArkUtils.unregister(this);
        if (mUserLoginView != null) {
            mUserLoginView.webPause();
            mUserLoginView.destroy();
        }
        mLoginQRCode = null;
        this.detachFromContainer();
    }

    /**
     * Inflation errors of any Throwable type are caught and leave mContent null; attach, show and
     * hide all check for that.
     */
    private void initView(@NonNull ViewGroup container) {
        try {
            mContent = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.view_login_component, container, false);
        } catch (Throwable t) {
            t.printStackTrace();
            mContent = null;
            return;
        }

        mLoginQRCode = mContent.findViewById(R.id.wv_huya_login);
        LinearLayout mLoginError = mContent.findViewById(R.id.ll_huya_login_error);
        LinearLayout mLoginLoad = mContent.findViewById(R.id.ll_huya_login_load);
        LottieAnimationStateView mLoginLoadImage = mContent.findViewById(R.id.lasv_huya_login_load_iv);
        TextView mLoginLoadTip = mContent.findViewById(R.id.tv_huya_login_load_text);
        mEtAccount = mContent.findViewById(R.id.et_huya_login_account_input);
        mEtPwd = mContent.findViewById(R.id.et_huya_login_pwd_input);
        mBtnCommit = mContent.findViewById(R.id.btn_huya_login_commit);
        mErrorHint = mContent.findViewById(R.id.aptv_huya_login_error_hint);

        // Supplies the loading and error views and the login URL from the login module to
        // UserLoginView. loadBefore does nothing, and loginSuccess only logs.
        mUserLoginView = new UserLoginView(mLoginQRCode) {

            @Override
            @NonNull
            public LinearLayout getErrorLayout() {
                return mLoginError;
            }

            @Override
            @NonNull
            public LinearLayout getLoadLayout() {
                return mLoginLoad;
            }

            @Override
            @NonNull
            public LottieAnimationStateView getLoadImg() {
                return mLoginLoadImage;
            }

            @Override
            @NonNull
            public TextView getLoadTip() {
                return mLoginLoadTip;
            }

            @Override
            public String getOriginUrl() {
                return ServiceCenter.getService(ILoginModule.class).getHuyaLoginURL();
            }

            @Override
            public void loadBefore(String url) {
            }

            @Override
            public void loginSuccess() {
                KLog.debug("LOGIN", "hy qr code login success ");
            }

            @Override
            public void pause() {
                // Null after release, so a late pause does not touch the dropped web view.
                if (mLoginQRCode != null) {
                    mLoginQRCode.loadUrl("javascript:hideQRCode()");
                    mLoginQRCode.onPause();
                }
            }
        };

        mContent.findViewById(R.id.ll_huya_login_qrcode_container).setOnClickListener(v -> mUserLoginView.reload());
        final View.OnFocusChangeListener onFocusChangeListener;
        // Shared by both text fields. On gaining focus, the work is posted and focus is checked
        // again when it runs, so focus that only passes through does not open the keyboard. The
        // cursor moves to the end of the text, and the soft keyboard is forced only if the input
        // method is not already active for the view.
        onFocusChangeListener = (v, hasFocus) -> {
            if (!hasFocus) {
                return;
            }
            v.post(() -> {
                if (!v.hasFocus()) {
                    return;
                }

                if (v instanceof EditText) {
                    EditText et = (EditText) v;
                    et.setSelection(et.getText().length());
                }

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive(v)) {
                    return;
                }
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            });
        };
        mEtAccount.setOnFocusChangeListener(onFocusChangeListener);
        // DONE on the account field moves focus to the password field and consumes the action;
        // other actions return false for default handling.
        mEtAccount.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mEtPwd.requestFocus();
                return true;
            }
            return false;
        });

        // Attached to both fields: any edit clears the error hint, and setText is skipped when the
        // hint is already empty.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mErrorHint.getText())) {
                    return;
                }
                mErrorHint.setText(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEtPwd.setOnFocusChangeListener(onFocusChangeListener);

        // The button is disabled while a login request is in flight, so clicks during that time do
        // nothing.
        mBtnCommit.setOnClickListener(v -> {
            if (!v.isEnabled()) {
                return;
            }
            checkAndTryLogin();
        });

        mEtAccount.addTextChangedListener(watcher);
        mEtPwd.addTextChangedListener(watcher);
    }

    /**
     * The button and both fields are always switched together; false means a passport login is
     * pending.
     */
    private void toggleLoginState(boolean enabled) {
        this.mBtnCommit.setEnabled(enabled);
        this.mEtAccount.setEnabled(enabled);
        this.mEtPwd.setEnabled(enabled);
    }

    /**
     * The account is checked first, then the password. An empty field shows its own hint as a
     * toast and leaves the form enabled: with account "abc" and an empty password, the toast shows
     * the password hint. Only when both are filled is the form disabled and the request sent, and
     * its result comes back through the two event handlers below.
     */
    private void checkAndTryLogin() {
        String account = this.mEtAccount.getText().toString();
        if (StringUtils.isNullOrEmpty(account)) {
            TvToast.text(mEtAccount.getHint().toString());
            return;
        }
        String pwd = this.mEtPwd.getText().toString();
        if (StringUtils.isNullOrEmpty(pwd)) {
            TvToast.text(mEtPwd.getHint().toString());
            return;
        }
        toggleLoginState(false);
        ServiceCenter.getService(ILoginModule.class).passportLogin(account, pwd);
    }

    /**
     * Re-enables the form and shows the server description. An errorCode of 0 also shows the toast
     * that asks the user to log in by QR code.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(EventLogin.LoginFail event) {
        toggleLoginState(true);
        mErrorHint.setText(event.description);
        if (event.errorCode == 0) {
            TvToast.text(R.string.request_login_by_qrcode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginSuccess event) {
        toggleLoginState(true);
    }

    @UiThread
    @Override
    public void detachFromContainer() {
        if (mContent != null) {
            // Removes the children as well as detaching and drops the view, so the next attach
            // inflates it again.
            mContent.removeAllViews();
            ViewUtils.removeParent(mContent);
            mContent = null;
        }
    }

    /**
     * False both after detach, when mContent is null, and when the view is inflated but has no
     * parent.
     */
    @Override
    public boolean isAttached() {
        return mContent != null && mContent.getParent() != null;
    }
}
