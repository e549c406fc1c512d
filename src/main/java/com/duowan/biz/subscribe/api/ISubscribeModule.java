/*
 * Declares the subscription operations a module offers: reading the subscribe tab data, fetching
 * subscribe lists, querying one user's subscribe state, and subscribing or unsubscribing. Results
 * come back through an AsyncCallBack, and SubscribeInfoEvent carries a state query's outcome.
 */
package com.duowan.biz.subscribe.api;

import android.support.annotation.Nullable;

import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.module.AsyncCallBack;

import java.util.ArrayList;

public interface ISubscribeModule {

    SubscribeTabEntity getSubscribeList();

    void getUserSubscribeToList();

    ArrayList<Long> getLocalSubscribeUidList(int localUidSize);

    void getSubscribeToUserList();

    void getSubscribeState(long uid, AsyncCallBack<SubscribeInfoEvent> callBack);

    void subscribeTo(long uid, @Nullable AsyncCallBack<IUserInfoModule.SubscribeEvent> callback);

    void unSubscribeTo(long uid, @Nullable AsyncCallBack<IUserInfoModule.UnSubscribeEvent> callback);

    class SubscribeInfoEvent {

        public final long mUid;
        public final boolean mSubscribed;
        public final boolean mIsSuccess;
        public final long mSubscribeCount;

        /**
         * The count arrives as an int and is widened into the long field.
         */
        public SubscribeInfoEvent(long uid, boolean isSubScribed, boolean isSuccess, int subscribeCount){
            mUid = uid;
            mSubscribed = isSubScribed;
            mIsSuccess = isSuccess;
            mSubscribeCount = subscribeCount;
        }
    }
}
