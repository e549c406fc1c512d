/*
 * Keeps the logged-in user's base profile in a static observable property and refreshes it from
 * the server. On login success it starts both an HD avatar request and a profile request, and in
 * either response order a non-empty HD URL ends up as the profile's avatar. Each update posts a
 * GetUserInfoResult event. For logins not flagged as auto-login, the fetched profile is then
 * passed to NFLoginFunction.syncLogin. Logout clears the property and the cached avatar URL.
 */
package com.duowan.biz.userinfo;

import android.support.annotation.Nullable;

import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.base.utils.DataCallback;
import com.duowan.biz.authentication.NFLoginFunction;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserInfoModule extends AbsXService implements IUserInfoModule {

    /**
     * Static, so every instance of this service shares one profile. It starts as null until the
     * first successful profile response.
     */
    private static final DependencyProperty<UserBase> INFO_PROPERTY = new DependencyProperty<>(null);
    /**
     * An empty value means no HD avatar is known. The URL is kept apart because a profile response
     * replaces the whole UserBase, which would otherwise drop it.
     */
    private String mUserHdAvatarUrl = "";

    @Override
    public void queryUserInfo() {
        // Without a login there is no uid to query, so no request is sent and no result event is
        // posted.
        if (!ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return;
        }
        requestUserInfo(null);
    }

    /**
     * The callback may be null. queryUserInfo always passes null, and onLoginSuccess passes null
     * for auto-login.
     */
    private void requestUserInfo(final DataCallback<UserProfile> callback) {
        new NFTVUiWupFunction.getUserProFile(ServiceCenter.getService(ILoginModule.class).getUid()) {
            @Override
            public void onResponse(GetUserProfileRsp getUserProfileRsp, boolean isCache) {
                super.onResponse(getUserProfileRsp, isCache);
                // The stored object is replaced, so an HD avatar that arrived earlier is reapplied
                // on the next lines.
                INFO_PROPERTY.set(getUserProfileRsp.tUserProfile.tUserBase);
                if (!FP.empty(mUserHdAvatarUrl)) {
                    INFO_PROPERTY.get().sAvatarUrl = mUserHdAvatarUrl;
                }
                ArkUtils.send(new GetUserInfoResult(true));
                if (callback != null) {
                    callback.onDataResult(true, getUserProfileRsp.tUserProfile);
                }
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                // A failure leaves the stored UserBase unchanged, and the callback gets null data.
                ArkUtils.send(new GetUserInfoResult(false));
                if (callback != null) {
                    callback.onDataResult(false, null);
                }
            }
        }.execute(CacheType.NetFirst);
    }

    private void queryUserHdAvatar() {
        if (!ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return;
        }

        new NFTVUiWupFunction.getUserHDAvatar(ServiceCenter.getService(ILoginModule.class).getUid()) {
            @Override
            public void onResponse(GetUserHDAvatarRsp getUserHDAvatarRsp, boolean isCache) {
                super.onResponse(getUserHDAvatarRsp, isCache);

                // An empty HD URL leaves both the cached URL and the profile untouched.
                if (!FP.empty(getUserHDAvatarRsp.sHDAvatar)) {
                    mUserHdAvatarUrl = getUserHDAvatarRsp.sHDAvatar;
                    // If the profile has not arrived yet, only the URL is cached, and
                    // requestUserInfo applies it later.
                    if (INFO_PROPERTY.get() != null) {
                        INFO_PROPERTY.get().sAvatarUrl = mUserHdAvatarUrl;
                        ArkUtils.send(new GetUserInfoResult(true));
                    }
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> originalTrans) {
                super.onError(e, originalTrans);
            }
        }.execute(CacheType.NetFirst);
    }

    @Nullable
    @Override
    public UserBase getUserBase() {
        return INFO_PROPERTY.get();
    }

    @Override
    public void observerUserBase(DependencyProperty.Observer<UserBase> observer) {
        INFO_PROPERTY.bind(observer);
    }

    @Override
    public void unObserverUserBase(DependencyProperty.Observer<UserBase> observer) {
        INFO_PROPERTY.unsubscribe(observer);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(EventLogin.LoginOut loginOut) {
        // Both values are cleared so a later login cannot show the previous user's avatar.
        INFO_PROPERTY.reset();
        mUserHdAvatarUrl = "";
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginSuccess event) {

        queryUserHdAvatar();
        // Auto-login skips the sync step. Otherwise syncLogin runs after the profile request,
        // whether it succeeded or failed.
        requestUserInfo(event.fromAutoLogin ? null : new DataCallback<UserProfile>() {

            @Override
            public void onDataResult(boolean isSuccess, @Nullable UserProfile data) {
                // These defaults are used on failure or a missing UserBase, so a failed request
                // still calls syncLogin with uid 0 and an empty nickname.
                long uid = 0L;
                String nickName = "";
                if (data != null && data.tUserBase != null) {
                    uid = data.tUserBase.lYYId;
                    nickName = data.tUserBase.sNickName;
                }
                NFLoginFunction.syncLogin(uid, nickName, ServiceCenter.getService(ILoginModule.class).getLoginType());
            }

        });
    }
}
