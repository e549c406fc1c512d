/*
 * Shows the account screen, switching between a logged-in panel inflated lazily from a ViewStub
 * and a LoginComponent built inside a container. refreshLoginView picks the state from the login
 * module whenever the fragment becomes visible or a login-failure event arrives, while the logout
 * button switches state directly. A user-info observer fills in the avatar, nickname, id and
 * licence account text, inflating the panel if needed. Event and observer registration made in
 * onViewCreated is undone in onDestroy, which also releases the login component.
 */
package com.duowan.kiwitv.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.HUYA.UserBase;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.NfcmUtilKt;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.user.login.LoginComponent;
import com.duowan.kiwitv.utils.FocusUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserAccountFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "UserAccountFragment";

    /**
     * A ViewStub can be inflated only once, so mLoginLayout being non-null is what marks it as
     * done.
     */
    private ViewStub mLoginStateViewStub;
    private FrameLayout mLogoutStateContainer;

    private LoginComponent mLoginComponent;
    private LinearLayout mLoginLayout;
    private ILoginModule mLoginModule;
    private TvImageView mUserIconSdv;
    private TextView mUserNameTv;
    private TextView mUserIdTv;
    private TextView mNfIdTv;

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huya_user_account_fragment, null);
        mLoginStateViewStub = view.findViewById(R.id.login_state_vs);
        mLogoutStateContainer = view.findViewById(R.id.logout_state_vs);
        // onClick and refreshLoginView both dereference mLoginModule, so it must be set here
        // before either runs.
        mLoginModule = ServiceCenter.getService(ILoginModule.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the two @Subscribe handlers below; must be matched by the unregister in
        // onDestroy.
        ArkUtils.register(this);
        IUserInfoModule userInfoModule = ServiceCenter.getService(IUserInfoModule.class);
        userInfoModule.observerUserBase(mUserBaseObserver);

    }

    /**
     * Returning early matters because a second inflate on the same ViewStub throws, since the stub
     * has already left its parent.
     */
    private void initLoginStateLayout() {
        if (mLoginLayout != null) {
            return;
        }

        mLoginLayout = (LinearLayout) mLoginStateViewStub.inflate();
        TextView loginHistoryTv = mLoginLayout.findViewById(R.id.login_history_tv);
        TextView logoutTv = mLoginLayout.findViewById(R.id.logout_tv);

        mUserIconSdv = mLoginLayout.findViewById(R.id.user_icon_sdv);
        mUserNameTv = mLoginLayout.findViewById(R.id.user_name_tv);
        mUserIdTv = mLoginLayout.findViewById(R.id.user_id_tv);
        mNfIdTv = mLoginLayout.findViewById(R.id.nf_id_tv);
        FocusUtils.setNextFocus(logoutTv, R.id.tab_account_ll, View.FOCUS_LEFT);
        // Keeps focus on the logout button for the other three directions, so only left moves back
        // to the account tab.
        FocusUtils.setNextFocus(logoutTv, 0, View.FOCUS_UP, View.FOCUS_RIGHT, View.FOCUS_DOWN);
        logoutTv.setOnClickListener(this);
        loginHistoryTv.setOnClickListener(this);
    }

    /**
     * Builds the login component once and reuses it on later switches to the logged-out state.
     */
    private void initLogoutStateLayout() {
        if (mLoginComponent != null) {
            return;
        }

        mLoginComponent = new LoginComponent(mLogoutStateContainer);
    }

    private void showLoginState() {
        initLoginStateLayout();
        mLoginLayout.setVisibility(View.VISIBLE);
        // The component only exists if the logged-out state was shown earlier, so it may be null
        // here.
        if (mLoginComponent != null) {
            mLoginComponent.hide();
        }
    }

    private void showLogoutState() {
        initLogoutStateLayout();
        // Null when the logged-out state is shown before any user data or login state inflated the
        // panel.
        if (mLoginLayout != null)
            mLoginLayout.setVisibility(View.GONE);
        if (mLoginComponent != null) {
            mLoginComponent.show();
        }
        // Sent on every switch to the logged-out state, including refreshes on visibility, not
        // only after a logout click.
        Report.event("usr/click/signout");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(EventLogin.LoginFail f) {
        KLog.debug("LOGIN_FIX", "login failure %s ", f.toString());
        // Re-checks the login module instead of showing an error, so the screen matches whatever
        // state the failure left.
        refreshLoginView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginSuccess s) {
        TvToast.bottomText(BaseApp.gContext.getString(R.string.login_success),
                Toast.LENGTH_LONG);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            // Closing the host activity ends the screen, so no view refresh is done after success.
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_history_tv:
                //TODO:登陆其它账号点击事件
                TvToast.text("其他账户登录");
                break;
            case R.id.logout_tv:
                // Switches the view right after requesting logout, without waiting for any result
                // event.
                mLoginModule.logOut();
                showLogoutState();
                break;
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        refreshLoginView();
    }

    /**
     * Example: the fragment becomes visible and isLogin() is true, so the panel is inflated if
     * needed and made visible, and any existing login component is hidden.
     */
    private void refreshLoginView() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            if (mLoginModule.isLogin()) {
                KLog.info(TAG, "showLoginState");
                showLoginState();
            } else {
                showLogoutState();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        IUserInfoModule userInfoModule = ServiceCenter.getService(IUserInfoModule.class);
        userInfoModule.unObserverUserBase(mUserBaseObserver);
        if (mLoginComponent != null) {
            mLoginComponent.release();
        }
    }

    /**
     * Ignores null values; otherwise inflates the panel if absent without changing its visibility,
     * which stays under the show methods' control.
     */
    private final DependencyProperty.Observer<UserBase> mUserBaseObserver = new DependencyProperty.Observer<UserBase>() {
        @Override
        public void onPropChange(UserBase userBase) {
            if (userBase == null) {
                return;
            }
            initLoginStateLayout();
            // Each view is read into a local and null-checked, so a missing view is skipped rather
            // than crashing the update.
            TvImageView userIconSdv = mUserIconSdv;

            if (userIconSdv != null) {
                userIconSdv.display(userBase.sAvatarUrl);
            }
            TextView userNameTv = mUserNameTv;
            if (userNameTv != null) {
                userNameTv.setText(userBase.sNickName);
            }
            TextView userIdTv = mUserIdTv;
            if (userIdTv != null) {
                // Prefixes the numeric id with a fixed label, producing text such as the label
                // followed by 12345.
                userIdTv.setText("账号: " + userBase.lYYId);
            }
            TextView nfTv = mNfIdTv;
            if (nfTv != null) {
                // Fills the licence_account format string with the account from NfcmUtilKt.
                nfTv.setText(BaseApp.gContext.getString(R.string.licence_account, NfcmUtilKt.getAccount()));
            }
        }
    };
}
