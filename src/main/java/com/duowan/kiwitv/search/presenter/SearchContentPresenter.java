/*
 * Runs a search screen that shows keyword suggestions in a left tab bar and results for the
 * selected tab, turning service replies into list items for the fragment. Requests go through the
 * ISearchModule service, and replies come back as events handled on the main thread because the
 * constructor registers with ArkUtils. Each outgoing request stamps a certificate string, and each
 * handler drops any reply whose certificate differs from the latest one, so only the newest
 * request can update the view. The usual order is requestTabData, then requestContent(keyword)
 * once suggestions arrive, which dispatches by the selected tab's view id. Page counters advance
 * only on successful replies and reset when the tab changes.
 */
package com.duowan.kiwitv.search.presenter;

import android.content.Context;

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
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem;
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem;
import com.duowan.kiwitv.search.fragment.SearchContentFragment;
import com.duowan.kiwitv.search.module.ISearchModule;
import com.duowan.kiwitv.search.module.SearchDataCallBack;
import com.duowan.kiwitv.search.module.SearchModule;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面的逻辑类.
 */

public class SearchContentPresenter extends BasePresenter {

    /**
     * The fragment that every result is written into; the selected tab id is also read back from
     * it.
     */
    private SearchContentFragment mView;
    /**
     * 加载标签的凭证
     */
    private String mTabCertificate = null;
    /**
     * 内容凭证
     */
    private String mContentCertificate = null;

    /**
     * Log tag for some KLog calls; the request methods log under a different literal tag.
     */
    private static final String TAG = "SearchContentFragment";

    /**
     * Set by requestTabData and requestContent(String), then sent with every content request and
     * every page-show report.
     */
    private String mKeyWord;

    /**
     * Holds the view id of the last requested tab, not one of the TAB_TYPE constants. A value of
     * -1 matches no tab, so the next requestContent call is treated as a tab change and the paging
     * restarts.
     */
    private int mType = -1;
    /**
     * 页码，从第一号开始
     */
    private int mPage = 1;

    /**
     * 视频翻页数据
     */
    private int mVideoPage = 0;

    /**
     * Set by requestTabData and cleared by every requestContent(boolean) call. If it is still set
     * when the suggestions reply arrives, receiveTabData starts the content search itself; if the
     * user has picked a tab in the meantime, the reply does not start another search.
     */
    public boolean mShouldRequestAfterTab = false;

    /**
     * 视频
     */
    public final static int TAB_TYPE_VIDEO = 4;
    /**
     * 游戏
     */
    public final static int TAB_TYPE_GAME = 3;
    /**
     * 主播
     */
    public final static int TAB_TYPE_ANTHOR = 2;
    /**
     * 直播
     */
    public final static int TAB_TYPE_LIVING = 1;


    /**
     * Compared with iResultTemplate in the all-tab reply; a match result puts a match header block
     * first.
     */
    public static final int SEARCH_RESULT_MATCH = 1;
    /**
     * A presenter result puts one large anchor card first.
     */
    public static final int SEARCH_RESULT_PRESENTER = 2;

    /**
     * Registers for event delivery at construction; onDestroy must be called to unregister.
     */
    public SearchContentPresenter(SearchContentFragment view) {
        this.mView = view;
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, so late replies no longer reach a destroyed view.
        ArkUtils.unregister(this);
    }

    /**
     * 向内容区域请求内容,这里选择了当前的左侧Tab
     * @param isRefresh true,刷新；false,加载更多
     */
    public void requestContent(boolean isRefresh) {
        //如果是下拉加载，而用户又点击了左侧，则不需要再加载了。
        mShouldRequestAfterTab = false;
        // The selected category bar view's id decides which tab is requested.
        int id = mView.findSelectCategoryBarView().getId();
        // When the tab changes, both page counters reset and the second loading indicator appears.
        // On the same tab mPage is kept, so a load-more continues from the last successful page.
        if (mType != id) {
            mPage = 1;
            mType = id;
            mView.showSecondLoading(mType);

            mVideoPage = 0;
        }

        // For example, a second call on the living tab after one successful reply sends page 2
        // with isRefresh false.
        requestContentByView(mType, isRefresh);
    }

    /**
     * 对阵信息刷新的时候，刷新
     */
    public void requestByTimeMatchCondition() {
        //如果是视频tab，或者游戏Tab，不需要刷新
        if (mType == R.id.search_video_tab || mType == R.id.search_game_tab) {
            // The video and game tabs are never reloaded for a match-time change.
            KLog.info(TAG, "requestByTimeMatchCondition, no need to refresh");
            return;
        }

        KLog.info(TAG, "requestByTimeMatchCondition:" + mPage);
        // The all tab only needs a non-empty list. Partial tabs also skip when mPage is still 1,
        // which means no page has loaded since the last tab change.
        if (mType == R.id.search_all_tab) {
            //如果当前没有搜索结果
            if (mView.isEmpty()) {
                return;
            }

        } else {
            if (mPage == 1 || mView.isEmpty()) {
                return;
            }
        }

        //如果不等于空，加载新的数据
        mType = -1;
        // The -1 placed in mType just above makes requestContent see a tab change, so mPage drops
        // to 1 and the first page is requested again as a refresh.
        requestContent(true);
    }

    /**
     * 搜索关键字，查询
     * @param keyWord 搜索词
     */
    public void requestContent(String keyWord) {
        // A new keyword always restarts from page 1 through the tab-change path.
        mKeyWord = keyWord;
        mType = -1;
        mPage = 1;
        requestContent(true);
    }

    /**
     * 根据Tab 分发网络请求
     * @param id lefttab的id
     */
    private void requestContentByView(int id, boolean isRefresh) {
        // The certificate is the current time in milliseconds plus a fixed suffix. Replacing it
        // makes every reply still pending from an earlier request fail the equality checks in the
        // handlers.
        mContentCertificate = System.currentTimeMillis() + ":" + "requestContentByView";
        switch (id) {
            case R.id.search_living_tab: {
                requestContentLivingData(isRefresh);
                break;
            }
            case R.id.search_all_tab: {
                // The all-tab request ignores isRefresh and the page number; its reply always
                // replaces the list.
                requestContentAllData();

                break;
            }
            case R.id.search_anthor_tab: {
                requestContentAnthorData(isRefresh);
                break;
            }
            case R.id.search_game_tab: {
                requestContentGameData(isRefresh);
                break;
            }
            case R.id.search_video_tab: {
                requestContentVideoData(isRefresh);
                break;
            }
            // Unknown ids send nothing, but the certificate has already been replaced, so pending
            // replies are still discarded.
            default:
                break;


        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveTabData(SearchModule.AssociateDetail event) {
        // Suggestions from an older requestTabData call are ignored.
        if (!mTabCertificate.equals(event.certificate)) {
            return;
        }

        List<String> listTemp = new ArrayList<>();
        if (event.isSuccess) {
            // Suggestions equal to the typed keyword are skipped because requestTabData already
            // placed the keyword first in the tab. For example, keyword "ab" with suggestions "ab"
            // and "abc" adds only "abc".
            for (int i = 0; i < event.associateKeyWordRsp.vSuggestion.size(); i++) {
                SearchSuggestion info = ListEx.get(event.associateKeyWordRsp.vSuggestion, i, null);
                if (info != null) {
                    if (!event.keyWord.equals(info.sKeyword)) {
                        ListEx.add(listTemp, info.sKeyword);
                    }
                }
            }
        }

        if (listTemp.size() > 0) {
            mView.addDataToTab(listTemp);
        }

        // Runs the content search only if no tab request happened since requestTabData.
        if (mShouldRequestAfterTab) {
            requestContent(event.keyWord);
        }
    }

    /**
     * 接收各类Model数据
     * @param event 全部搜索结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchAllResult event) {
        // Unlike the other handlers, this one also tolerates a null certificate, before any
        // content request has been made.
        if (mContentCertificate == null || !mContentCertificate.equals(event.certificate)) {
            return;
        }

        if (event.isSuccess) {
            GetMobileResultByKeywordRsp rsp = event.rsp;

            // A reply without a search result marks the list fully loaded and adds no items.
            if (!rsp.bSearchResult) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                return;
            }

            int iResultTemplate = rsp.iResultTemplate;
            List listTemp = new ArrayList();

            SearchTitleItem searchTitleConfig = null;

            Context context = BaseApp.gContext;
            final int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.dpw50);
            final int paddingLeftBottom = context.getResources().getDimensionPixelOffset(R.dimen.dph30);
            final int paddingLeftTop = context.getResources().getDimensionPixelOffset(R.dimen.dph60);

            // Section numbers handed to the item models; a header block takes number 0, and the
            // sections below count on from there.
            int index = 0;

            // The first section title gets no top padding; each block added afterwards raises the
            // next title's top padding to paddingLeftTop.
            int paddingTop = 0;
            switch (iResultTemplate) {
                case SEARCH_RESULT_MATCH: {
                    if (rsp.vMatch != null && rsp.vMatch.size() > 0) {
                        SSMatchInfo info = ListEx.get(rsp.vMatch, 0, null);
                        // A match header needs at least two rounds; otherwise the header is
                        // skipped and index stays 0.
                        if (info == null || info.vRound == null || info.vRound.size() < 2) {
                            break;
                        }

                        searchTitleConfig = new SearchTitleItem(info.sMatchTitle, -1);
                        searchTitleConfig.mPaddingLeft = paddingLeft;

                        searchTitleConfig.mPaddingTop = 0;
                        searchTitleConfig.mPaddingBottom = paddingLeftBottom;

                        ListEx.add(listTemp, searchTitleConfig);

                        ListEx.add(listTemp, new NewSearchMatchItem(0, new NewSearchMatchItem.SearchMatchSource(info.vRound, info
                                .tMatchVideoAlbum)));
                        paddingTop = paddingLeftTop;

                        index = 1;
                    }
                    break;
                }

                case SEARCH_RESULT_PRESENTER: {
                    List<MPresenterInfo> infos = rsp.vPresenters;
                    if (infos.size() > 0) {
                        MPresenterInfo info = ListEx.get(infos, 0, null);
                        if (info == null) {
                            break;
                        }

                        ListEx.add(listTemp, new NewSearchBigAnthorItem(0, info));
                        // The first presenter is removed from rsp.vPresenters in place, so the
                        // anchor section below does not show it again.
                        ListEx.remove(infos, 0);
                        paddingTop = paddingLeftTop;
                        index = 1;
                    }

                    break;
                }
                default: {
                    break;
                }
            }

            //游戏
            ArrayList<SSGameInfo> gameInfos = rsp.vGameList;
            // Sections are appended in a fixed order: games, anchors, live channels, then videos,
            // and each appears only if its list is non-empty.
            if (gameInfos.size() > 0) {
                searchTitleConfig = new SearchTitleItem("游戏", -1);
                searchTitleConfig.mPaddingLeft = paddingLeft;

                searchTitleConfig.mPaddingTop = paddingTop;
                searchTitleConfig.mPaddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.dph25);

                ListEx.add(listTemp, searchTitleConfig);
                // With a header, the sections are numbered game 1, anchor 2, living 3, video 4.
                // Without a header they are numbered 0 to 3, and missing sections shift the later
                // numbers down.
                ListEx.add(listTemp, new NewSearchGameItem(index++, gameInfos));
                paddingTop = paddingLeftTop;
            }

            //主播
            ArrayList<MPresenterInfo> infos = rsp.vPresenters;
            if (infos.size() > 0) {
                searchTitleConfig = new SearchTitleItem("主播", -1);
                searchTitleConfig.mPaddingLeft = paddingLeft;

                searchTitleConfig.mPaddingTop = paddingTop;
                searchTitleConfig.mPaddingBottom = paddingLeftBottom;

                ListEx.add(listTemp, searchTitleConfig);
                ListEx.add(listTemp, new NewSearchAnthorItem(index++, infos));
                paddingTop = paddingLeftTop;
            }

            //直播
            ArrayList<LiveChannelInfo> livingInfos = rsp.vGameLiveList;
            if (livingInfos.size() > 0) {
                searchTitleConfig = new SearchTitleItem("直播", -1);
                searchTitleConfig.mPaddingLeft = paddingLeft;

                searchTitleConfig.mPaddingTop = paddingTop;
                searchTitleConfig.mPaddingBottom = paddingLeftBottom;

                ListEx.add(listTemp, searchTitleConfig);
                ListEx.add(listTemp, new NewSearchLivingItem(index++, livingInfos));
                paddingTop = paddingLeftTop;
            }

            //视频
            ArrayList<MomentInfo> videoInfos = rsp.vMoments;
            if (videoInfos.size() > 0) {
                searchTitleConfig = new SearchTitleItem("视频", -1);
                searchTitleConfig.mPaddingLeft = paddingLeft;

                searchTitleConfig.mPaddingTop = paddingTop;
                searchTitleConfig.mPaddingBottom = paddingLeftBottom;

                ListEx.add(listTemp, searchTitleConfig);
                // The last section uses index without incrementing it, since nothing follows.
                ListEx.add(listTemp, new NewSearchVideoItem(index, videoInfos));
            }

            // Passing true replaces the whole list rather than appending to it.
            mView.addDataToContent(listTemp, true);
            mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            reportPageShowSearchTab(mKeyWord, "全部");
            //默认加载全部，因此判断当前的是不是为全部
            int viewId = mView.findSelectCategoryBarView().getId();
            // Focus is reset only if the user is still on the all tab when the reply arrives.
            if (viewId == R.id.search_all_tab) {
                mView.resetCategoryBarFocus();
            }

        } else {
            // The failure state depends on network availability: NET_NULL when offline, FAIL
            // otherwise.
            if (!NetworkUtils.isNetworkAvailable()) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
            }
        }
    }

    /**
     * Sends a page-show event with the first argument under "keyboard" and the tab name under
     * "label".
     */
    public void reportPageShowSearchTab(String jsonParamsList, String label) {
        JsonObject json = new JsonObject();
        json.addProperty("keyboard", jsonParamsList);
        json.addProperty("label", label);
        Report.event("sys/pageshow/search_results", json);
    }

    /**
     * 接收各类Model数据
     * @param result 直播、主播或者游戏数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchTogetherResult result) {
        // A tab change issues a new certificate, so a reply that passes this check belongs to the
        // tab now held in mType.
        if (!mContentCertificate.equals(result.certificate)) {
            return;
        }

        // The loading indicator stops whether the request succeeded or failed.
        mView.stopSecondLoading();

        if (result.isSuccess) {
            // The page advances on any success, even when the page turns out to be empty.
            mPage++;

            List listTemp = new ArrayList();

            GetMobilePageInfoRsp rsp = result.rsp;
            // Video replies arrive as a separate event, so only the living, anchor and game tabs
            // are handled here.
            switch (mType) {
                case R.id.search_living_tab: {
                    ArrayList<LiveChannelInfo> infos = rsp.vGameLiveList;
                    for (int i = 0; i < infos.size(); i++) {
                        LiveChannelInfo liveChannelInfo = ListEx.get(infos, i, null);
                        if (liveChannelInfo != null) {
                            ListEx.add(listTemp, new NewSearchLivingChildItem(liveChannelInfo));
                        }
                    }
                    reportPageShowSearchTab(mKeyWord, "直播");

                    break;
                }
                case R.id.search_anthor_tab: {
                    ArrayList<MPresenterInfo> infos = rsp.vPresenters;
                    for (int i = 0; i < infos.size(); i++) {
                        MPresenterInfo info = ListEx.get(infos, i, null);
                        if (info != null) {
                            ListEx.add(listTemp, new NewSearchAnthorChildItem(info));
                        }
                    }
                    reportPageShowSearchTab(mKeyWord, "主播");
                    break;
                }
                case R.id.search_game_tab: {
                    ArrayList<SSGameInfo> infos = rsp.vGameList;
                    for (int i = 0; i < infos.size(); i++) {
                        SSGameInfo info = ListEx.get(infos, i, null);
                        if (info != null) {
                            ListEx.add(listTemp, new NewSearchGameChildItem(info));
                        }
                    }
                    reportPageShowSearchTab(mKeyWord, "游戏");
                    break;
                }

                default: {
                    break;
                }
            }

            // An empty page marks the list as fully loaded, which stops further load-more
            // requests.
            if (listTemp.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(listTemp, result.isRefresh);

                int viewId = mView.findSelectCategoryBarView().getId();
                // After a refresh, focus returns to the category bar only for the living and
                // anchor tabs.
                if (result.isRefresh && (viewId == R.id.search_living_tab || viewId == R.id
                        .search_anthor_tab)) {
                    mView.resetCategoryBarFocus();
                }

            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        } else {
            // A failed load-more leaves the existing list and its state unchanged; only a failed
            // refresh shows an error state.
            if (result.isRefresh) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }

            }
        }
    }

    /**
     * 视频请求的数据
     * @param result :视频数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetVideoResponse(SearchDataCallBack.SearchMomentResult result) {
        // Drops replies to superseded requests, just as the other handlers do.
        if (!mContentCertificate.equals(result.certificate)) {
            return;
        }

        KLog.debug(TAG, "onSearchVideo [%b],[%s]", result.mIsSuccess, result.mRsp);
        GetMobileMomentByKeywordRsp rsp = result.mRsp;
        if (result.mIsSuccess) {
            // mVideoPage starts at 0 and advances only here, independent of mPage, which starts at
            // 1.
            mVideoPage++;
            List listTemp = new ArrayList<>();
            List<MomentInfo> moments = rsp.getVMoments();
            for (int i = 0; i < moments.size(); i++) {
                MomentInfo momentInfo = ListEx.get(moments, i, null);
                if (momentInfo != null) {
                    ListEx.add(listTemp, new NewSearchVideoChildItem(momentInfo));
                }
            }

            if (listTemp.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(listTemp, result.isRefresh);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }

            // The video page-show report is sent even when the page is empty.
            reportPageShowSearchTab(mKeyWord, "视频");
        } else {
            if (result.isRefresh) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }

        }
    }

    /**
     * 输入字体的时候，在tab栏请求联想
     * @param keyWord 联想关键字
     */
    public void requestTabData(String keyWord) {
        // Called as the user types, and it resets the tab bar for the new keyword.
        mView.showFirstLoading();
        // Lets receiveTabData start the content search once suggestions arrive.
        mShouldRequestAfterTab = true;
        List<String> listTemp = new ArrayList();
        ListEx.add(listTemp, keyWord);
        // The typed keyword appears as the first tab entry right away, before any suggestions
        // arrive.
        mView.setDataToTab(listTemp);
        mView.resetVerticalTab();
        mKeyWord = keyWord;

        //重新生成凭证
        mTabCertificate = System.currentTimeMillis() + ":" + this.getClass().getName();

        // The tab certificate uses the class name as its suffix, so it never equals a content
        // certificate.
        ServiceCenter.getService(ISearchModule.class).getTabResult(keyWord, mTabCertificate);
    }

    /**
     * 请求全部tab搜索
     */
    private void requestContentAllData() {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentAllData 页码：" + mPage);
        // The all-tab request carries only the keyword and certificate, with no page number.
        ServiceCenter.getService(ISearchModule.class).getAllResult(mKeyWord,
                mContentCertificate);
    }

    /**
     * 请求直播Tab的内容
     * @param isRefresh true,刷新；false,加载更多
     */
    private void requestContentLivingData(boolean isRefresh) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentLivingData 页码：" + mPage);
        // The module receives TAB_TYPE constants, not view ids; the living, anchor and game tabs
        // share getPartResult.
        ServiceCenter.getService(ISearchModule.class).getPartResult(TAB_TYPE_LIVING,
                mKeyWord, mPage, isRefresh, mContentCertificate);
    }

    /**
     * 请求主播Tab的内容
     * @param isRefresh true,刷新；false,加载更多
     */
    private void requestContentAnthorData(boolean isRefresh) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentAnthorData 页码：" + mPage);
        ServiceCenter.getService(ISearchModule.class).getPartResult(TAB_TYPE_ANTHOR,
                mKeyWord, mPage, isRefresh, mContentCertificate);
    }

    /**
     * 请求游戏Tab的内容
     * @param isRefresh true,刷新；false,加载更多
     */
    private void requestContentGameData(boolean isRefresh) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentGameData 页码：" + mPage);
        ServiceCenter.getService(ISearchModule.class).getPartResult(TAB_TYPE_GAME, mKeyWord,
                mPage, isRefresh, mContentCertificate);
    }


    /**
     * 请求视频Tab的内容
     */
    private void requestContentVideoData(boolean isRefresh) {
        KLog.info("SearchContentFragment request", mKeyWord + " requestContentVideoData 页码：" + mVideoPage);
        // Video uses its own module call, with isRefresh ahead of the keyword and mVideoPage as
        // the page.
        ServiceCenter.getService(ISearchModule.class).getVideoPartResult(TAB_TYPE_VIDEO, isRefresh, mKeyWord, mVideoPage,
                mContentCertificate);
    }

    /**
     * Saves the current keyword as a history entry through the search module.
     */
    public void addHistory() {
        SearchRankWordInfo info = new SearchRankWordInfo();
        info.keyword = mKeyWord;
        ServiceCenter.getService(ISearchModule.class).addHistoryResult(info);
    }
}
