/*
 * Defines the user-info service: it queries the profile, reads and observes the current UserBase,
 * and declares the result events that are posted for user-info queries and subscribe actions.
 */
package com.dallevex.nftv.userinfo;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.HUYA.UserBase;

public interface IUserInfoModule {
    public void queryUserInfo();

    public UserBase getUserBase();

    /**
     * Observers get UserBase changes until they are removed with unObserverUserBase.
     */
    void observerUserBase(DependencyProperty.Observer<UserBase> observer);

    public void unObserverUserBase(DependencyProperty.Observer<UserBase> observer);

    public class GetUserInfoResult {
        public final boolean mResult;

        public GetUserInfoResult(boolean result) {
            mResult = result;
        }
    }

    class SubscribeStateEvent {
        public final long mUid;
        public final boolean subscribed;
        public final boolean isSuccess;

        /**
         * The constructor takes isSuccess before subscribed, the reverse of the field order, so
         * callers must pass the flags in this order.
         */
        public SubscribeStateEvent(long uid, boolean isSuccess, boolean subscribed) {
            mUid = uid;
            this.subscribed = subscribed;
            this.isSuccess = isSuccess;
        }
    }

    class UnSubscribeEvent {
        public final long mUid;
        public final boolean isSuccess;

        public UnSubscribeEvent(long uid, boolean isSuccess) {
            mUid = uid;
            this.isSuccess = isSuccess;
        }
    }

    class SubscribeEvent {
        public final long mUid;
        public final boolean isSuccess;
        public final String msg;


        public SubscribeEvent(long uid, boolean isSuccess, String msg) {
            mUid = uid;
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }
}
