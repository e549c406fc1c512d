/*
 * Keeps the data for three DLNA menu lists in one process-wide singleton: recommended live rooms
 * for the current game, a presenter's video moments, and the logged-in user's subscriptions. Views
 * bind to each list's DependencyProperty, and each change mutates the same MenuDataList and then
 * calls reNotify. Live and video lists page through the server with a context returned by each
 * reply and stop once a page is empty. Volatile in-flight flags skip overlapping requests, and
 * replies for an id that is no longer current are dropped. onDestroy schedules a delayed reset
 * unless a DLNA activity is back on top.
 */
package com.dallevex.nftv.dlna.menu.data;

import com.duowan.HUYA.GetMomentListByUidReq;
import com.duowan.HUYA.GetMomentListByUidRsp;
import com.duowan.HUYA.LocationPos;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SubScribeListUserRecItemRsp;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UserRecItem;
import com.duowan.HUYA.UserRecListReq;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.dlna.IDLNAActivity;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.util.BindUtil;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.nftv.wup.huyauserui.KiwiUserUiWupFunction;
import com.dallevex.nftv.wup.mobileui.MobileUiWupFunction;
import com.dallevex.nftv.wup.moment.MomentUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MenuRepository {
    private static final String TAG = "MenuRepository";

    /**
     * The wrapped MenuDataList objects are never replaced; resets and responses edit their lists
     * in place.
     */
    private DependencyProperty<MenuDataList<UserRecItem>> mLiveList;
    private DependencyProperty<MenuDataList<MomentInfo>> mVideoList;
    private DependencyProperty<MenuDataList<UserRecItem>> mSubscribeList;


    /**
     * Current ids; 0 means unset, and the setters ignore non-positive ids, so a list is only reset
     * by a real change.
     */
    private int mGameId;
    private long mPresenterId;
    private long mLoginUid;

    /**
     * Paging cursors copied from the last reply into the next request; null asks for the first
     * page.
     */
    private byte[] mLiveContext;
    private byte[] mVideoContext;

    /**
     * Set once a page comes back empty (video also on seed -2); further requests return early
     * until the matching reset clears it.
     */
    private boolean mLiveRequestEnd;
    private boolean mVideoRequestEnd;

    /**
     * In-flight guards, cleared in both the response and the error callback; while one is set, a
     * new request of that kind returns at once.
     */
    private volatile boolean mLiveRequest;
    private volatile boolean mVideoRequest;
    private volatile boolean mSubscribeRequest;

    private MenuRepository() {
        mLiveList = new DependencyProperty<>(new MenuDataList<>());
        mVideoList = new DependencyProperty<>(new MenuDataList<>());
        mSubscribeList = new DependencyProperty<>(new MenuDataList<>());
        mGameId = 0;
        mPresenterId = 0L;
        mLoginUid = 0L;
        mLiveContext = null;
        mVideoContext = null;
        mLiveRequestEnd = false;
        mVideoRequestEnd = false;
        mLiveRequest = false;
        mVideoRequest = false;
        mSubscribeRequest = false;

        // Event-bus registration is what delivers LoginOut events to onLogout.
        ArkUtils.register(this);
    }

    public static MenuRepository getInstance() {
        return InnerHolder.INSTANCE;
    }

    /**
     * Runs on a background thread, so the subscribe list is cleared and notified off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(EventLogin.LoginOut event) {
        mLoginUid = 0L;
        resetSubscribeData();
    }

    public void setCurrentGameId(int id) {
        KLog.info(TAG, "setCurrentGameId:%s, %s", mGameId, id);
        // Example: current 5, new 5 changes nothing; new 7 clears the live list and then stores 7;
        // 0 or a negative id is ignored and the old list stays.
        if (id != mGameId && id > 0) {
            resetLiveData();
            mGameId = id;
        }
    }

    public void setCurrentPresenterId(long id) {
        KLog.info(TAG, "setCurrentPresenterId:%s, %s", mPresenterId, id);
        if (id != mPresenterId && id > 0) {
            resetVideoData();
            mPresenterId = id;
        }

    }

    public void setLoginUid() {
        // When logged out nothing changes, leaving any earlier uid, which onLogout and
        // resetSubscribeData already zero.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            long uid = ServiceCenter.getService(ILoginModule.class).getUid();
            KLog.info(TAG, "setLoginUid:%s, %s", mLoginUid, uid);
            if (uid != mLoginUid) {
                mLoginUid = uid;
            }
        }

    }

    /**
     * The reset runs before reading the login uid because resetSubscribeData zeroes mLoginUid.
     */
    public void onCreate() {
        resetData();
        setLoginUid();
    }

    public void onDestroy() {
        // Removing first keeps at most one pending reset, so a second destroy restarts the
        // 10-second wait instead of adding another.
        BaseApp.removeRunOnMainThread(mResetRunnable);
        BaseApp.runOnMainThreadDelayed(mResetRunnable, 10000);
    }

    public boolean liveListHasData() {
        return !FP.empty(mLiveList.get().allList);
    }

    /**
     * Only the subscription list is fetched here; live and video lists load through their own
     * request calls.
     */
    public void initRequest() {
        requestSubscribeList();
    }

    public boolean liveRequestEnd() {
        return mLiveRequestEnd;
    }

    public void requestLiveList(boolean isRefresh) {
        // Returns when the last page was reached or a live request is already in flight.
        if (liveRequestEnd() || mLiveRequest) {
            return;
        }

        //非刷新的时候，如果有数据不用重新更新
        if (!isRefresh && !FP.empty(mLiveList.get().allList)) {
            return;
        }

        // The flag is set before execute so a second call made while this one is pending returns
        // early.
        mLiveRequest = true;
        UserRecListReq req = buildUserRecListReq(mGameId);

        new MobileUiWupFunction.GetRecListByGame(req) {
            @Override
            public void onResponse(UserRecListRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                mLiveRequest = false;

                // A reply for a game id replaced by setCurrentGameId in the meantime is dropped
                // without touching the list.
                if (mGameId != getRequest().iGameId) {
                    return;
                }

                KLog.debug(TAG, "requestLiveList items:%s, %s", FP.size(rsp.vItems), rsp.vItems);
                handleResponse(rsp);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                mLiveRequest = false;
                KLog.error(TAG, "requestLiveList error", e);

            }
        }.execute(CacheType.NetFirst);
    }

    public boolean videoRequestEnd() {
        return mVideoRequestEnd;
    }

    public void requestVideoList(boolean isRefresh) {
        // Also requires a presenter id; 0 means none has been set.
        if (!mVideoRequest && !videoRequestEnd() && 0 != mPresenterId) {

            //非刷新的时候，如果有数据不用重新更新
            if (!isRefresh && !FP.empty(mVideoList.get().allList)) {
                return;
            }

            mVideoRequest = true;
            new MomentUiWupFunction.GetMomentListByUid(buildMomentListByUidReq()) {
                @Override
                public void onResponse(GetMomentListByUidRsp rsp, boolean fromCache) {
                    super.onResponse(rsp, fromCache);
                    mVideoRequest = false;

                    // Drops the reply when setCurrentPresenterId switched presenters while it was
                    // pending.
                    if (mPresenterId != getRequest().lUid) {
                        return;
                    }

                    KLog.debug(TAG, "requestVideoList items:%s, %s", FP.size(rsp.vMoments), rsp.vMoments);
                    handleResponse(rsp);
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    mVideoRequest = false;
                    KLog.error(TAG, "requestVideoList error", e);

                }
            }.execute(CacheType.NetFirst);
        }
    }

    public void requestSubscribeList() {

        if (!mSubscribeRequest && ServiceCenter.getService(ILoginModule.class).isLogin()) {

            // A zero uid after reset or logout is filled from the login module before the request
            // is built, since buildSubscribeToListReq puts it in the subscriber key.
            if (0 >= mLoginUid) {
                mLoginUid = ServiceCenter.getService(ILoginModule.class).getUid();
            }

            mSubscribeRequest = true;
            SubscribeToListReq request = buildSubscribeToListReq();
            new KiwiUserUiWupFunction.GetUserSubscribeLiveList(request) {
                @Override
                public void onResponse(SubScribeListUserRecItemRsp rsp, boolean fromCache) {
                    super.onResponse(rsp, fromCache);
                    mSubscribeRequest = false;
                    // The reply is kept only while mLoginUid still equals the request's tId.lUid;
                    // a logout in between zeroes mLoginUid and discards it.
                    if (mLoginUid != getRequest().tId.lUid) {
                        return;
                    }

                    KLog.debug(TAG, "requestSubscribeList items:%s, %s", FP.size(rsp.vLiveSubscribers), rsp.vLiveSubscribers);
                    handleResponse(rsp);
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    mSubscribeRequest = false;
                    KLog.error(TAG, "requestSubscribeList error", e);
                }
            }.execute(CacheType.NetFirst);

        }
    }

    /**
     * Inserts at index 0 so the newest subscription shows first; there is no duplicate check, so
     * an existing uid would appear twice.
     */
    public void addSubscribeItem(long uid, String nick, String cover, String gameName) {
        UserRecItem bean = new UserRecItem();
        bean.lUid = uid;
        bean.sNickName = nick;
        bean.sAvatar = cover;
        bean.sGameName = gameName;
        ListEx.add(mSubscribeList.get().allList, 0, bean);
        mSubscribeList.reNotify();
    }

    public void removeSubscribeItem(long uid) {
        List<UserRecItem> beanList = mSubscribeList.get().allList;
        // Only the first matching item is removed; breaking right after remove also stops the
        // for-each before it would hit a ConcurrentModificationException.
        for (UserRecItem item: beanList) {
            if (item.lUid == uid) {
                beanList.remove(item);
                mSubscribeList.reNotify();
                KLog.info(TAG, "find SubscribeItem:%s", uid);
                break;
            }
        }
    }


    /**
     * The context is saved even from an empty reply. currentList is set only when items already
     * exist: after a reset, a 20-item page gives allList 20 and currentList null; the next 20 give
     * allList 40 and currentList just those 20.
     */
    private void handleResponse(UserRecListRsp rsp) {
        mLiveContext = rsp.vContext;
        if (!FP.empty(rsp.vItems)) {
            if (!FP.empty(mLiveList.get().allList)) {
                mLiveList.get().currentList = rsp.vItems;
            }
            ListEx.addAll(mLiveList.get().allList, rsp.vItems, false);
            mLiveList.reNotify();
        } else {
            // An empty page ends paging without a reNotify, so bound views keep what they show.
            mLiveRequestEnd = true;
        }
    }

    private void handleResponse(GetMomentListByUidRsp rsp) {
        mVideoContext = rsp.vContext;
        if (!FP.empty(rsp.vMoments)) {
            if (!FP.empty(mVideoList.get().allList)) {
                mVideoList.get().currentList = rsp.vMoments;
            }
            ListEx.addAll(mVideoList.get().allList, rsp.vMoments, false);
            mVideoList.reNotify();
            // A seed of -2 marks the last page even though this reply still carried items.
            if (rsp.lSeed == -2L) {
                mVideoRequestEnd = true;
            }
        } else {
            mVideoRequestEnd = true;
        }
    }

    /**
     * Subscriptions are replaced wholesale, and views are notified even for an empty reply so they
     * clear.
     */
    private void handleResponse(SubScribeListUserRecItemRsp rsp) {
        ListEx.clear(mSubscribeList.get().allList);
        if (!FP.empty(rsp.vLiveSubscribers)) {
            ListEx.addAll(mSubscribeList.get().allList, rsp.vLiveSubscribers, false);
        }
        mSubscribeList.reNotify();
    }

    /**
     * Clearing mLiveRequest lets a new request start at once; if the game id changed, a reply
     * still in flight is then dropped by the id check in onResponse.
     */
    public void resetLiveData() {
        mLiveRequestEnd = false;
        mLiveRequest = false;
        mLiveContext = null;
        ListEx.clear(mLiveList.get().allList);
        mLiveList.get().currentList = null;
        mLiveList.reNotify();
    }

    public void resetVideoData() {
        mVideoRequestEnd = false;
        mVideoRequest = false;
        mVideoContext = null;
        ListEx.clear(mVideoList.get().allList);
        mVideoList.get().currentList = null;
        mVideoList.reNotify();
    }

    public void resetSubscribeData() {
        mLoginUid = 0L;
        mSubscribeRequest = false;
        ListEx.clear(mSubscribeList.get().allList);
        mSubscribeList.get().currentList = null;
        mSubscribeList.reNotify();
    }

    public void resetData() {
        resetLiveData();
        resetVideoData();
        resetSubscribeData();
    }

    private UserRecListReq buildUserRecListReq(int gameId) {
        UserRecListReq req = new UserRecListReq();
        req.vContext = mLiveContext;
        req.iGameId = gameId;
        req.tLocation = new LocationPos();
        return req;
    }

    private GetMomentListByUidReq buildMomentListByUidReq() {
        GetMomentListByUidReq req = new GetMomentListByUidReq();
        req.lUid = mPresenterId;
        req.iFromTable = 1;
        req.iReqType = 1;
        // The seed is the number of moments already loaded: 0 for the first page, 40 after two
        // 20-item pages.
        req.lSeed = FP.size(mVideoList.get().allList);
        req.vContext = mVideoContext;
        return req;
    }

    public SubscribeToListReq buildSubscribeToListReq() {
        SubscribeToListReq req = new SubscribeToListReq();
        Subscriber subscriber = new Subscriber();
        // The uid goes in as decimal text, e.g. 12345 becomes "12345".
        subscriber.sKey = String.valueOf(mLoginUid);
        req.tFrom = subscriber;
        req.tId = WupHelper.getUserId();
        return req;
    }

    /**
     * The bind methods attach a view to one list's property through BindUtil; each has an unbind
     * counterpart taking the same view.
     */
    public <V> void bindLiveList(V view, ViewBinder<V, MenuDataList<UserRecItem>> binder) {
        BindUtil.bindingView(view, mLiveList, binder);
    }

    public <V> void bindVideoList(V view, ViewBinder<V, MenuDataList<MomentInfo>> binder) {
        BindUtil.bindingView(view, mVideoList, binder);
    }

    public <V> void bindSubscribeList(V view, ViewBinder<V, MenuDataList<UserRecItem>> binder) {
        BindUtil.bindingView(view, mSubscribeList, binder);
    }

    public <V> void unbindLiveList(V view) {
        BindUtil.unbinding(view, mLiveList);
    }

    public <V> void unbindVideoList(V view) {
        BindUtil.unbinding(view, mVideoList);
    }

    public <V> void unbindSubscribeList(V view) {
        BindUtil.unbinding(view, mSubscribeList);
    }

    /**
     * allList accumulates every page, while currentList holds only the latest page once earlier
     * ones exist; pid is set to 0 here and not written elsewhere in this class.
     */
    public static class MenuDataList<T> {
        public List<T> allList;
        public List<T> currentList;
        public long pid;

        public MenuDataList() {
            allList = new ArrayList<>();
            pid = 0;
        }
    }

    /**
     * Runs on the main thread 10 seconds after onDestroy; if a DLNA activity is on top again the
     * data is kept, otherwise all three lists are reset.
     */
    private Runnable mResetRunnable = () -> {
        if (!(BaseApp.gStack.getTopActivity() instanceof IDLNAActivity)) {
            resetData();
        }
    };

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InnerHolder {
        private static final MenuRepository INSTANCE = new MenuRepository();
    }
}
