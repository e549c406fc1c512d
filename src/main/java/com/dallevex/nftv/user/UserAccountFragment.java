/*
 * Account management tab that switches between a logged-in view, run by LoginStatusViewHelper, and
 * a login overlay laid over the container. It listens for login events on the Ark event bus from
 * onViewCreated until onDestroy. Showing the logged-out state arms needShowAlertDialog, so a later
 * login success asks whether to merge local favorites and history into the account and then closes
 * the activity. A login failure with code 2034 may open an account-cancel dialog using a uid
 * parsed from the error text.
 */
package com.dallevex.nftv.user;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.authentication.NFAuthHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.dialog.TvConfirmDialog;
import com.dallevex.nftv.user.account.LoginAccountCancelDialog;
import com.dallevex.nftv.user.login.LoginComponent;
import com.dallevex.nftv.user.login.LoginStatusViewHelper;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.GlobalState;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;

/**
 * @Description 帐户管理
 */
public class UserAccountFragment extends BaseFragment {
    public FrameLayout container;

    public final LoginStatusViewHelper loginStatusHelper = new LoginStatusViewHelper(this);
    public LoginComponent overlay;

    /**
     * Set once the logged-out state is shown, so the merge question only follows a login made from
     * this screen.
     */
    public boolean needShowAlertDialog = false;

    @Override
    public View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_account_new, null);
        loginStatusHelper.initView(view, v -> showLogoutConfirm());
        this.container = view.findViewById(R.id.container);
        return view;
    }

    public final void showLogoutConfirm() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        TvConfirmDialog dialog = new TvConfirmDialog(activity);
        dialog.show("确定要退出登录吗", "取消", "确认", (tvDialog, view, which) -> {
            // which is 1 for the confirm button; cancel does nothing. The auth call is made while
            // the user base is still readable, before logOut.
            if (which == 1) {
                UserProfile userProfileInfo = ServiceCenter.getService(IUserInfoModule.class).getUserBase();
                if (userProfileInfo != null && userProfileInfo.tUserBase != null){
                    if (userProfileInfo.tUserBase != null) {
                        NFAuthHelper.loginAuth(userProfileInfo.tUserBase.sNickName, false, ServiceCenter.getService(ILoginModule.class).getLoginType());
                    }
                }
                ServiceCenter.getService(ILoginModule.class).logOut();
                showLoggedOutState();
                ReportUtil2.reportEventWithArg("click/signin/infpage", "退出登录");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onViewCreated; unregistered only here, so events may still arrive between
        // onDestroyView and onDestroy.
        ArkUtils.unregister(this);
        if (overlay != null) {
            overlay.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginStatusHelper.onDestroyView();
        if (overlay != null) {
            overlay.release();
            // Cleared so ensureOverlay builds a new overlay on the next view's container instead
            // of reusing one tied to the old view.
            overlay = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFailure(EventLogin.LoginFail fail) {
        KLog.info("LOGIN_FIX", "login failure %s ", fail.toString());
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // For code 2034 with a uid, the cancel dialog replaces the normal refresh. Without a uid,
        // a toast is shown and the refresh still runs.
        if (fail.errorCode == 2034) {
            String uid = parseUid(fail.description);
            KLog.info(UserAccountFragment.class.getSimpleName(), "parse uid:%s", uid);
            if (!FP.empty(uid)) {
                new LoginAccountCancelDialog(activity, uid).show();
                return;
            } else {
                TvToast.text("登录错误，请重试");
            }
        }
        refreshLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginOut(EventLogin.LoginOut loginOut) {
        KLog.info(UserAccountFragment.class.getSimpleName(), "onLoginOut");
        loginStatusHelper.onLoginOut(loginOut);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent loginSuccess) {
        KLog.info(UserAccountFragment.class.getSimpleName(), "onLoginSuccess, needShowAlertDialog=" + needShowAlertDialog);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // If the tab is not visible when login succeeds, the activity finishes at once with no
        // merge question.
        if (!isVisibleToUser()) {
            activity.finish();
            return;
        }

        if (!needShowAlertDialog) {
            return;
        }

        // No dialog while GlobalState reports paused; needShowAlertDialog stays true.
        if (GlobalState.isPaused()) {
            return;
        }

        TvConfirmDialog dialog = new TvConfirmDialog(activity);
        dialog.show("是否将TV的收藏、历史记录\n合并到当前账号？", "暂不合并", "合并", (tvDialog, view, which) -> {
            // Button 0 keeps local data apart and records sync state 3; the other uploads local
            // data. Both clear the pending flag and finish.
            if (which == 0) {
                KLog.info("UserCollectAndHistoryActivity", "no sync");
                ServiceCenter.getService(IUserInfoModule.class).updateSyncLocalToState(3);
            } else {
                KLog.info("UserCollectAndHistoryActivity", "sync yes");
                ServiceCenter.getService(IUserInfoModule.class).syncLocalData2Server(null);
            }
            GlobalState.setPendingFlag(false);
            activity.finish();
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArkUtils.register(this);
        loginStatusHelper.onViewCreated(view);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Each time the tab becomes visible, the view is refreshed from the login module's current
        // state.
        refreshLoginState();
    }

    /**
     * The overlay is created lazily, once per view; it is released in onDestroyView or onDestroy.
     */
    public final void ensureOverlay() {
        if (overlay != null) {
            return;
        }
        overlay = new LoginComponent(container);
    }


    public final String parseUid(String description) {
        Pattern pattern = Pattern.compile("<a href='(.+)'>");
        String schemeUrl = null;
        Matcher matcher = pattern.matcher(description);
        if (matcher.find()) {
            schemeUrl = matcher.group(1);
        }
        // No link, or an empty one, gives null, which the caller treats as no uid.
        if (FP.empty(schemeUrl)) {
            return null;
        }
        try {
            return Uri.parse(schemeUrl).getQueryParameter("uid");
        } catch (Throwable e) {
            KLog.error(UserAccountFragment.class.getSimpleName(), "parseUid error", e);
            return null;
        }
    }

    public final void refreshLoginState() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (loginModule.isLogin()) {
            KLog.info(UserAccountFragment.class.getSimpleName(), "showLoginState");
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
    }

    public final void showLoggedInState() {
        loginStatusHelper.showLoginState();
        if (overlay != null) {
            overlay.hide();
        }
    }

    public final void showLoggedOutState() {
        // Arms the merge question before the overlay appears, so any login made from it triggers
        // the dialog.
        needShowAlertDialog = true;

        ensureOverlay();

        loginStatusHelper.showLogoutState();
        if (overlay != null) {
            overlay.show();
        }
        // Reported each time this state is shown, including on refreshes while logged out.
        ReportUtil2.reportEvent2("usr/click/signout");
    }

    /**
     * Passes the key event to the login status view while logged in.
     *
     * @param keyCode
     * @return
     */
    public boolean handleKeyDown(int keyCode) {
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return loginStatusHelper.handOnKeyDown(keyCode);
        }

        // While logged out, false is returned so the caller handles the key itself.
        return false;
    }
}
