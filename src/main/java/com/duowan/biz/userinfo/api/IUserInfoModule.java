/*
 * Defines the user-info service contract: triggering a profile query, reading the cached UserBase,
 * and adding or removing observers of it. Its nested classes are payloads with final fields.
 * GetUserInfoResult reports the outcome of a query, and the three subscribe classes report
 * subscribe, unsubscribe and subscription-state results for a uid.
 */
package com.duowan.biz.userinfo.api;

import android.support.annotation.Nullable;

import com.duowan.HUYA.UserBase;
import com.duowan.ark.bind.DependencyProperty;

public interface IUserInfoModule {

    /**
     * 查询用户信息
     */
    void queryUserInfo();

    /**
     * 用户信息查询结果
     */
    class GetUserInfoResult {
        /**
         * True when the profile request succeeded. It carries no profile data, so listeners read
         * the profile through getUserBase.
         */
        public final boolean mResult;

        public GetUserInfoResult(boolean isSucceed) {
            mResult = isSucceed;
        }
    }

    /**
     * 取用户基础信息
     *
     * @return 用户基础信息
     */
    @Nullable
    public UserBase getUserBase();

    /**
     * 监听用户信息
     */
    public void observerUserBase(DependencyProperty.Observer<UserBase> observer);

    /**
     * 取消监听用户信息
     */
    public void unObserverUserBase(DependencyProperty.Observer<UserBase> observer);

    /**
     * 订阅事件
     */
    public static class SubscribeEvent {
        /**
         * 操作者uid
         */
        public final long mUid;

        /**
         * 执行状态
         */
        public final boolean isSuccess;

        /**
         * 提示消息
         */
        public final String msg;

        public SubscribeEvent(long uid, boolean isSuccess, String msg) {
            this.mUid = uid;
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }

    public static class UnSubscribeEvent {
        /**
         * 操作者uid
         */
        public final long mUid;

        /**
         * 执行状态
         */
        public final boolean isSuccess;

        /**
         * Unlike SubscribeEvent, this carries no message text.
         */
        public UnSubscribeEvent(long uid, boolean isSuccess) {
            this.mUid = uid;
            this.isSuccess = isSuccess;
        }
    }

    public static class SubscribeStateEvent {
        /**
         * 操作者uid
         */
        public final long mUid;
        /**
         * 执行状态
         */
        public final boolean isSuccess;

        /**
         * 关注
         */
        public final boolean subscribed;

        public SubscribeStateEvent(long uid, boolean isSuccess, boolean subscribed) {
            this.mUid = uid;
            this.subscribed = subscribed;
            this.isSuccess = isSuccess;
        }
    }
}
