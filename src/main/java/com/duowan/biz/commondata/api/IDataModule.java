/*
 * Declares the cached data layer for game categories and search: methods that start game-category,
 * fix-info, presenter-activity, search, hot-keyword and TV topic queries, plus nested classes that
 * carry their results. Only getMyAllCategoryGame takes a callback; the other void query methods
 * take none and return nothing. Nearly every nested class is an immutable holder of final public
 * fields, most pairing a success flag with a response object or list, and several also echo
 * request details such as the keyword, refresh flag or a type code.
 */
package com.duowan.biz.commondata.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.GetMyAllCategoryGameRsp;
import com.duowan.HUYA.GetTVSearchPageInfoRsp;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.module.AsyncCallBack;

import java.util.List;
import java.util.Map;

/**
 * 缓存数据层Module（游戏，搜索）
 */
public interface IDataModule {
    /**
     * 获得全部分类游戏
     */
    void getMyAllCategoryGame(@Nullable AsyncCallBack<GetMyAllCategoryGameRsp> callback);

    /**
     * 获得全部分类游戏
     */
    GetMyAllCategoryGameRsp getMyAllCategoryGameFromMemoryCache();

    /**
     * 获取本地DB游戏修改
     */
    Map<Integer, GameFixInfo> getGameFixInfoMapFormDB();

    /**
     * 获取内存游戏修改
     */
    Map<Integer, GameFixInfo> getGameFixInfoMapFromMemory();

    /**
     * 获取运营活动信息
     */
    void getPresenterActivity(long presenterUid);

    /**
     * 获取搜索结果
     */
    void getMobileResultByKeyWord(String keyWord);

    /**
     * 获取TV搜搜结果
     */
    void getTVSearchResultByKeyword(int type, String keyWord);

    /**
     * 获取搜索页面更多数据
     */
    void getMobilePageInfo(String keyWord, int MobileRankListType, int pageSize, boolean isRefresh);

    /**
     * 获取电视页面更多数据
     */
    void getTVSearchPageInfo(int type, String keyWord, int pageIndex, int pageSize, boolean isRefresh);

    /**
     * mobile版获取热词
     */
    void getMobileHotKeyword();

    /**
     * TV话题相关的直播
     */
    public void getTvTopicLives(int iTopic, int iPageSize, boolean mIsRefresh);

    //获取活动信息事件函数
    class PresenterActivityEvent {
        public final boolean isSuccess;
        public final long uid;
        public final PresenterActivityEx presenterActivity;

        /**
         * The parameter order (uid, isSuccess, presenterActivity) differs from the field order, so
         * callers must pass the uid first; swapping it with the flag would not compile, but
         * reading code by field order is misleading.
         */
        public PresenterActivityEvent(long uid, boolean isSuccess, PresenterActivityEx presenterActivity) {
            this.isSuccess = isSuccess;
            this.uid = uid;
            this.presenterActivity = presenterActivity;
        }
    }

    //搜索结果事件函数
    class SearchResultEvent {
        public final boolean isSuccess;
        /**
         * Nothing here checks for null, so a failed search can carry a null result alongside
         * isSuccess false.
         */
        public final GetMobileResultByKeywordRsp result;

        public SearchResultEvent(boolean isSuccess, GetMobileResultByKeywordRsp result) {
            this.isSuccess = isSuccess;
            this.result = result;
        }
    }

    /**
     * Echoes the request's keyword and refresh flag next to the response, so a receiver can match
     * a page to the query and refresh flag that asked for it.
     */
    class SearchPageInfoEvent {
        public final String keyWord;
        public final boolean isRefresh;
        public final boolean isSuccess;
        public final GetMobilePageInfoRsp rsp;

        public SearchPageInfoEvent(String keyWord, boolean isRefresh, boolean isSuccess, GetMobilePageInfoRsp rsp) {
            this.keyWord = keyWord;
            this.isRefresh = isRefresh;
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    /**
     * Unlike SearchPageInfoEvent it keeps no keyword, only the refresh flag and response.
     */
    class TVSearchPageInfoEvent {
        public final boolean isSuccess;
        public final boolean isRefresh;
        public final GetTVSearchPageInfoRsp rsp;

        public TVSearchPageInfoEvent(boolean isSuccess, boolean isRefresh, GetTVSearchPageInfoRsp rsp) {
            this.isSuccess = isSuccess;
            this.isRefresh = isRefresh;
            this.rsp = rsp;
        }
    }

    //搜索结果事件函数
    class SearchResult {
        /**
         * mResult is the only non-final field among these holders, so it can be reassigned after
         * construction.
         */
        public String mResult;

        public SearchResult(String result) {
            mResult = result;
        }
    }

    class HotKeyWordsEvent {
        public final boolean isSuccess;
        public final List<String> hotKeywords;

        public HotKeyWordsEvent(boolean isSuccess, List<String> hotKeywords) {
            this.isSuccess = isSuccess;
            this.hotKeywords = hotKeywords;
        }
    }

    class NewHotKeyWordsEvent {
        public final boolean isSuccess;
        public final List<SearchRankWordInfo> rankWordInfoList;
        public final int mType;

        public NewHotKeyWordsEvent(boolean isSuccess, @NonNull List<SearchRankWordInfo> rankWordInfoList, int type) {
            this.isSuccess = isSuccess;
            this.rankWordInfoList = rankWordInfoList;
            this.mType = type;
        }
    }

    class HotArchorEvent {
        public final boolean isSuccess;
        public final List<SearchRankWordInfo> rankWordInfoList;
        public final int mType;

        /**
         * Same shape as NewHotKeyWordsEvent: a success flag, a ranked word list and the type code
         * passed in as type.
         */
        public HotArchorEvent(boolean isSuccess, @NonNull List<SearchRankWordInfo> rankWordInfoList, int type) {
            this.isSuccess = isSuccess;
            this.rankWordInfoList = rankWordInfoList;
            this.mType = type;
        }
    }

    class HotGameEvent {
        public final boolean isSuccess;
        public final List<SearchRankWordInfo> rankWordInfoList;
        public final int mType;

        /**
         * Same shape as NewHotKeyWordsEvent and HotArchorEvent, kept as its own class so each can
         * be posted and received separately.
         */
        public HotGameEvent(boolean isSuccess, @NonNull List<SearchRankWordInfo> rankWordInfoList, int type) {
            this.isSuccess = isSuccess;
            this.rankWordInfoList = rankWordInfoList;
            this.mType = type;
        }
    }


    public class HotSearchEvent {
        public final boolean isSuccess;
        public final List<SearchRankWordInfo> allRankList;
        public final List<SearchRankWordInfo> gameRankList;
        public final List<SearchRankWordInfo> archorRankList;

        public HotSearchEvent(boolean isSuccess,
                              @NonNull List<SearchRankWordInfo> allRankList,
                              @NonNull List<SearchRankWordInfo> gameRankList,
                              @NonNull List<SearchRankWordInfo> archorRankList) {
            this.isSuccess = isSuccess;
            this.allRankList = allRankList;
            this.gameRankList = gameRankList;
            this.archorRankList = archorRankList;
        }
    }

    class TVTopicLivesEvent {
        public final boolean isRefresh;
        public final boolean isSucess;
        public final GetTVTopicLivesRsp rsp;

        /**
         * Takes isRefresh before isSucess, the reverse of TVSearchPageInfoEvent; both are
         * booleans, so swapping them compiles without error.
         */
        public TVTopicLivesEvent(boolean isRefresh, boolean isSucess, GetTVTopicLivesRsp rsp) {
            this.isRefresh = isRefresh;
            this.isSucess = isSucess;
            this.rsp = rsp;
        }
    }
}
