/*
 * Fetches the category-and-game list with its MD5 and game-fix data, keeps it in a static
 * in-memory holder and a database cache, and forwards search, hot-keyword, TV-topic, page-info and
 * presenter-activity requests whose results go out as events through ArkUtils. At start the saved
 * MD5 may be cleared, then a category request is sent with whatever MD5 is saved. On a response, a
 * worker thread stores the category list and MD5 info under two DBCache keys, or restores MD5 info
 * from the database when the response has none. It then publishes the response into the shared
 * holder under sLock and posts the optional callback to the main thread. The game-fix getters read
 * that holder and fall back to the database copy when it is empty.
 */
package com.duowan.biz.commondata;

import android.text.TextUtils;

import com.duowan.HUYA.AllGameMd5Info;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMobileHotKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.HUYA.GetTVSearchPageInfoRsp;
import com.duowan.HUYA.GetTVSearchResultByKeywordRsp;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.MapGameFixInfo;
import com.duowan.HUYA.PresenterActivityRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.lang.db.cache.DBCache;
import com.duowan.module.AsyncCallBack;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.util.HashMap;
import java.util.Map;

public class DataModule extends AbsXService implements IDataModule {

    private static final String TAG = "DataModule";
    /**
     * Static, so every instance shares it; it holds the latest category response and is written by
     * the response handler, the error fallback and the database getter, and read by the game-fix
     * getters.
     */
    private static final DependencyProperty<GetMyAllCategoryGameRsp> CATEGORY_GAME_RSP = new DependencyProperty<GetMyAllCategoryGameRsp>();
    private static final DependencyProperty<WatchHistoryEntity> HISTORY_RECORD = new DependencyProperty<WatchHistoryEntity>();
    /**
     * Guards the compound reads and writes of CATEGORY_GAME_RSP and the paired database reads in
     * getAllCategoryGameFromCache.
     */
    private static final Object sLock = new Object();

    @Override
    protected void onStart() {
        super.onStart();
        // 需要更新md5时清空已保存的md5
        if (PreferenceUtils.getUpdateMd5() && !TextUtils.isEmpty(PreferenceUtils.getGetallcategorygameMd5())) {
            PreferenceUtils.setGetallcategorygameMd5("");
        }

        // A null callback means this start-up request only fills the memory and database caches;
        // results are delivered through the holder, not to a caller.
        getMyAllCategoryGame(null);

    }


    @Override
    public void getMyAllCategoryGame(AsyncCallBack<GetMyAllCategoryGameRsp> callBack) {
        // The saved MD5 travels with the request, so clearing it in onStart makes the next request
        // carry no previously saved value.
        new MobileUiWupFunction.getMyAllCategoryGame(PreferenceUtils.getGetallcategorygameMd5()) {
            @Override
            public void onResponse(final GetMyAllCategoryGameRsp categoryGameRsp, final boolean fromCache) {
                super.onResponse(categoryGameRsp, fromCache);

                // Work moves to a background thread because it serializes objects and writes
                // DBCache.
                ThreadUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty category list is persisted, and it is wrapped in a
                        // fresh response holding nothing but vCategoryInfo, so the MD5 info is
                        // stored separately under its own key; an empty or null list leaves the
                        // earlier database entry in place.
                        if (categoryGameRsp.vCategoryInfo != null && categoryGameRsp.vCategoryInfo.size() > 0) {
                            GetMyAllCategoryGameRsp rsp = new GetMyAllCategoryGameRsp();
                            rsp.vCategoryInfo = categoryGameRsp.vCategoryInfo;
                            DBCache.getInstance().setBytes("getAllCategoryGame_CategoryInfo", rsp.toByteArray());
                        }

                        // A non-empty MD5 from the server replaces the saved one and clears the
                        // update flag, so the next onStart keeps it.
                        if (null != categoryGameRsp.tAllGameMd5Info && !TextUtils.isEmpty(categoryGameRsp.tAllGameMd5Info.sMd5)) {
                            PreferenceUtils.setGetallcategorygameMd5(categoryGameRsp.tAllGameMd5Info.sMd5);
                            PreferenceUtils.setUpdateMd5(false);

                            MapGameFixInfo tMapGameFixInfo = categoryGameRsp.tAllGameMd5Info.tMapGameFixInfo;
                            // MD5 info is written to the database only when its fix map has
                            // entries; otherwise the previously stored MD5 info stays under that
                            // key.
                            if (null != tMapGameFixInfo && null != tMapGameFixInfo.mGameFixInfo && tMapGameFixInfo.mGameFixInfo.size() != 0) {
                                DBCache.getInstance().setBytes("getAllCategoryGame_AllGameMd5Info", categoryGameRsp.tAllGameMd5Info.toByteArray());
                            }
                        } else {
                            // 没有新的md5信息时从数据库缓存中恢复
                            byte[] bytes = DBCache.getInstance().getBytes("getAllCategoryGame_AllGameMd5Info");
                            // The stored bytes overwrite the fields of the response's MD5 info in
                            // place, creating one first if it was null; a decode failure is only
                            // logged, and the response goes on with whatever it held.
                            if (bytes != null) {
                                try {
                                    if (categoryGameRsp.tAllGameMd5Info == null) {
                                        categoryGameRsp.tAllGameMd5Info = new AllGameMd5Info();
                                    }
                                    categoryGameRsp.tAllGameMd5Info.readFrom(new JceInputStream(bytes));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    KLog.error(TAG, "getMyAllCategoryGame jce convert error");
                                }
                            }
                        }

                        synchronized (sLock) {
                            // Both sets happen while holding sLock, so readers that synchronize on
                            // sLock never see the intermediate null;
                            // getMyAllCategoryGameFromMemoryCache reads without the lock.
                            CATEGORY_GAME_RSP.set(null);
                            CATEGORY_GAME_RSP.set(categoryGameRsp);  //存入内存缓存
                        }

                        // The callback runs on the main thread only after the holder is updated,
                        // so code it triggers already finds this response in the memory cache.
                        if (callBack != null) {
                            BaseApp.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onResponse(categoryGameRsp, fromCache);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onError(final DataException error, final boolean fromCache) {
                super.onError(error, fromCache);
                KLog.error(TAG, "[getMyAllCategoryGame] request fail");

                // 内存中没有数据时从数据库缓存中读取
                if (CATEGORY_GAME_RSP.get() == null) {
                    ThreadUtils.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            CATEGORY_GAME_RSP.set(getAllCategoryGameFromCache());
                            if (null != callBack) {
                                BaseApp.gMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onError(0, error.toString(), fromCache);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    if (null != callBack) {
                        // Here the error is reported on the thread that delivered it, not posted
                        // to the main thread.
                        callBack.onError(0, error.toString(), fromCache);
                    }
                }
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public GetMyAllCategoryGameRsp getMyAllCategoryGameFromMemoryCache() {
        return CATEGORY_GAME_RSP.get();
    }

    @Override
    public Map<Integer, GameFixInfo> getGameFixInfoMapFormDB() {
        synchronized (sLock) {

            GetMyAllCategoryGameRsp cacheRsp = getAllCategoryGameFromCache();
            if (CATEGORY_GAME_RSP.get() == null) {
                CATEGORY_GAME_RSP.set(cacheRsp);
            }

            if (CATEGORY_GAME_RSP.get() == null
                    || CATEGORY_GAME_RSP.get().tAllGameMd5Info == null
                    || CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo == null
                    || CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo == null) {
                return new HashMap<>();
            } else {
                return CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
            }
        }
    }

    @Override
    public Map<Integer, GameFixInfo> getGameFixInfoMapFromMemory() {
        synchronized (sLock) {
            // When any link in the chain is missing, a database load is queued so later calls can
            // find data, and an empty map is returned now. The queued task waits for sLock until
            // this method releases it.
            if (CATEGORY_GAME_RSP.get() != null
                    && CATEGORY_GAME_RSP.get().tAllGameMd5Info != null
                    && CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo != null
                    && CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo != null) {
                return CATEGORY_GAME_RSP.get().tAllGameMd5Info.tMapGameFixInfo.mGameFixInfo;
            } else {
                ThreadUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        getGameFixInfoMapFormDB();
                    }
                });
                return new HashMap<>();
            }
        }

    }

    /**
     * Runs inside sLock; callers that already hold it, such as getGameFixInfoMapFormDB, re-enter
     * the same monitor. Both keys must exist: the category bytes build the response (they hold
     * only vCategoryInfo) and the MD5 bytes build the attached AllGameMd5Info; if either is
     * missing, null is returned.
     */
    private static GetMyAllCategoryGameRsp getAllCategoryGameFromCache() {
        synchronized (sLock) {
            byte[] bytes = DBCache.getInstance().getBytes("getAllCategoryGame_CategoryInfo");
            byte[] md5Bytes = DBCache.getInstance().getBytes("getAllCategoryGame_AllGameMd5Info");
            if (bytes != null && md5Bytes != null) {
                GetMyAllCategoryGameRsp rsp = new GetMyAllCategoryGameRsp();
                rsp.readFrom(new JceInputStream(bytes));
                AllGameMd5Info info = new AllGameMd5Info();
                info.readFrom(new JceInputStream(md5Bytes));
                rsp.tAllGameMd5Info = info;
                return rsp;
            }

        }
        return null;
    }


    @Override
    public void getTvTopicLives(final int pageNo, final int pageSize, final boolean refresh) {
        (new MobileUiWupFunction.getTVTopicLives(pageNo, pageSize, refresh) {
            @Override
            public void onResponse(GetTVTopicLivesRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArkUtils.send(new IDataModule.TVTopicLivesEvent(refresh, true, response));
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                super.onError(error, transporter);
                ArkUtils.send(new IDataModule.TVTopicLivesEvent(refresh, true, null));
            }
        }).execute();
    }

    @Override
    public void getMobileHotKeyword() {
        // Listeners get a success flag with the response's hot keyword list, or false with null on
        // error.
        new MobileUiWupFunction.getMobileHotKeyword() {
            @Override
            public void onResponse(GetMobileHotKeywordRsp getMobileHotKeywordRsp, boolean fromCache) {
                super.onResponse(getMobileHotKeywordRsp, fromCache);
                ArkUtils.send(new IDataModule.HotKeyWordsEvent(true, getMobileHotKeywordRsp.vHotKeywords));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new IDataModule.HotKeyWordsEvent(false, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getMobileResultByKeyWord(String keyWord) {
        (new GameLiveWupFunction.getMobileResultByKeyWord(keyWord) {
            @Override
            public void onResponse(GetMobileResultByKeywordRsp getMobileResultByKeywordRsp, boolean fromCache) {
                super.onResponse(getMobileResultByKeywordRsp, fromCache);
                ArkUtils.send(new IDataModule.SearchResultEvent(true, getMobileResultByKeywordRsp));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new IDataModule.SearchResultEvent(false, null));
            }
        }).execute(CacheType.NetFirst);
    }


    @Override
    public void getTVSearchResultByKeyword(int type, String keyword) {
        (new MobileUiWupFunction.getTVSearchResultByKeyword(keyword, type) {

            @Override
            public void onResponse(GetTVSearchResultByKeywordRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
            }
        }).execute(CacheType.NetFirst);
    }


    @Override
    public void getTVSearchPageInfo(int Type, String keyword, int pageNum, int pageSize, final boolean isRef) {
        (new MobileUiWupFunction.getTVSearchPageInfo(keyword, pageNum, pageSize, Type) {
            @Override
            public void onResponse(GetTVSearchPageInfoRsp getTVSearchPageInfoRsp, boolean fromCache) {
                super.onResponse(getTVSearchPageInfoRsp, fromCache);
                // A response without tInnerRsp is reported the same way as a request error: false
                // with a null payload, with isRef passed through in both cases.
                if (null != getTVSearchPageInfoRsp.tInnerRsp) {
                    ArkUtils.send(new IDataModule.TVSearchPageInfoEvent(true, isRef, getTVSearchPageInfoRsp));
                } else {
                    ArkUtils.send(new IDataModule.TVSearchPageInfoEvent(false, isRef, null));
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new IDataModule.TVSearchPageInfoEvent(false, isRef, null));
            }
        }).execute(CacheType.NetFirst);
    }


    @Override
    public void getMobilePageInfo(final String keyword, int pageNum, int pageSize, final boolean isRef) {
        new GameLiveWupFunction.getMobilePageInfo(keyword, pageNum, pageSize) {
            @Override
            public void onResponse(GetMobilePageInfoRsp getMobilePageInfoRsp, boolean fromCache) {
                super.onResponse(getMobilePageInfoRsp, fromCache);
                // The keyword goes into the event so listeners can match a page result to the
                // query they issued.
                ArkUtils.send(new IDataModule.SearchPageInfoEvent(keyword, isRef, true, getMobilePageInfoRsp));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new IDataModule.SearchPageInfoEvent(keyword, isRef, false, null));
            }

        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getPresenterActivity(final long presenterUid) {
        (new KiwiUserUiWupFunction.getPresenterActivity(presenterUid) {
            @Override
            public void onResponse(PresenterActivityRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The event carries the presenter uid so listeners can tell whose activity tAct
                // describes; on error it carries the uid with false and null.
                ArkUtils.send(new IDataModule.PresenterActivityEvent(presenterUid, true,
                    response.tAct));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new IDataModule.PresenterActivityEvent(presenterUid, false, null));
            }
        }).execute(CacheType.NetFirst);
    }
}
