/*
 * Phone-number login panel with an SMS verification code, driven through IViewComponent by the tab
 * host. Both buttons route through onClick. Requesting a code validates the number, asks the login
 * module to send it, and disables the request button for 60 s through a delayed runnable. Logging
 * in validates the number and code, calls mobileLogin, and blocks repeat requests through
 * mRequesting until a LoginFail or LoginSuccess event arrives. Unlike the account panel, detach
 * keeps the inflated view, so a later attach reuses it with its text.
 */
package com.duowan.kiwitv.user.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.view.IViewComponent;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.ui.tv.utils.ViewUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.regex.Pattern;

public class PhoneLoginViewComponent implements IViewComponent, View.OnClickListener {

    private EditText mPhoneNumber;
    private EditText mVerifyCode;
    private Button mBtnVerifyCode, mBtnLogin;
    private ViewGroup mContent;
    private TextView mErrorHint;
    /**
     * Set when mobileLogin is called; cleared by either login event and by show.
     */
    private boolean mRequesting = false;

    /**
     * The layout is inflated only once; after detach, the same view is added back.
     */
    @Override
    public void attachToContainer(@NonNull ViewGroup container) {
        if (mContent == null) {
            initView(container);
        }

        // Already inside this container: adding it again would make addView throw, because the
        // view has a parent.
        if (ViewUtils.isViewDescendant(container, mContent)) {
            return;
        }

        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.addView(mContent, lp);
    }

    /**
     * Events are not received while hidden, so a login result that arrives then cannot clear
     * mRequesting. Resetting it here keeps the login button usable.
     */
    @Override
    public void show() {
        if (mContent == null) {
            return;
        }
        mContent.setVisibility(View.VISIBLE);
        ArkUtils.register(this);
        mRequesting = false;
        // The 60 s runnable may have re-enabled the code button while the panel was hidden; this
        // brings the focus order back in line with it.
        setPhoneEditNextFocusId();
    }

    @Override
    public void hide() {
        if (mContent == null) {
            return;
        }
        mContent.setVisibility(View.GONE);
        ArkUtils.unregister(this);
    }

    private void initView(@NonNull ViewGroup container) {
        mContent = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.view_login_phone_component, container, false);
        mPhoneNumber = mContent.findViewById(R.id.et_phone_login_phone_number);
        mVerifyCode = mContent.findViewById(R.id.et_phone_login_verify_code);
        mBtnVerifyCode = mContent.findViewById(R.id.btn_phone_login_request_verify_code);
        mBtnLogin = mContent.findViewById(R.id.btn_phone_login_action_login);
        mErrorHint = mContent.findViewById(R.id.aptv_phone_login_error_hint);

        // On gaining focus, the work is posted and focus is checked again when it runs. The cursor
        // moves to the end of the text, and the soft keyboard is forced only when the input method
        // is not already active for the view.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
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
        mPhoneNumber.setOnFocusChangeListener(onFocusChangeListener);
        mVerifyCode.setOnFocusChangeListener(onFocusChangeListener);
        mBtnVerifyCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    /**
     * mContent is kept, so the next attach reuses the same views and their contents.
     */
    @Override
    public void detachFromContainer() {
        if (mContent != null) {
            ViewUtils.removeParent(mContent);
        }
    }

    /**
     * Cancels a pending 60 s re-enable of the code button, so it cannot run after release.
     */
    @Override
    public void release() {
        ArkUtils.unregister(this);
        BaseApp.removeRunOnMainThread(runnable);
    }

    @Override
    public boolean isAttached() {
        return mContent != null && mContent.getParent() != null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone_login_action_login:
                triggerLogin();
                break;
            case R.id.btn_phone_login_request_verify_code:
                tryRequestVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order: request in flight, empty phone number (toast with the field's
     * hint), number pattern, then empty code. The pattern needs exactly 11 digits starting with 1:
     * "12345678901" passes, while the 10-digit "1234567890" fails with invalid_phone.
     */
    private void triggerLogin() {
        if (mRequesting) {
            return;
        }
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            TvToast.text(mPhoneNumber.getHint().toString());
            return;
        }
        if (!Pattern.matches("^(1[0-9])\\d{9}$", phone)) {
            TvToast.text(R.string.invalid_phone);
            return;
        }
        String verifyCode = mVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            TvToast.text(R.string.phone_login_verify_code_hint);
            return;
        }
        mRequesting = true;
        KLog.debug("LOGIN_DEBUG", "try login ");
        ServiceCenter.getService(ILoginModule.class).mobileLogin(phone, verifyCode);
    }

    /**
     * Shows the server description and allows another login attempt.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(EventLogin.LoginFail event) {
        mErrorHint.setText(event.description);
        mRequesting = false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginSuccess event) {
        mRequesting = false;
    }

    /**
     * Does nothing while the button is disabled, which lasts 60 s after each successful request.
     * The number is checked with the same pattern as login, but an empty number shows
     * phone_login_hint rather than the field's hint.
     */
    private void tryRequestVerifyCode() {
        if (!mBtnVerifyCode.isEnabled()) {
            return;
        }
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            TvToast.text(R.string.phone_login_hint);
            return;
        }
        if (!Pattern.matches("^(1[0-9])\\d{9}$", phone)) {
            TvToast.text(R.string.invalid_phone);
            return;
        }

        // Focus moves to the code field, and the button is disabled before next-focus is
        // recomputed, so moving down from the number leads to the code field.
        mVerifyCode.requestFocus();
        mBtnVerifyCode.setEnabled(false);
        setPhoneEditNextFocusId();
        KLog.debug("LOGIN_DEBUG", "try request verify code ");
        ServiceCenter.getService(ILoginModule.class).requestVerifyCode(phone);
        TvToast.text(R.string.verify_code_send);
        if (!TextUtils.isEmpty(mErrorHint.getText())) {
            mErrorHint.setText(null);
        }
        // 60 * 1000 = 60000 ms, the wait before the request button is enabled again.
        BaseApp.runOnMainThreadDelayed(runnable, 60 * 1000);
    }

    /**
     * Re-enables the request button and points the number field's next-focus-down back at it. The
     * null check covers a run before initView.
     */
    private final Runnable runnable = () -> {
        if (PhoneLoginViewComponent.this.mBtnVerifyCode == null) {
            return;
        }
        mBtnVerifyCode.setEnabled(true);
        setPhoneEditNextFocusId();
    };

    /**
     * Moving down from the number field goes to the request button while it is enabled, and
     * straight to the code field while it is disabled.
     */
    private void setPhoneEditNextFocusId() {
        if (this.mBtnVerifyCode.isEnabled()) {
            this.mPhoneNumber.setNextFocusDownId(R.id.btn_phone_login_request_verify_code);
        } else {
            this.mPhoneNumber.setNextFocusDownId(R.id.et_phone_login_verify_code);
        }
    }

}
