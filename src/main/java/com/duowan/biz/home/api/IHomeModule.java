/*
 * Declares home-page data operations: the user's and default game lists, loading sections and
 * recommendations, match and video home-page data, and paged TV live lists by game ID. Three
 * immutable event classes pair a success flag with response data. Only getUserRecList and
 * getTVLiveListByGameId take an AsyncCallBack. The other loaders return nothing and take no
 * callback.
 */
package com.duowan.biz.home.api;

import com.duowan.HUYA.DiscoverHotLeagueMatch;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetTVSpecialHomePageMatchRsp;
import com.duowan.HUYA.GetTVSpecialHomePageVideoRsp;
import com.duowan.HUYA.GroupGameSchedule;
import com.duowan.HUYA.TVLiveListByIdRsp;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.module.AsyncCallBack;

import java.util.ArrayList;
import java.util.List;

public interface IHomeModule {

    List<GameFixInfo> getUserGameList();

    List<GameFixInfo> getDefaultGameList();

    void upDateUserGameList(final List<GameFixInfo> gameList);

    void addUserGameList(GameFixInfo gameInfo);

    void removeUserGame(GameFixInfo gameInfo);

    void getUserSection(boolean appended);

    void getUserRecList(final AsyncCallBack<UserRecListRsp> cb, boolean cached);

    void getMatchHomepageData();

    void getHomeVideoData();

    /**
     * The result comes back through callBack. TVLiveListEvent carries the same gameId, filterId
     * and pageNum next to a response, so a result can be matched to the query that produced it.
     */
    void getTVLiveListByGameId(final int iGameId, final String filterId, final int pageNum, final AsyncCallBack<TVLiveListByIdRsp> callBack);

    class TVLiveListEvent {
        public final int gameId;
        public final String filterId;
        public final int pageNum;
        public final boolean isSuccess;
        public final TVLiveListByIdRsp rsp;

        /**
         * @param isSuccess 是否有数据返回
         */
        public TVLiveListEvent(final int gameId, final String filterId, int pageNum, boolean isSuccess, TVLiveListByIdRsp rsp) {
            this.gameId = gameId;
            this.filterId = filterId;
            this.pageNum = pageNum;
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    class MatchHomepageDataEvent {
        public final boolean isSuccess;
        public final String msg;
        public final GroupGameSchedule matchCondition;
        public final ArrayList<DiscoverHotLeagueMatch> hotList;
        public final ArrayList<TVRecTheme> themes;

        /**
         * Reads four fields straight from response, so response must be non-null even when
         * isSuccess is false. The list fields hold the response's own ArrayList references, not
         * copies, so later changes to them show through the event.
         */
        public MatchHomepageDataEvent(final boolean isSuccess, final GetTVSpecialHomePageMatchRsp response) {
            this.isSuccess = isSuccess;
            this.msg = response.sMessage;
            this.matchCondition = response.tGroupSchedule;
            this.hotList = response.vHotMatch;
            this.themes = response.vThemes;
        }
    }

    class HomePageVideoDataEvent {
        public final boolean isSuccess;
        public final GetTVSpecialHomePageVideoRsp rsp;

        /**
         * Unlike MatchHomepageDataEvent, the whole response is kept unopened and nothing here
         * dereferences it, so a null rsp is accepted.
         */
        public HomePageVideoDataEvent(final boolean isSuccess, final GetTVSpecialHomePageVideoRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }
}
