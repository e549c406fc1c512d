/*
 * Declares the subscription service: reading the subscribe state of a room, subscribing and
 * unsubscribing, with results delivered through AsyncCallBack, plus the SubscribeState value it
 * returns.
 */
package com.dallevex.nftv.subscribe.api;

import android.support.annotation.Nullable;

import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.module.AsyncCallBack;

public interface ISubscribeModule {
    class SubscribeState {
        public final boolean subscribed;
        public final long subscribedCount;

        /**
         * roomId and fetchedFromServer are accepted but not stored; only the subscribed flag and
         * the count, widened from int to long, are kept.
         */
        public SubscribeState(long roomId, boolean isSubscribed, boolean fetchedFromServer, int subscribedCount) {
            this.subscribed = isSubscribed;
            this.subscribedCount = subscribedCount;
        }
    }

    /**
     * 获取订阅状态
     *
     * @param roomId       房间号/uid/。。。
     * @param forceRefresh
     * @param callback     结果返回callback
     */
    void getSubscribeState(long roomId, boolean forceRefresh, AsyncCallBack<SubscribeState> callback);

    /**
     * 订阅 roomId : 房间号/uid/。。。
     */
    void subscribeTo(long roomId, @Nullable final AsyncCallBack<IUserInfoModule.SubscribeInfo> callback);

    /**
     * 取消订阅 roomId : 房间号/uid/。。。
     */
    void unSubscribeTo(long roomId, @Nullable final AsyncCallBack<IUserInfoModule.WatchHistoryId> callback);
}
