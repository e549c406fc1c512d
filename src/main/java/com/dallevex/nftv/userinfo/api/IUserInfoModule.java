/*
 * Declares the user-info service: the logged-in profile, local watch history and subscription
 * lists, subscribe and unsubscribe calls, and syncing local records to the server. Many operations
 * return their results asynchronously through DataCallback, several of them with a nullable
 * callback. Profile changes are watched through DependencyProperty observers. Subscribe and sync
 * state are pushed into views through ViewBinder bind and unbind pairs. Small holder classes for
 * history ids, subscription info and sync flags are nested here.
 */
package com.dallevex.nftv.userinfo.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.HUYA.NFTVPersonalCenterActArea;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.nftv.util.module.DataCallback;

import java.util.List;

public interface IUserInfoModule {

    /**
     * 判断当前是否订阅成功
     */
    boolean getCurSubscribeState();

    /**
     * 是否有用户信息
     */
    @Nullable
    UserProfile getUserBase();

    /**
     * Registers a UserProfile observer; pair it with unObserverUserBase on the same observer
     * instance to stop updates.
     */
    void observerUserBase(DependencyProperty.Observer<UserProfile> observer);

    void unObserverUserBase(DependencyProperty.Observer<UserProfile> observer);
    /**
     * 登录成功，拉取用户信息
     */
    void queryUserInfo();

    /**
     * 从本地获取历史记录
     */
    void getLocalRecord(@NonNull DataCallback<List<NFTVListItem>> observer);

    /**
     * 从本地获取观看历史列表
     */
    void getLocalHistoryList(@NonNull DataCallback<List<NFTVListThemeV2>> observer);

    /**
     * 从本地获取订阅列表
     */
    void getLocalSubscribeList(@NonNull DataCallback<List<NFTVListThemeV2>> observer);

    /**
     * 插入/更新本地record
     * @param subscribedId 订阅的userid
     * @param subscribed 是否订阅
     */
    void addWatchHistory(long subscribedId, boolean subscribed, @Nullable DataCallback<Boolean> observer);

    /**
     * 删除某一个记录
     * @param sourceId 源id
     * @param subscribed 是否订阅
     */
    void deleteWatchHistory(long sourceId, boolean subscribed, @Nullable DataCallback<Boolean> observer);

    /**
     * 删除所有观看历史
     * @param observer 删除回调
     */
    void deleteAllWatchHistory(@Nullable DataCallback<Boolean> observer);

    /**
     * 删除所有本地历史
     * @param observer 删除回调
     */
    void deleteLocalHistory(@Nullable DataCallback<Boolean> observer);

    /**
     * 订阅人
     */
    void subscribeIfNeed(long userId, boolean isContract, @Nullable DataCallback<Boolean> dataCallback);


    /**
     * 取消订阅
     */
    void unSubscribeTo(long userId, boolean isContract, @Nullable DataCallback<Boolean> dataCallback);

    /**
     * 获取订阅状态
     */
    void getSubscribeState(long userId, boolean isContract, DataCallback<Boolean> dataCallback);

    /**
     * 绑定订阅状态
     */
    <V> void bindingSubscribeStatus(V v, ViewBinder<V, Boolean> binder);

    <V> void unbindSubscribeStatus(V v);

    /**
     * =========================================  活动看点相关 start ================================
     * 看是否有活动看点
     */
    @Nullable
    NFTVPersonalCenterActArea getPersonalCenterActArea();

    /**
     * 保存最近的状态
     */
    void updateSyncLocalToState(int state);

    /**
     * 是否有本地观看记录 （有可能其他地方设置过。如果现在没有，那么可以去查询是否有）
     */
    boolean hasLocalRecord();
    /**
     * 设置是否有本地观看记录
     */
    void hasLocalRecord(boolean value);

    /**
     * 同步观看记录到服务器
     */
    void syncLocalData2Server(@Nullable DataCallback<Boolean> callback);
    /**
     * A plain boolean check, next to the Integer sync state that bindSyncLocalDataState pushes to
     * views.
     */
    boolean isSyncingLocalToServer();

    /**
     * 绑定同步状态
     */
    <V> void bindSyncLocalDataState(V v, ViewBinder<V, Integer> binder);

    <V> void unbindSyncLocalDataState(V v);


    /**
     * 观看记录是否发生变化
     */
    boolean userRecordChanged();

    /**
     * Nested in an interface, so it is implicitly public static and is built without a module
     * instance. Its fields are final and equals is not overridden, so two ids with roomId 5 and
     * subscribed true are distinct objects that compare unequal.
     */
    class WatchHistoryId {
        public final long roomId;
        public final boolean subscribed;

        public WatchHistoryId(long roomId, boolean subscribed) {
            this.roomId = roomId;
            this.subscribed = subscribed;
        }
    }

    /**
     * Like WatchHistoryId plus a name; the constructor stores name as given, including null.
     */
    class SubscribeInfo {
        public final long roomId;
        public final boolean subscribed;
        public final String name;

        public SubscribeInfo(long roomId, boolean subscribed, String name) {
            this.roomId = roomId;
            this.subscribed = subscribed;
            this.name = name;
        }
    }

    class SubscribeParams {
        public SubscribeParams(long userId, boolean isContract, boolean subscribe) {

        }
    }

    /**
     * Wraps one final enabled flag, fixed at construction.
     */
    class SyncStateFlag {

        public final boolean enabled;

        public SyncStateFlag(boolean enabled) {
            this.enabled = enabled;
        }
    }

}
