/*
 * Keeps the logged-in user's UserBase in a static DependencyProperty and refreshes it on login.
 * onLoginSuccess starts two independent requests, one for the HD avatar and one for the profile.
 * Whichever finishes last writes the HD avatar into UserBase.sAvatarUrl, so the override holds in
 * either order. Each update posts a GetUserInfoResult event. Logout clears both the property and
 * the cached avatar URL.
 */
package com.dallevex.nftv.userinfo;

import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.authentication.NFAuthHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.UserBase;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class UserInfoModule extends AbsXService implements IUserInfoModule {

    /**
     * Static, so every instance shares one value; it starts as null and is null again after
     * logout, and getUserBase returns that null.
     */
    private static final DependencyProperty<UserBase> INFO_PROPERTY = new DependencyProperty<>(null);

    /**
     * An empty string means no HD avatar is known yet; FP.empty checks this before the URL
     * replaces the profile avatar.
     */
    private String mUserHdAvatarUrl = "";

    @Override
    public void queryUserInfo() {
        ILoginModule userAccountModule = ServiceCenter.getService(ILoginModule.class);
        // Nothing is requested when no user is logged in.
        if (!userAccountModule.isLogin())
            return;

        requestUserInfo(null);
    }

    private void requestUserInfo(DataCallback<UserProfile> userProfileCallback) {
        ILoginModule userAccountModule = ServiceCenter.getService(ILoginModule.class);
        new NFTVUiWupFunction.GetUserProFile(userAccountModule.getUid()) {
            @Override
            public void onResponse(GetUserProfileRsp response, boolean bFromCache) {
                super.onResponse(response, bFromCache);
                // The profile is stored first; the avatar is then changed inside that same object
                // instead of through another set, so only the GetUserInfoResult event signals the
                // change.
                INFO_PROPERTY.set(response.tUserProfile.tUserBase);
                if(!FP.empty(mUserHdAvatarUrl)){
                    INFO_PROPERTY.get().sAvatarUrl = mUserHdAvatarUrl;
                }
                ArkUtils.send(new GetUserInfoResult(true));

                // The callback gets true and the profile on success; onError passes false and
                // null.
                if(userProfileCallback != null) {
                    userProfileCallback.onDataResult(true, response.tUserProfile);
                }
            }

            @Override
            public void onError(DataException e, boolean bFromCache) {
                super.onError(e, bFromCache);
                ArkUtils.send(new GetUserInfoResult(false));
                if(userProfileCallback != null){
                    userProfileCallback.onDataResult(false, null);
                }
            }
        }.execute(CacheType.NetFirst);
    }

    private void queryUserHdAvatar(){
        ILoginModule userAccountModule = ServiceCenter.getService(ILoginModule.class);
        if (!userAccountModule.isLogin())
            return;

        new NFTVUiWupFunction.GetUserHDAvatar(userAccountModule.getUid()){
            @Override
            public void onResponse(GetUserHDAvatarRsp response, boolean bFromCache) {
                super.onResponse(response, bFromCache);
                // An empty HD avatar changes nothing. If the profile has not arrived yet, the URL
                // is only remembered and applied later in requestUserInfo.
                if(!FP.empty(response.sHDAvatar)){
                    mUserHdAvatarUrl = response.sHDAvatar;
                    if(INFO_PROPERTY.get() != null) {
                        INFO_PROPERTY.get().sAvatarUrl = mUserHdAvatarUrl;
                        ArkUtils.send(new GetUserInfoResult(true));
                    }
                }
            }

            @Override
            public void onError(DataException ex, Transporter<?, ?> transporter) {
                super.onError(ex, transporter);
            }
        }.execute(CacheType.NetFirst);
    }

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

    /**
     * Runs on a background thread; both values are cleared so the next user does not inherit this
     * avatar.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(EventLogin.LoginOut loginOut){
        INFO_PROPERTY.reset();
        mUserHdAvatarUrl = "";
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent loginSuccess){
        queryUserHdAvatar();
        // After an auto login the callback is null, so loginAuth runs only after an explicit
        // login. The nickname falls back to an empty string when the request failed or the profile
        // has no UserBase.
        requestUserInfo(loginSuccess.fromAutoLogin ? null : (result, userProfile) -> {
            String nickName = userProfile != null && userProfile.tUserBase != null ? userProfile.tUserBase.sNickName : "";
            NFAuthHelper.loginAuth(nickName, true,
                    ServiceCenter.getService(ILoginModule.class).getLoginType());
        });
    }
}
