/*
 * Drives a TV-style phone login screen in which on-screen digit keys fill first an 11-digit phone
 * number field and then six one-digit code boxes. Clicks pass through onClick, which sends each
 * key to the phone field or the code boxes depending on whether the return-to-last-step key is
 * visible, and that visibility also acts as the step flag. Requesting a code and logging in go
 * through the ILoginModule service, and the results come back as bus events once show() has
 * registered the component. A one-second Timer counts down before a new code can be requested, and
 * returnToLastStep resets the screen to phone entry.
 */
package com.dallevex.nftv.user.login;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;
import com.dallevex.nftv.view.IViewComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Views are inflated lazily by attachToContainer, so attachToContainer must run before show, hide
 * or any click handling has anything to act on.
 */
public class PhoneLoginViewComponent implements IViewComponent, View.OnClickListener{

    private ViewGroup mContent;
    private TextView mPhoneNumber;
    private TextView mBtnVerifyCode;
    private LinearLayout mLLErrorHitContainer;
    private ImageView mIvErrorHint;
    private TextView mErrorHint;
    private TextView mTvNum0;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    private TextView mTvNum4;
    private TextView mTvNum5;
    private TextView mTvNum6;
    private TextView mTvNum7;
    private TextView mTvNum8;
    private TextView mTvNum9;
    private TextView mTvNumDel;
    private TextView mTvNumClear;
    private TextView mTvReturnToLastStep;
    private LinearLayout mLLSmsCodeContainer;
    private TextView mTvSmsCode1;
    private TextView mTvSmsCode2;
    private TextView mTvSmsCode3;
    private TextView mTvSmsCode4;
    private TextView mTvSmsCode5;
    private TextView mTvSmsCode6;

    /**
     * Id of the view that most recently lost focus, -1 until a key has lost focus; setNextFocusId
     * makes it the verify button's up target.
     */
    private int mLastFocusId = -1;
    /**
     * True from the moment a login is sent until a success or failure event arrives, so that a
     * second sixth-digit entry cannot send a duplicate login.
     */
    private boolean mRequesting = false;
    /**
     * Phone number captured when a code is requested, shown later in the sent-code tip.
     */
    private String mPhoneNum = "";
    private Timer mTimer;
    /**
     * Seconds left in the resend countdown; any value above 0 blocks tryRequestVerifyCode, and
     * cancelTimer sets it back to 0.
     */
    int mTimerCounter = 0 ;


    @Override
    public void attachToContainer(ViewGroup container) {
        // Inflates only on the first attach; later attaches reuse the same views and the step
        // state they hold.
        if(mContent == null){
            initView(container);
        }
        // Returns early if the content already sits inside this container, so attaching twice
        // never adds the view a second time.
        if (ViewUtils.isViewDescendant(container, mContent)) {
            return;
        }
        // Keeps the layout params from an earlier attach; if there are none, the content fills the
        // container.
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.addView(mContent, lp);
    }

    @Override
    public void show() {
        // Does nothing until attachToContainer has inflated the content.
        if(mContent == null){
            return;
        }
        mContent.setVisibility(View.VISIBLE);
        // Registers for the login events and clears any stale in-flight flag, then rewires focus
        // for whichever step is showing.
        ArkUtils.register(this);
        mRequesting = false;
        setNextFocusId();
    }

    @Override
    public void hide() {
        if(mContent == null){
            return;
        }

        mContent.setVisibility(View.GONE);
        // Passing false resets to phone entry without pulling focus onto the keypad while the view
        // is hidden.
        returnToLastStep(false);
        // Unregistered after the reset, so no login or code event can change this screen while it
        // is hidden.
        ArkUtils.unregister(this);
    }

    private void initView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        mContent = (ViewGroup) inflater.inflate(R.layout.view_login_phone_component, container, false);
        mPhoneNumber = mContent.findViewById(R.id.et_phone_login_phone_number);
        mBtnVerifyCode = mContent.findViewById(R.id.btn_phone_login_request_verify_code);
        mLLErrorHitContainer = mContent.findViewById(R.id.ll_error_hint);
        mIvErrorHint = mContent.findViewById(R.id.iv_phone_login_error_hint);
        mErrorHint = mContent.findViewById(R.id.aptv_phone_login_error_hint);
        mTvNum0 = mContent.findViewById(R.id.tv_num_0);
        mTvNum1 = mContent.findViewById(R.id.tv_num_1);
        mTvNum2 = mContent.findViewById(R.id.tv_num_2);
        mTvNum3 = mContent.findViewById(R.id.tv_num_3);
        mTvNum4 = mContent.findViewById(R.id.tv_num_4);
        mTvNum5 = mContent.findViewById(R.id.tv_num_5);
        mTvNum6 = mContent.findViewById(R.id.tv_num_6);
        mTvNum7 = mContent.findViewById(R.id.tv_num_7);
        mTvNum8 = mContent.findViewById(R.id.tv_num_8);
        mTvNum9 = mContent.findViewById(R.id.tv_num_9);
        mTvNumDel = mContent.findViewById(R.id.tv_num_del);
        mTvNumClear = mContent.findViewById(R.id.tv_num_clear);
        mTvReturnToLastStep = mContent.findViewById(R.id.tv_return_to_last_step);
        mLLSmsCodeContainer = mContent.findViewById(R.id.ll_sms_code_container);
        mTvSmsCode1 = mContent.findViewById(R.id.sms_code_1);
        mTvSmsCode2 = mContent.findViewById(R.id.sms_code_2);
        mTvSmsCode3 = mContent.findViewById(R.id.sms_code_3);
        mTvSmsCode4 = mContent.findViewById(R.id.sms_code_4);
        mTvSmsCode5 = mContent.findViewById(R.id.sms_code_5);
        mTvSmsCode6 = mContent.findViewById(R.id.sms_code_6);

        // Shared focus styling for all keys: a focused key turns white with dark text, and an
        // unfocused key goes back to translucent with white text and records its id.
        View.OnFocusChangeListener listener = (view, hasFocus) -> {
            if (view instanceof TextView) {
                if (hasFocus) {
                    view.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.white));
                    ((TextView) view).setTextColor(BaseApp.gContext.getResources().getColor(R.color.text_black));
                    // When the verify button gains focus, its up target is refreshed so that
                    // pressing up returns to the key the user just left.
                    if (view.getId() == R.id.btn_phone_login_request_verify_code) {
                        setNextFocusId();
                    }
                } else {
                    view.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_1affffff));
                    ((TextView) view).setTextColor(BaseApp.gContext.getResources().getColor(R.color.white));
                    // Runs on focus loss, before the new view's gain callback, so the id is
                    // current when the verify button rewires its up target.
                    mLastFocusId = view.getId();
                }
            }
        };

        mTvNum0.setOnFocusChangeListener(listener);
        mTvNum1.setOnFocusChangeListener(listener);
        mTvNum2.setOnFocusChangeListener(listener);
        mTvNum3.setOnFocusChangeListener(listener);
        mTvNum4.setOnFocusChangeListener(listener);
        mTvNum5.setOnFocusChangeListener(listener);
        mTvNum6.setOnFocusChangeListener(listener);
        mTvNum7.setOnFocusChangeListener(listener);
        mTvNum8.setOnFocusChangeListener(listener);
        mTvNum9.setOnFocusChangeListener(listener);
        mTvNumDel.setOnFocusChangeListener(listener);
        mBtnVerifyCode.setOnFocusChangeListener(listener);
        mTvNumClear.setOnFocusChangeListener(listener);
        mTvReturnToLastStep.setOnFocusChangeListener(listener);

        mTvNum0.setOnClickListener(this);
        mTvNum1.setOnClickListener(this);
        mTvNum2.setOnClickListener(this);
        mTvNum3.setOnClickListener(this);
        mTvNum4.setOnClickListener(this);
        mTvNum5.setOnClickListener(this);
        mTvNum6.setOnClickListener(this);
        mTvNum7.setOnClickListener(this);
        mTvNum8.setOnClickListener(this);
        mTvNum9.setOnClickListener(this);
        mTvNumDel.setOnClickListener(this);
        mTvNumClear.setOnClickListener(this);
        mTvReturnToLastStep.setOnClickListener(this);
        mBtnVerifyCode.setOnClickListener(this);
    }

    /**
     * Only removes the content from its parent; listeners, bus registration and the timer are left
     * as they are.
     */
    public void detachFromContainer() {
        if(mContent != null){
            ViewUtils.removeParent(mContent);
        }
    }

    @Override
    public void release() {
        // Unregisters and stops the countdown so neither a bus event nor a timer tick touches the
        // views after release.
        ArkUtils.unregister(this);
        cancelTimer();
    }

    @Override
    public boolean isShowing() {
        // Counts as showing whenever the content is attached to a parent, even if hide() has set
        // it to GONE.
        return mContent != null && mContent.getParent() != null;
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch, so each digit case appends to the text as it stood when the
        // key was pressed.
        String originPhoneNum = mPhoneNumber.getText().toString();
        int id = v.getId();
        switch (id) {
            case R.id.tv_num_0: {
                // In code step each digit fills the next empty code box; in phone step it is
                // appended to the phone text with no length limit, and the pattern check rejects
                // overlong numbers later.
                if (isInputSmsCode()) {
                    setSmsCode("0");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "0");
                }
                break;
            }
            case R.id.tv_num_1: {
                if (isInputSmsCode()) {
                    setSmsCode("1");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "1");
                }
                break;
            }
            case R.id.tv_num_2: {
                if (isInputSmsCode()) {
                    setSmsCode("2");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "2");
                }
                break;
            }
            case R.id.tv_num_3: {
                if (isInputSmsCode()) {
                    setSmsCode("3");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "3");
                }
                break;
            }
            case R.id.tv_num_4: {
                if (isInputSmsCode()) {
                    setSmsCode("4");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "4");
                }
                break;
            }
            case R.id.tv_num_5: {
                if (isInputSmsCode()) {
                    setSmsCode("5");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "5");
                }
                break;
            }
            case R.id.tv_num_6: {
                if (isInputSmsCode()) {
                    setSmsCode("6");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "6");
                }
                break;
            }
            case R.id.tv_num_7: {
                if (isInputSmsCode()) {
                    setSmsCode("7");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "7");
                }
                break;
            }
            case R.id.tv_num_8: {
                if (isInputSmsCode()) {
                    setSmsCode("8");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "8");
                }
                break;
            }
            case R.id.tv_num_9: {
                if (isInputSmsCode()) {
                    setSmsCode("9");
                } else {
                    mPhoneNumber.setText(originPhoneNum + "9");
                }
                break;
            }
            case R.id.tv_num_del: {
                if (isInputSmsCode()) {
                    delSmsCode();
                } else {
                    // Drops the last character; on an empty number the field is simply set to
                    // empty again.
                    if (!TextUtils.isEmpty(originPhoneNum) && originPhoneNum.length() >= 1) {
                        originPhoneNum = originPhoneNum.substring(0, originPhoneNum.length() - 1);
                    }
                    mPhoneNumber.setText(originPhoneNum);
                }
                break;
            }
            case R.id.tv_num_clear:{
                if (isInputSmsCode()) {
                    clearSmsCode();
                } else {
                    mPhoneNumber.setText("");
                }
                break;
            }
            case R.id.btn_phone_login_request_verify_code: {
                tryRequestVerifyCode();
                break;
            }
            // Goes back to phone entry and moves focus onto the keypad.
            case R.id.tv_return_to_last_step:{
                returnToLastStep(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Called only when the sixth code box is filled, and checks the phone number again in case it
     * is no longer valid.
     */
    private void triggerLogin() {
        if(mRequesting){
            return;
        }
        String phoneNum = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showTips(true, true, BaseApp.gContext.getResources().getString(R.string.phone_num_error));
            return;
        }
        // Accepts exactly 11 digits starting with 1; for example "1" followed by ten digits
        // matches, while ten or twelve digits fail.
        if (!Pattern.matches("^(1[0-9])\\d{9}$", phoneNum)) {
            showTips(true, true, BaseApp.gContext.getResources().getString(R.string.phone_num_error));
            return;
        }
        String verifyCode = getSmsCode();
        if (TextUtils.isEmpty(verifyCode)) {
            showTips(true, true, BaseApp.gContext.getResources().getString(R.string.phone_login_verify_code_hint));
            return;
        }
        // Set before the service call so that re-entry is blocked until onLoginFailure or
        // onLoginSuccess clears it.
        mRequesting = true;
        KLog.debug("LOGIN_DEBUG", "try login ");
        ServiceCenter.getService(ILoginModule.class).mobileLogin(phoneNum, verifyCode);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(EventLogin.LoginFail event){
        // For error code 2034 the tip is hidden; any other failure shows the event's description
        // in red.
        if (event.errorCode == 2034) {
            showTips(false, false, "");
        } else {
            showTips(true, true, event.description);
        }
        // Clearing the flag lets the next sixth-digit entry send another login.
        mRequesting = false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event){
        mRequesting = false;
    }

    /**
     * Runs on the main thread when an EventLogin.LogoutEvent is posted, and switches the screen to
     * the code step.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSendSmsSuccess(EventLogin.LogoutEvent event) {
        // Making the return key visible is what flips isInputSmsCode and the branch in
        // setNextFocusId, so it must come before setNextFocusId.
        mTvReturnToLastStep.setVisibility(View.VISIBLE);
        mTvNum1.requestFocus();
        setNextFocusId();
        // Shows a neutral, non-red tip naming mPhoneNum, the number saved by tryRequestVerifyCode.
        showTips(true, false, String.format("验证码已发送至%s，10分钟内有效", mPhoneNum));
        schedule();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSendSmsFailed(EventLogin.TokenEvent event) {
        showTips(true, true, event.token);
    }

    private void tryRequestVerifyCode() {
        // Respects a disabled button state, but nothing in this class disables it; the countdown
        // check below does the throttling.
        if (!mBtnVerifyCode.isEnabled()) {
            return;
        }
        String phoneNum = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showTips(true, true, BaseApp.gContext.getResources().getString(R.string.phone_num_error));
            return;
        }
        if (!Pattern.matches("^(1[0-9])\\d{9}$", phoneNum)) {
            showTips(true, true, BaseApp.gContext.getResources().getString(R.string.phone_num_error));
            return;
        }
        // Blocks a new request while the countdown from a previous send is still above zero.
        if (mTimerCounter >0) {
            showTips(true, true, BaseApp.gContext.getResources().getString(R.string.get_sms_code_error_timer_run));
            return;
        }
        KLog.debug("LOGIN_DEBUG", "try request verify code ");
        ServiceCenter.getService(ILoginModule.class).requestVerifyCode(phoneNum);
        // Stored after the request is sent; the countdown only starts once the send-success event
        // arrives, not here.
        mPhoneNum = phoneNum;
    }

    private void schedule() {
        // Stops any running countdown so that two timers never decrement the shared counter.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimerCounter = 60;
        // Zero delay and a 1000 ms period mean the first tick is immediate, so the label shows 59
        // at once and reaches 0 on the sixtieth tick, about 59 seconds later.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer thread, so the view updates are posted to the main
                // thread.
                BaseApp.runOnMainThread(() -> {
                    try {
                        mTimerCounter--;
                        if (mTimerCounter > 0) {
                            mBtnVerifyCode.setText(String.format("获取验证码(%ds)", mTimerCounter));
                        } else {
                            // At zero the timer cancels itself and hides the tip; mTimer keeps its
                            // reference, and the next schedule or cancelTimer clears it.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            showTips(false, false, "");
                            mBtnVerifyCode.setText("获取验证码");
                        }
                    } catch (Exception e) {
                    }
                });
            }
        }, 0L, 1000L);
    }

    /**
     * 停止计时器
     */
    private void cancelTimer() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mTimerCounter = 0;
        } catch (Exception e) {
        }
    }

    /**
     * Resets every part of the code step; the return key is hidden before setNextFocusId so that
     * the phone-entry branch is chosen.
     */
    private void returnToLastStep(boolean isFocusOnNumKeyBoard) {
        if (isFocusOnNumKeyBoard) {
            mTvNum1.requestFocus();
        }
        // Cancelling also sets the counter to 0, which allows a new code request at once.
        cancelTimer();
        mBtnVerifyCode.setText("获取验证码");
        mTvReturnToLastStep.setVisibility(View.GONE);
        mPhoneNumber.setText("");
        setNextFocusId();
        clearSmsCode();
        showTips(false, false, "");
    }

    /**
     * Chooses between the two steps by the return key's visibility: it wires D-pad paths from key
     * 9, the clear key and the verify button, and shows either the phone field or the code boxes.
     */
    private void setNextFocusId() {
        if (mTvReturnToLastStep.getVisibility() == View.VISIBLE) {
            mTvNum9.setNextFocusDownId(R.id.tv_return_to_last_step);
            mTvNumClear.setNextFocusRightId(R.id.tv_return_to_last_step);
            mBtnVerifyCode.setNextFocusLeftId(R.id.tv_return_to_last_step);
            // Up from the verify button goes to the last key that lost focus, and -1 if none has
            // lost focus yet.
            mBtnVerifyCode.setNextFocusUpId(mLastFocusId);
            mPhoneNumber.setVisibility(View.GONE);
            mLLSmsCodeContainer.setVisibility(View.VISIBLE);
        } else {
            mTvNum9.setNextFocusDownId(R.id.btn_phone_login_request_verify_code);
            mTvNumClear.setNextFocusRightId(R.id.btn_phone_login_request_verify_code);
            mBtnVerifyCode.setNextFocusLeftId(R.id.tv_num_clear);
            mBtnVerifyCode.setNextFocusUpId(mLastFocusId);
            mPhoneNumber.setVisibility(View.VISIBLE);
            mLLSmsCodeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Red style shows the error icon with red text, while neutral style hides the icon and uses
     * half-transparent white text.
     */
    private void showTips(boolean isVisible, boolean isRedStyle, String tips) {
        if (isVisible) {
            mLLErrorHitContainer.setVisibility(View.VISIBLE);
            mErrorHint.setText(tips);
            if (isRedStyle) {
                mIvErrorHint.setVisibility(View.VISIBLE);
                mErrorHint.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_ff0044));
            } else {
                mErrorHint.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_ffffff_alpha_50));
                mIvErrorHint.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the tip row's space, so the layout does not shift
            // when tips come and go.
            mLLErrorHitContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The return key is visible only between a send-success event and returnToLastStep, so it
     * works as the step flag.
     */
    private boolean isInputSmsCode() {
        return mTvReturnToLastStep.getVisibility() == View.VISIBLE;
    }

    /**
     * Fills the first empty box from left to right; once all six are full, further digits are
     * ignored until one is deleted.
     */
    private void setSmsCode(String code) {
        if (TextUtils.isEmpty(mTvSmsCode1.getText().toString())) {
            mTvSmsCode1.setText(code);
        } else if (TextUtils.isEmpty(mTvSmsCode2.getText().toString())) {
            mTvSmsCode2.setText(code);
        } else if (TextUtils.isEmpty(mTvSmsCode3.getText().toString())) {
            mTvSmsCode3.setText(code);
        } else if (TextUtils.isEmpty(mTvSmsCode4.getText().toString())) {
            mTvSmsCode4.setText(code);
        } else if (TextUtils.isEmpty(mTvSmsCode5.getText().toString())) {
            mTvSmsCode5.setText(code);
        } else if (TextUtils.isEmpty(mTvSmsCode6.getText().toString())) {
            mTvSmsCode6.setText(code);
            // Completing the sixth box starts the login at once, with no separate confirm key.
            triggerLogin();
        }
    }

    /**
     * Clears the rightmost filled box, the reverse of the fill order in setSmsCode; with all boxes
     * empty it does nothing.
     */
    private void delSmsCode() {
        if (!TextUtils.isEmpty(mTvSmsCode6.getText().toString())) {
            mTvSmsCode6.setText("");
        } else if (!TextUtils.isEmpty(mTvSmsCode5.getText().toString())) {
            mTvSmsCode5.setText("");
        } else if (!TextUtils.isEmpty(mTvSmsCode4.getText().toString())) {
            mTvSmsCode4.setText("");
        } else if (!TextUtils.isEmpty(mTvSmsCode3.getText().toString())) {
            mTvSmsCode3.setText("");
        } else if (!TextUtils.isEmpty(mTvSmsCode2.getText().toString())) {
            mTvSmsCode2.setText("");
        } else if (!TextUtils.isEmpty(mTvSmsCode1.getText().toString())) {
            mTvSmsCode1.setText("");
        }
    }

    private void clearSmsCode() {
        mTvSmsCode1.setText("");
        mTvSmsCode2.setText("");
        mTvSmsCode3.setText("");
        mTvSmsCode4.setText("");
        mTvSmsCode5.setText("");
        mTvSmsCode6.setText("");
    }

    /**
     * Joins the boxes in order; the result has fewer than six characters if any box is empty, and
     * an empty string if all are empty.
     */
    private String getSmsCode() {
        return mTvSmsCode1.getText().toString()
                + mTvSmsCode2.getText().toString()
                + mTvSmsCode3.getText().toString()
                + mTvSmsCode4.getText().toString()
                + mTvSmsCode5.getText().toString()
                + mTvSmsCode6.getText().toString();
    }
}
