/*
 * Drives the search result screen by asking the search module for suggestion tabs and result
 * content for a keyword, then turning the replies into list items for SearchContentFragment.
 * Requests go out through ServiceCenter's ISearchModule. Replies come back as event-bus posts to
 * the @Subscribe handlers on the main thread, so the presenter registers itself on construction
 * and unregisters in onDestroy. Each request carries a time-based certificate, and a handler drops
 * any reply whose certificate differs from the latest one, which discards replies to superseded
 * requests. The usual order is requestTabData first; its tab reply then triggers requestContent
 * for the keyword, and later tab switches and paging call requestContent(boolean) again.
 */
package com.dallevex.nftv.search.presenter;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SSMatchInfo;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.SearchSuggestion;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.home.main.recommend.model.NewSearchAnthorChildItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchAnthorItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchBigAnthorItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchGameChildItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchGameItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchLivingChildItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchLivingItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchMatchItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchVideoChildItem;
import com.dallevex.nftv.home.main.recommend.model.NewSearchVideoItem;
import com.dallevex.nftv.home.main.recommend.model.SearchTitleItem;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.search.fragment.SearchContentFragment;
import com.dallevex.nftv.search.module.ISearchModule;
import com.dallevex.nftv.search.module.SearchDataCallBack;
import com.dallevex.nftv.search.module.SearchModule;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchContentPresenter extends BasePresenter {

    private static final String TAG = "SearchContentFragment";
    private SearchContentFragment mView;
    /**
     * Keyword of the current search, set by requestTabData or requestContent(String) and sent with
     * every content request and report.
     */
    private String mKeyWord;
    /**
     * Certificate of the latest tab request; stays null until requestTabData runs, and
     * receiveTabData compares replies against it.
     */
    private String mTabCertificate = null;
    /**
     * Certificate of the latest content request, renewed by every requestContentByView call so
     * that earlier content, all-tab and video replies no longer match.
     */
    private String mContentCertificate = null;

    /**
     * Values of iResultTemplate that choose the top block in the all-tab layout.
     */
    public static final int SEARCH_RESULT_MATCH = 1;
    public static final int SEARCH_RESULT_PRESENTER = 2;

    /**
     * Tab codes passed to the search module; they are distinct from mType, which holds category
     * bar view IDs.
     */
    public static final int TAB_TYPE_LIVING = 1;
    public static final int TAB_TYPE_ANTHOR = 2;
    public static final int TAB_TYPE_GAME = 3;
    public static final int TAB_TYPE_VIDEO = 4;
    /**
     * View ID of the tab last requested; -1 means none, which makes the next
     * requestContent(boolean) treat the tab as new and reset paging.
     */
    private int mType = -1;
    /**
     * Next page for the living, presenter and game tabs; starts at 1 and rises after each
     * successful page reply, even an empty one.
     */
    private int mPage = 1;
    /**
     * Next page for the video tab; counted from 0 and advanced only by onGetVideoResponse.
     */
    private int mVideoPage = 0;

    /**
     * Set by requestTabData so that the tab reply starts the content request;
     * requestContent(boolean) clears it, so only one reply does.
     */
    public boolean mShouldRequestAfterTab = false;

    public SearchContentPresenter(SearchContentFragment view) {
        this.mView = view;
        // Subscribes the @Subscribe handlers below to the event bus; onDestroy undoes this.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    /**
     * Loads content for the tab selected in the category bar. When that tab differs from mType,
     * both page counters restart and the second loading indicator shows; otherwise the current
     * pages are kept, so repeated calls on the same tab fetch the next page.
     */
    public void requestContent(boolean isNewRequest) {
        mShouldRequestAfterTab = false;
        int viewID = mView.findSelectCategoryBarView().getId();
        if (mType != viewID) {
            mPage = 1;
            mType = viewID;
            mView.showSecondLoading(viewID);
            mVideoPage = 0;
        }
        requestContentByView(mType, isNewRequest);
    }

    public void requestByTimeMatchCondition() {
        /*
          视频和游戏标签时不刷新
          全部标签时，刷新的条件是数据不为空
          其他标签时，刷新的条件是数据不为空且当前页码不为1
         */
        if (mType == R.id.search_video_tab || mType == R.id.search_game_tab) {
            KLog.info(TAG, "requestByTimeMatchCondition, no need to refresh");
            return;
        }
        KLog.info(TAG, "requestByTimeMatchCondition:" + mPage);
        if (mType == R.id.search_all_tab) {
            if (mView.isEmpty()) return;
        } else {
            // mPage is still 1 only when no page reply has succeeded yet, so nothing loaded needs
            // refreshing.
            if (mPage == 1) return;
            if (mView.isEmpty()) return;
        }
        // Clearing mType makes requestContent treat the tab as new, so paging restarts: on the
        // living tab with mPage 3 after two loaded pages, the reload asks for page 1 again.
        mType = -1;
        requestContent(true);
    }

    /**
     * Starts a fresh search for keyWord on the selected tab, resetting tab state and page so that
     * the first page is loaded.
     */
    public void requestContent(String keyWord) {
        this.mKeyWord = keyWord;
        mType = -1;
        mPage = 1;
        requestContent(true);
    }

    private void requestContentByView(int type, boolean isNewRequest) {
        // A new certificate for each request makes replies to any earlier request stale, including
        // those for a different tab.
        mContentCertificate = System.currentTimeMillis() + ":" + "requestContentByView";
        switch (type) {
            case R.id.search_all_tab:
                requestContentAllData();
                break;
            case R.id.search_living_tab:
                requestContentLivingData(isNewRequest);
                break;
            case R.id.search_anthor_tab:
                requestContentAnthorData(isNewRequest);
                break;
            case R.id.search_game_tab:
                requestContentGameData(isNewRequest);
                break;
            case R.id.search_video_tab:
                requestContentVideoData(isNewRequest);
                break;
            // Unknown view IDs send nothing, but the certificate has still been renewed.
            default:
                break;
        }
    }


    @Subscribe(threadMode =  ThreadMode.MainThread)
    public void receiveTabData(SearchModule.AssociateDetail tabData) {
        // Replies to earlier tab requests are ignored; mTabCertificate must already have been set
        // by requestTabData.
        if (!mTabCertificate.equals(tabData.certificate)) return;
        ArrayList<String> tabStringList = new ArrayList<>();
        if (tabData.isSuccess) {
            // Suggestions keep their order, skipping null entries and the one equal to the
            // searched keyword, which requestTabData already placed in the tab bar.
            for (int i = 0; i < tabData.associateKeyWordRsp.vSuggestion.size(); i++) {
                SearchSuggestion suggestion = ListEx.get(tabData.associateKeyWordRsp.vSuggestion, i, null);
                if (suggestion != null && !tabData.keyWord.equals(suggestion.sKeyword)) {
                    ListEx.add(tabStringList, suggestion.sKeyword);
                }
            }
        }
        if (tabStringList.size() > 0) {
            mView.addDataToTab(tabStringList);
        }
        // A failed tab reply still starts the content load when the flag is set.
        if (mShouldRequestAfterTab) {
            requestContent(tabData.keyWord);
        }
    }

    /**
     * Builds the all-tab list: an optional most-related block, then titled game, presenter, live
     * and video sections, each added only when its list is non-empty. firstIndex numbers the data
     * items in display order, not the titles. topMargin stays 0 for the first title and becomes
     * margin2 once any block precedes it, so with no top block and no games the presenter title
     * comes first with top padding 0.
     */
    @Subscribe(threadMode =  ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchAllResult allResult) {
        // Unlike the tab handler this one also tolerates a null certificate.
        if (mContentCertificate == null || !mContentCertificate.equals(allResult.certificate)) return;
        if (allResult.isSuccess) {
            GetMobileResultByKeywordRsp allResultData = allResult.rsp;
            if (!allResultData.bSearchResult) {     //数据为空
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                return;
            }
            // iResultTemplate selects the top block: SEARCH_RESULT_PRESENTER shows the first
            // presenter large, SEARCH_RESULT_MATCH shows the first match under its title, and any
            // other value adds none.
            int mostRelatedTemplate = allResultData.iResultTemplate;
            ArrayList items = new ArrayList<>();
            // Paddings come from dimension resources: dpw50 on the left, dph30 below most titles,
            // and dph60 above every title after the first block.
            int margin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw50);
            int defaultMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
            int margin2 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph60);
            int topMargin = 0;
            int firstIndex = 0;
            if (mostRelatedTemplate == SEARCH_RESULT_PRESENTER) {      //最相关的是主播
                ArrayList<MPresenterInfo> presenters = allResultData.vPresenters;
                if (presenters.size() > 0) {
                    MPresenterInfo presenterInfo = ListEx.get(presenters, 0, null);
                    if (presenterInfo != null) {
                        NewSearchBigAnthorItem bigAnthorItem = new NewSearchBigAnthorItem(firstIndex, presenterInfo);
                        ListEx.add(items, bigAnthorItem);
                        // Removing the first presenter keeps it out of the presenter section
                        // below, so a reply with 3 presenters shows 1 large item and a list of 2.
                        ListEx.remove(presenters, 0);
                        ++firstIndex;
                        topMargin = margin2;
                    }
                }
            } else if (mostRelatedTemplate == SEARCH_RESULT_MATCH) {   //最相关的是赛事
                ArrayList<SSMatchInfo> matchs = allResultData.vMatch;
                if (matchs != null && matchs.size() > 0) {
                    SSMatchInfo matchInfo = ListEx.get(matchs, 0, null);
                    // With no match, or fewer than two rounds, no top block is added and topMargin
                    // stays 0.
                    if (matchInfo != null && matchInfo.vRound != null && matchInfo.vRound.size() >= 2) {    //排除掉极端情况，全都只有一场比赛的情况
                        SearchTitleItem titleItem = new SearchTitleItem(matchInfo.sMatchTitle, 0);
                        titleItem.mPaddingLeft = margin;
                        titleItem.mPaddingTop = 0;
                        titleItem.mPaddingBottom = defaultMargin;
                        ListEx.add(items, titleItem);
                        NewSearchMatchItem matchItem = new NewSearchMatchItem(firstIndex, new NewSearchMatchItem.SearchMatchSource(matchInfo.vRound, matchInfo.tMatchVideoAlbum));
                        ListEx.add(items, matchItem);
                        ++firstIndex;
                        topMargin = margin2;
                    }
                }
            }
            ////添加游戏标题和数据
            ArrayList<SSGameInfo> games = allResultData.vGameList;
            if (games.size() > 0) {
                SearchTitleItem titleItem = new SearchTitleItem("游戏", 0);
                titleItem.mPaddingLeft = margin;
                titleItem.mPaddingTop = topMargin;
                topMargin = margin2;
                // The game title alone uses dph25 below it instead of dph30.
                titleItem.mPaddingBottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph25);
                ListEx.add(items, titleItem);
                NewSearchGameItem newSearchGameItem = new NewSearchGameItem(firstIndex, games);
                ListEx.add(items, newSearchGameItem);
                ++firstIndex;
            }
            ////添加主播标题和数据
            ArrayList<MPresenterInfo> presenters = allResultData.vPresenters;
            if (presenters.size() > 0) {
                SearchTitleItem titleItem = new SearchTitleItem("主播", 0);
                titleItem.mPaddingLeft = margin;
                titleItem.mPaddingTop = topMargin;
                topMargin = margin2;
                titleItem.mPaddingBottom = defaultMargin;
                ListEx.add(items, titleItem);
                NewSearchAnthorItem newSearchAnthorItem = new NewSearchAnthorItem(firstIndex, presenters);
                ListEx.add(items, newSearchAnthorItem);
                ++firstIndex;
            }
            ////添加直播标题和数据
            ArrayList<LiveChannelInfo> lives = allResultData.vGameLiveList;
            if (lives.size() > 0) {
                SearchTitleItem titleItem = new SearchTitleItem("直播", 0);
                titleItem.mPaddingLeft = margin;
                titleItem.mPaddingTop = topMargin;
                topMargin = margin2;
                titleItem.mPaddingBottom = defaultMargin;
                ListEx.add(items, titleItem);
                NewSearchLivingItem newSearchLivingItem = new NewSearchLivingItem(firstIndex, lives);
                ListEx.add(items, newSearchLivingItem);
                ++firstIndex;
            }
            ////添加视频精选标题和数据
            ArrayList<MomentInfo> videos = allResultData.vMoments;
            if (videos.size() > 0) {
                // The video section is also gated by a dynamic config key that defaults to on; as
                // the last section it does not advance topMargin.
                boolean isShowSearchVideo = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_search_result_tab_video", true);
                if (isShowSearchVideo) {
                    SearchTitleItem titleItem = new SearchTitleItem(mView.getString(R.string.recommend_video), 0);
                    titleItem.mPaddingLeft = margin;
                    titleItem.mPaddingTop = topMargin;
                    titleItem.mPaddingBottom = defaultMargin;
                    ListEx.add(items, titleItem);
                    NewSearchVideoItem newSearchVideoItem = new NewSearchVideoItem(firstIndex, videos);
                    ListEx.add(items, newSearchVideoItem);
                }
            }
            // The all tab is not paged: the list is passed with true as the refresh flag, as a
            // refresh reply does in the paged handlers, and the state is always set to fully
            // loaded.
            mView.addDataToContent(items, true);
            mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            reportPageShowSearchTab(mKeyWord, "全部");
            // Focus returns to the category bar only if the all tab is still selected when the
            // reply arrives.
            int viewID = mView.findSelectCategoryBarView().getId();
            if (viewID == R.id.search_all_tab) {
                mView.resetCategoryBarFocus();
            }
        } else {
            // The failure state depends on connectivity at handling time: no network gives
            // NET_NULL, otherwise FAIL.
            if (!NetworkUtils.isNetworkAvailable()) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
            }
        }
    }

    /**
     * Sends a page-show event with the keyword and the tab label; the keyword goes under the
     * property named keyboard.
     */
    public void reportPageShowSearchTab(String keyWord, String label) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyboard", keyWord);
        jsonObject.addProperty("label", label);
        Report.event("sys/pageshow/search_results", jsonObject);
    }

    /**
     * Handles a page reply for the living, presenter or game tab. mType picks which list to read,
     * and it matches the reply because any tab switch renews the content certificate. Video tab
     * replies arrive through onGetVideoResponse instead.
     */
    @Subscribe(threadMode =  ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchTogetherResult data) {
        if (mContentCertificate == null || !mContentCertificate.equals(data.certificate)) return;
        // The loading indicator stops whether or not the reply succeeded.
        mView.stopSecondLoading();
        if (data.isSuccess) {
            // Advancing before checking for items means an empty page still moves mPage on.
            ++mPage;
            ArrayList items = new ArrayList<>();
            GetMobilePageInfoRsp anthorData = data.rsp;
            if (mType == R.id.search_living_tab) {
                ArrayList<LiveChannelInfo> lives = anthorData.vGameLiveList;
                for (int i = 0; i < lives.size(); i++) {
                    LiveChannelInfo channelInfo = ListEx.get(lives, i, null);
                    if (channelInfo != null) {
                        NewSearchLivingChildItem newSearchLivingItem = new NewSearchLivingChildItem(channelInfo);
                        ListEx.add(items, newSearchLivingItem);
                    }
                }
                reportPageShowSearchTab(mKeyWord, "直播");
            } else if (mType == R.id.search_anthor_tab) {
                ArrayList<MPresenterInfo> anthors = anthorData.vPresenters;
                for (int i = 0; i < anthors.size(); i++) {
                    MPresenterInfo anthorInfo = ListEx.get(anthors, i, null);
                    if (anthorInfo != null) {
                        NewSearchAnthorChildItem newSearchAnthorChildItem = new NewSearchAnthorChildItem(anthorInfo);
                        ListEx.add(items, newSearchAnthorChildItem);
                    }
                }
                reportPageShowSearchTab(mKeyWord, "主播");
            } else if (mType == R.id.search_game_tab) {
                ArrayList<SSGameInfo> games = anthorData.vGameList;
                for (int i = 0; i < games.size(); i++) {
                    SSGameInfo gameInfo = ListEx.get(games, i, null);
                    if (gameInfo != null) {
                        NewSearchGameChildItem newSearchGameChildItem = new NewSearchGameChildItem(gameInfo);
                        ListEx.add(items, newSearchGameChildItem);
                    }
                }
                reportPageShowSearchTab(mKeyWord, "游戏");
            }
            // Items are appended, or replace the list on a refresh; an empty page sets the fully
            // loaded state instead.
            if (items.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(items, data.isRefresh);

                int viewId = mView.findSelectCategoryBarView().getId();
                // Only a refresh of the living or presenter tab returns focus to the category bar;
                // the game tab and later pages leave focus where it is.
                if (data.isRefresh) {
                    if (viewId == R.id.search_living_tab || viewId == R.id.search_anthor_tab) {
                        mView.resetCategoryBarFocus();
                    }
                }
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        } else {
            // A failed next-page reply leaves the layout state as it was; only a failed refresh
            // shows the error state.
            if (data.isRefresh) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }
        }
    }

    /**
     * Handles video tab replies with the same certificate check and paging pattern, counting pages
     * in mVideoPage. The report is sent for every successful reply, even an empty one.
     */
    @Subscribe(threadMode =  ThreadMode.MainThread)
    public void onGetVideoResponse(SearchDataCallBack.SearchMomentResult dataCallBack) {
        if (mContentCertificate == null || !mContentCertificate.equals(dataCallBack.certificate)) return;
        KLog.debug(TAG, "onSearchVideo [%b],[%s]", dataCallBack.mIsSuccess, dataCallBack.mRsp);
        GetMobileMomentByKeywordRsp data = dataCallBack.mRsp;
        if (dataCallBack.mIsSuccess) {
            ++mVideoPage;
            ArrayList items = new ArrayList<>();
            List<MomentInfo> videos = data.getVMoments();
            for (int i = 0; i < videos.size(); i++) {
                MomentInfo momentInfo = ListEx.get(videos, i, null);
                if (momentInfo != null) {
                    NewSearchVideoChildItem newSearchGameItem = new NewSearchVideoChildItem(momentInfo);
                    ListEx.add(items, newSearchGameItem);
                }
            }
            if (items.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(items, dataCallBack.isRefresh);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
            reportPageShowSearchTab(mKeyWord, "视频");
        } else {
            if (dataCallBack.isRefresh) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }
        }
    }
    //Tab请求
    public void requestTabData(String keyWord) {
        // Starts a new search: shows the first loading state, puts the keyword alone into the tab
        // bar, resets the vertical tab and asks the module for suggestion tabs. Setting
        // mShouldRequestAfterTab makes receiveTabData request the content once the tab reply
        // arrives.
        mView.showFirstLoading();
        mShouldRequestAfterTab = true;
        ArrayList<String> forInit = new ArrayList<String>();
        ListEx.add(forInit, keyWord);
        mView.setDataToTab(forInit);
        mView.resetVerticalTab();
        mKeyWord = keyWord;
        // The certificate combines the current time with the class name; receiveTabData accepts
        // only replies that carry it.
        mTabCertificate = System.currentTimeMillis() + ":" + getClass().getName();
        ServiceCenter.getService(ISearchModule.class).getTabResult(keyWord, mTabCertificate);
    }

    //全部请求
    private void requestContentAllData() {
        // The all tab has no paging, so mPage is only logged here.
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentAllData 页码：" + mPage);
        ServiceCenter.getService(ISearchModule.class).getAllResult(mKeyWord, mContentCertificate);

    }

    //直播请求
    private void requestContentLivingData(boolean isNewRequest) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentLivingData 页码：" + mPage);
        // Paged tabs send mPage and the current content certificate, which the reply must carry
        // back to be accepted.
        ServiceCenter.getService(ISearchModule.class).getPartResult(TAB_TYPE_LIVING, mKeyWord, mPage, isNewRequest, mContentCertificate);
    }

    //主播请求
    private void requestContentAnthorData(boolean isNewRequest) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentAnthorData 页码：" + mPage);
        ServiceCenter.getService(ISearchModule.class).getPartResult(TAB_TYPE_ANTHOR, mKeyWord, mPage, isNewRequest, mContentCertificate);
    }

    //游戏请求
    private void requestContentGameData(boolean isNewRequest) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentGameData 页码：" + mPage);
        ServiceCenter.getService(ISearchModule.class).getPartResult(TAB_TYPE_GAME, mKeyWord, mPage, isNewRequest, mContentCertificate);
    }

    //视频精选
    private void requestContentVideoData(boolean isNewRequest) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentVideoData 页码：" + mVideoPage);
        // Video requests take their page from mVideoPage, which starts at 0, and use a different
        // argument order from getPartResult.
        ServiceCenter.getService(ISearchModule.class).getVideoPartResult(TAB_TYPE_VIDEO, isNewRequest, mKeyWord, mVideoPage, mContentCertificate);
    }

    /**
     * Records the current keyword as a history entry through the search module; it uses whatever
     * mKeyWord holds, which is null before any search.
     */
    public void addHistory() {
        SearchRankWordInfo searchRankWordInfo = new SearchRankWordInfo();
        searchRankWordInfo.keyword = mKeyWord;
        ServiceCenter.getService(ISearchModule.class).addHistoryResult(searchRankWordInfo);
    }
}
