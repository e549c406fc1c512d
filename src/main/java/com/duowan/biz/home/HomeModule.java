/*
 * Supplies home-page data: TV live lists per game, a paged personal recommendation list, the home
 * video block and the match block. Each is fetched remotely with network-first caching and handed
 * to a callback or posted as a bus event. It also keeps the user's game list in a static
 * observable property, reloaded from the custom-nav service on start, login and logout only while
 * the custom-nav preference is set. Add and remove work on a copy of the list and then replace the
 * stored value through `upDateUserGameList`.
 */
package com.duowan.biz.home;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetTVSpecialHomePageMatchRsp;
import com.duowan.HUYA.GetTVSpecialHomePageVideoRsp;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.ICustomNavModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.AsyncCallBack;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeModule extends AbsXService implements IHomeModule {

    private static final String TAG = "HomeModule";
    /**
     * Paging cursor for the recommendation list. The server returns it in `vContext` and it is
     * sent with the next request; null means start from the first page. Being static, it is shared
     * by every instance.
     */
    private static byte[] sContext;
    /**
     * Static and shared across instances; holds an empty list until the custom-nav service or an
     * edit fills it.
     */
    private static final DependencyProperty<ArrayList<GameFixInfo>> USER_GAME_LIST = new DependencyProperty<>(new ArrayList<GameFixInfo>());
    private static final DependencyProperty<ArrayList<GameFixInfo>> SERVER_DELIVER_GAME_LIST = new DependencyProperty<>(new ArrayList<GameFixInfo>());
    private static final DependencyProperty<ArrayList<GameFixInfo>> DEFAULT_GAME_LIST = new DependencyProperty<>(new ArrayList<GameFixInfo>());

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogin(EventLogin.LoginSuccess loginSuccess) {
        KLog.info(TAG, "onLogin isCustomNav ：" + PreferenceUtils.getIsCustomNav());
        // The custom-nav flag is checked here and checked again in getUserSection.
        if (PreferenceUtils.getIsCustomNav()) {
            getUserSection(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(EventLogin.LoginOut loginOut) {
        // Despite the logout trigger, the list is still only reloaded when the custom-nav
        // preference is set.
        getUserSection(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        getUserSection(!PreferenceUtils.getIsCustomNav());
    }

    @Override
    public void getTVLiveListByGameId(final int requestGameId, final String gameCategory, final int page, final AsyncCallBack<TVLiveListByIdRsp> callBack) {
        new MobileUiWupFunction.getTVLiveListByGameId(requestGameId, gameCategory, page) {
            @Override
            public void onResponse(TVLiveListByIdRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (callBack != null) {
                    callBack.onResponse(response, fromCache);
                } else {
                    ArkUtils.send(new IHomeModule.TVLiveListEvent(requestGameId, gameCategory, page, true, response));
                }

            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                if (callBack != null) {
                    // The error is passed to the callback with code 0 and the exception's text.
                    callBack.onError(0, e.toString(), fromCache);
                } else {
                    ArkUtils.send(new IHomeModule.TVLiveListEvent(requestGameId, gameCategory, page, false, null));
                }
            }
        }.execute(CacheType.NetFirst);
    }


    @Override
    public void getUserRecList(final AsyncCallBack<UserRecListRsp> callBack, boolean isRefresh) {
        // A refresh restarts paging. For example, a refresh sends a null cursor and the reply's
        // `vContext` A is kept; the next non-refresh call then sends A.
        if (isRefresh) {
            sContext = null;
        }
        new MobileUiWupFunction.getUserRecList(sContext) {
            @Override
            public void onResponse(UserRecListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The callback is invoked without a null check, so callers must always pass one.
                callBack.onResponse(response, fromCache);
                // The cursor only advances on a non-null reply. After a failure the old cursor is
                // kept, so a retry asks for the same page.
                if (response != null) {
                    sContext = response.vContext;
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                callBack.onError(0, e.toString(), fromCache);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getUserSection(final boolean isLogin) {


        // Only the custom-nav path loads anything; when the preference is off, the stored list is
        // left as it is.
        if (PreferenceUtils.getIsCustomNav()) {
            getCustomUserSection();
        }

    }

    private void getCustomUserSection() {
        ServiceCenter.getService(ICustomNavModule.class).getCustomNav(new TaskExecutor.Callback<List<GameFixInfo>>() {
            @Override
            public void onCallback(List<GameFixInfo> list) {
                // A null list from the service keeps the current value. Otherwise the entries are
                // copied into a new `ArrayList`, the type the property holds.
                if (list != null) {
                    ArrayList<GameFixInfo> gameFixInfos = new ArrayList<GameFixInfo>(list);

                    USER_GAME_LIST.set(gameFixInfos);
                }
            }
        });

    }

    @Override
    public void getHomeVideoData() {
        new MobileUiWupFunction.getTVSpecialHomePageVideo() {
            @Override
            public void onResponse(GetTVSpecialHomePageVideoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArkUtils.send(new HomePageVideoDataEvent(true, response));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new HomePageVideoDataEvent(false, null));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void getMatchHomepageData() {
        new MobileUiWupFunction.getTVSpecialHomePageMatch() {
            @Override
            public void onResponse(GetTVSpecialHomePageMatchRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // A null reply is reported as a failure with an empty response object, so
                // listeners never receive null data.
                if (response == null) {
                    ArkUtils.send(new MatchHomepageDataEvent(false, new GetTVSpecialHomePageMatchRsp()));
                } else {
                    ArkUtils.send(new MatchHomepageDataEvent(true, response));
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                ArkUtils.send(new MatchHomepageDataEvent(false, new GetTVSpecialHomePageMatchRsp()));
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public List<GameFixInfo> getUserGameList() {
        return USER_GAME_LIST.get();
    }

    @Override
    public List<GameFixInfo> getDefaultGameList() {
        return DEFAULT_GAME_LIST.get();
    }

    @Override
    public void removeUserGame(GameFixInfo game) {
        // Every entry with the same `iGameId` is removed, duplicates included. If nothing matches,
        // an equal copy is stored again. `game` must be non-null.
        List<GameFixInfo> listForRemove = new ArrayList<>();
        listForRemove.addAll(USER_GAME_LIST.get());
        Iterator<GameFixInfo> iterator = listForRemove.iterator();
        while (iterator.hasNext()) {
            GameFixInfo gameFixInfo = iterator.next();
            if (gameFixInfo.iGameId == game.iGameId) {
                KLog.info(TAG, "remove game name =" + gameFixInfo.sGameFullName);
                iterator.remove();
            }
        }
        upDateUserGameList(listForRemove);
    }

    @Override
    public void addUserGameList(final GameFixInfo gameFixInfo) {
        List<GameFixInfo> listForAdd = new ArrayList<>();
        listForAdd.addAll(USER_GAME_LIST.get());
        // The new game goes to the front. There is no duplicate check, so adding an id that is
        // already present leaves two entries with that id.
        listForAdd.add(0, gameFixInfo);

        upDateUserGameList(listForAdd);
    }

    @Override
    public void upDateUserGameList(final List<GameFixInfo> list) {
        // The caller's list is copied, so later changes to it do not reach the stored value.
        ArrayList<GameFixInfo> temp = new ArrayList<GameFixInfo>(list);
        USER_GAME_LIST.set(temp);
    }
}
