/*
 * Drives the search results screen: it fetches keyword suggestions for the tab strip, then fetches
 * result content for whichever category bar the view has selected, and turns event-bus responses
 * into row items for the view. Each request carries a token built from the current time, and every
 * receiver drops responses whose token is not the latest one, so late replies to older requests
 * are ignored. The living, anchor and game tabs advance mPage, and the video tab advances its own
 * mVideoPage, only after a successful response. It registers on the event bus in its constructor
 * and unregisters in onDestroy.
 */
package com.duowan.kiwitv.main.search;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;
import com.duowan.HUYA.GetMobilePageInfoRsp;
import com.duowan.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SSMatchInfo;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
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
import com.duowan.search.ISearchModule;
import com.duowan.search.SearchModule;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchContentPresenter extends BasePresenter {
    private static final String TAG = SearchContentFragment.class.getName();

    /**
     * Category codes passed to the search module's part-result calls; they differ from mType,
     * which holds the view id of the selected bar.
     */
    public static final int TAB_TYPE_LIVING = 1;
    public static final int TAB_TYPE_ANTHOR = 2;
    public static final int TAB_TYPE_GAME = 3;
    public static final int TAB_TYPE_VIDEO = 4;

    /**
     * Values of iResultTemplate in the all-results response that choose a leading match block or a
     * large presenter card before the regular sections.
     */
    public static final int SEARCH_RESULT_MATCH = 1;  //比赛
    public static final int SEARCH_RESULT_PRESENTER = 2; //主播

    private SearchContentFragment mView;

    private String mKeyWord;  //关键字

    /**
     * Latest request tokens; each receiver compares the response token with these and ignores
     * replies to older requests.
     */
    private String mTabCertificate = null;
    private String mContentCertificate = null;

    /**
     * Id of the selected category bar view; -1 means none, so the next requestContent(boolean)
     * treats the selection as new and restarts paging.
     */
    private int mType = -1;
    /**
     * Next page for the living, anchor and game tabs, starting at 1; the video tab counts
     * separately in mVideoPage, starting at 0.
     */
    private int mPage = 1;
    private int mVideoPage = 0;

    /**
     * Set by requestTabData and cleared by every content request, so receiveTabData starts a
     * content load only if none was issued while suggestions were pending.
     */
    public boolean mShouldRequestAfterTab = false;  //默认数据可以直接添加

    private boolean mEnterTabDirectly = true;

    public SearchContentPresenter(SearchContentFragment view) {
        mView = view;
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    /********************Tab*********************/

    public void requestTabData(String keyWord) {
        mView.showFirstLoading();
        mShouldRequestAfterTab = true;

        // Seeds the tab strip with the typed keyword itself so it stays the first entry;
        // suggestions are appended later by receiveTabData.
        ArrayList<String> list = new ArrayList<>();
        list.add(keyWord);//关键字作为默认实体
        mView.setDataToTab(list);

        mView.resetVerticalTab();

        mKeyWord = keyWord;

        // A fresh token makes any earlier suggestion response fail the check in receiveTabData.
        mTabCertificate = System.currentTimeMillis() + ":" + this.getClass().getName();
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.getTabResult(keyWord, mTabCertificate);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveTabData(SearchModule.AssociateDetail result) {
        // Only the response to the latest requestTabData call is handled.
        if(!mTabCertificate.equals(result.certificate)) {
            return;
        }

        ArrayList<String> tabData = new ArrayList<>();
        if(result.isSuccess) {
            for(int i = 0; i < result.associateKeyWordRsp.vSuggestion.size(); i ++) {
                String keyword = result.associateKeyWordRsp.vSuggestion.get(i).sKeyword;
                // Suggestions equal to the keyword are skipped because the keyword already sits
                // first in the tab; for keyword "a" and suggestions [a, ab], only ab is added.
                if(!result.keyWord.equals(keyword)) {
                    tabData.add(keyword);
                }
            }
        }

        // 当返回都是相同的联想词时，也不刷新
        if(tabData.size() > 0) {
            mView.addDataToTab(tabData);
        }

        // Content for the keyword loads here only when no content request happened since
        // requestTabData; this also runs when the suggestion fetch failed, so results still
        // appear.
        if(mShouldRequestAfterTab) {
            requestContent(result.keyWord);
        }

    }

    /************************content****************************/

    public void requestContent(String keyword) {
        // Resetting mType to -1 makes the next step see the selected tab as changed, so paging
        // restarts and the second loading view is shown.
        mKeyWord = keyword;
        mType = -1;
        mPage = 1;
        requestContent(true);
    }

    public void requestContent(boolean refresh) {
        mShouldRequestAfterTab = false;

        // The selected bar's view id serves as the tab type; switching tabs restarts both page
        // counters, while staying on the same tab keeps mPage so a non-refresh call asks for the
        // next page.
        int newType = mView.findSelectCategoryBarView().getId();
        if(mType != newType) {
            mPage = 1;
            mType = newType;
            mView.showSecondLoading(mType);
            mVideoPage = 0;
        }

        requestContentByView(mType, refresh);
    }

    public void addHistory(){
        SearchRankWordInfo rankWordInfo = new SearchRankWordInfo();
        rankWordInfo.keyword = mKeyWord;
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.addHistoryResult(rankWordInfo);
    }

    public void exchangeEntrance(SearchModule.SearchEntrance entrance) {
        mEnterTabDirectly = true;
    }

    private void requestContentByView(int tabId, boolean refresh) {
        // A new token per request means responses for a previous tab or page are ignored by the
        // receivers.
        mContentCertificate = System.currentTimeMillis() + ":requestContentByView";

        switch (tabId) {
            case R.id.search_game_tab:
                // The pageview report labels the entry as coming from the tab or from the
                // all-results page according to mEnterTabDirectly.
                Report.event("pageview/search/results/game", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentGameData(refresh);
                break;
            case R.id.search_anthor_tab:
                Report.event("pageview/search/results/anchor", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentAnthorData(refresh);
                break;
            case R.id.search_living_tab:
                Report.event("pageview/search/results/live", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentLivingData(refresh);
                break;
            case R.id.search_video_tab:
                Report.event("pageview/search/results/video", mEnterTabDirectly ? "tab入口" : "全部结果入口");
                requestContentVideoData(refresh);
                break;
            // The all tab makes one combined request with no page number and no pageview event.
            case R.id.search_all_tab:
                requestContentAllData();
                break;
            default:
                break;

        }

        // Restores the default entry label for the following requests.
        mEnterTabDirectly = true;
    }

//    对返回数据做了简化 取视图需要的数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchAllResult result) {
        // Stale replies are dropped here, and so are results meant for a paged tab.
        if(!mContentCertificate.equals(result.certificate)) {
            return;
        }

        if(result.isSuccess) {
            GetMobileResultByKeywordRsp rsp = result.rsp;
            // A response flagged as having no result ends loading without adding any rows.
            if(rsp.bSearchResult == false) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                return;
            }

            int iResultTemplate = rsp.iResultTemplate;
            int viewIndex = 0;
            // Every title uses padLeft; padtop starts at 0 and becomes padTopB after each added
            // section, so only the first title sits flush at the top.
            int padLeft = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw50);
            int padBotS = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
            int padTopM = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.sp40);
            int padTopB = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph60);
            int padBotM = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph25);

            ArrayList<AbstractLineItem> dataSource = new ArrayList<>();

            int padtop = 0;
            // Only the first match is shown, and only when it has at least two rounds; otherwise
            // no match block is added and the next title keeps padtop 0.
            if(iResultTemplate == SEARCH_RESULT_MATCH) {
                //有赛事的情况
                //赛事只取第一个
                if(rsp.vMatch != null && rsp.vMatch.size() > 0) {
                    SSMatchInfo matchInfo = rsp.vMatch.get(0);
                    if(matchInfo.vRound != null && matchInfo.vRound.size() >= 2) {
                        SearchTitleItem searchTitleItem = new SearchTitleItem(matchInfo.sMatchTitle, -1);
                        searchTitleItem.mPaddingLeft = padLeft;
                        searchTitleItem.mPaddingTop = 0;
                        searchTitleItem.mPaddingBottom = padBotS;
                        dataSource.add(searchTitleItem);

                        // viewIndex counts content rows only, not titles, so with a match block
                        // the game row gets index 1.
                        NewSearchMatchItem matchItem = (NewSearchMatchItem) new NewSearchMatchItem(viewIndex++,
                                new NewSearchMatchItem.SearchMatchSource(matchInfo.vRound, matchInfo.tMatchVideoAlbum));
                        dataSource.add(matchItem);

                        padtop = padTopB;
                    }
                }

            } else if(iResultTemplate == SEARCH_RESULT_PRESENTER) {
                //主播大卡的情况
                ArrayList<MPresenterInfo> presenters = rsp.vPresenters;
                if(presenters.size() > 0) {
                    MPresenterInfo presenterinfo = presenters.get(0);
                    NewSearchBigAnthorItem presenterItem = (NewSearchBigAnthorItem) new NewSearchBigAnthorItem(viewIndex++,
                            presenterinfo);
                    dataSource.add(presenterItem);

                    //去掉第一个主播
                    presenters.remove(0);

                    padtop = padTopB;
                }
            }

            //游戏
            //1. 数据不为空的话再加
            //2. 搜索新增的内容，比赛，主播大卡的添加方式不一样，需要注意
            ArrayList<SSGameInfo> gameInfos = rsp.vGameList;

            // Each section is added only when its list is non-empty, as a title item followed by
            // one row item holding the whole list.
            if(gameInfos.size() > 0) {
                SearchTitleItem searchTitleItem = new SearchTitleItem("游戏", -1);
                searchTitleItem.mPaddingLeft = padLeft;
                searchTitleItem.mPaddingTop = padtop;
                searchTitleItem.mPaddingBottom = padBotM;
                dataSource.add(searchTitleItem);

                NewSearchGameItem gameItem = (NewSearchGameItem) new NewSearchGameItem(viewIndex++, gameInfos);
                dataSource.add(gameItem);

                padtop = padTopB;
            }

            //主播
            ArrayList<MPresenterInfo> presenterInfos = rsp.vPresenters;
            if(presenterInfos.size() > 0) {
                SearchTitleItem searchTitleItem = new SearchTitleItem("主播", -1);
                searchTitleItem.mPaddingLeft = padLeft;
                searchTitleItem.mPaddingTop = padtop;
                searchTitleItem.mPaddingBottom = padBotS;
                dataSource.add(searchTitleItem);

                NewSearchAnthorItem anthorItem = (NewSearchAnthorItem) new NewSearchAnthorItem(viewIndex++, presenterInfos);
                dataSource.add(anthorItem);

                padtop = padTopB;
            }

            //直播
            ArrayList<LiveChannelInfo> gameLiveInfos = rsp.vGameLiveList;
            if(gameLiveInfos.size() > 0) {
                SearchTitleItem searchTitleItem = new SearchTitleItem("直播", -1);
                searchTitleItem.mPaddingLeft = padLeft;
                searchTitleItem.mPaddingTop = padtop;
                searchTitleItem.mPaddingBottom = padBotS;
                dataSource.add(searchTitleItem);

                NewSearchLivingItem livingItem = (NewSearchLivingItem) new NewSearchLivingItem(viewIndex++, gameLiveInfos);
                dataSource.add(livingItem);

                padtop = padTopB;
            }

            //视频
            ArrayList<MomentInfo> videoInfos = rsp.vMoments;
            // Video is the last section, so padtop is not advanced after it.
            if(videoInfos.size() > 0) {
                SearchTitleItem searchTitleItem = new SearchTitleItem("视频", -1);
                searchTitleItem.mPaddingLeft = padLeft;
                searchTitleItem.mPaddingTop = padtop;
                searchTitleItem.mPaddingBottom = padBotS;
                dataSource.add(searchTitleItem);

                NewSearchVideoItem videoItem = (NewSearchVideoItem) new NewSearchVideoItem(viewIndex++, videoInfos);
                dataSource.add(videoItem);
            }

            // The all-results list is marked fully loaded because this tab has no further pages.
            mView.addDataToContent(dataSource, true);
            mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        } else{

            // On failure, the no-network state is shown when offline, otherwise the generic
            // failure state.
            if(!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchTogetherResult result) {
        // Handles paged results for the living, anchor and game tabs; the second loading view is
        // stopped only for the current request.
        if(!mContentCertificate.equals(result.certificate)) {
            return;
        }
        mView.stopSecondLoading();

        if(result.isSuccess) {
            // mPage advances on every success, even an empty page, so the next non-refresh request
            // asks for the following page.
            mPage ++;
            ArrayList<AbstractLineItem> dataSource = new ArrayList<>();

            GetMobilePageInfoRsp page = result.rsp;
            // Each entry becomes a child item of the type matching the selected bar; other tab ids
            // produce no items.
            switch (mType) {
                case R.id.search_game_tab:
                    ArrayList<SSGameInfo> gameInfos = page.vGameList;
                    for(int i = 0; i < gameInfos.size(); i ++) {
                        NewSearchGameChildItem gameItem = new NewSearchGameChildItem(gameInfos.get(i));
                        dataSource.add(gameItem);
                    }
                    break;
                case R.id.search_anthor_tab:
                    ArrayList<MPresenterInfo> anthorInfos = page.vPresenters;
                    for(int i = 0; i < anthorInfos.size(); i ++) {
                        NewSearchAnthorChildItem anthorItem = new NewSearchAnthorChildItem(anthorInfos.get(i));
                        dataSource.add(anthorItem);
                    }
                    break;
                case R.id.search_living_tab:
                    ArrayList<LiveChannelInfo> livingInfos = page.vGameLiveList;
                    for(int i = 0; i < livingInfos.size(); i ++) {
                        NewSearchLivingChildItem livingItem = new NewSearchLivingChildItem(livingInfos.get(i));
                        dataSource.add(livingItem);
                    }

                    break;
                case R.id.search_all_tab:
                default:
                    break;
            }

            // An empty page marks the list fully loaded; otherwise the items go to the view
            // together with the refresh flag of the request.
            if(dataSource.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(dataSource, result.isRefresh);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }

        } else {
            // Failures while loading more pages leave the current state as it is; only a failed
            // refresh shows the offline or failure state.
            if(result.isRefresh) {
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }

        }


    }

    /**视频数据*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetVideoResponse(com.duowan.search.SearchDataCallBack.SearchMomentResult response) {
        // Video tab results advance their own page counter; handling otherwise matches the paged
        // receiver above, but the second loading view is not stopped here.
        if(!mContentCertificate.equals(response.certificate)) {
            return;
        }
        KLog.debug(TAG, "onSearchVideo [%b],[%s]", response.mIsSuccess, response.mRsp);
        GetMobileMomentByKeywordRsp rep = response.mRsp;
        if (response.mIsSuccess) {
            // mVideoPage advances on every success, so an empty page still moves the counter
            // forward.
            mVideoPage++;
            ArrayList<AbstractLineItem> dataSource = new ArrayList<>();
            List<MomentInfo> moments = rep.getVMoments();
            for (int i = 0; i < moments.size(); i++) {
                NewSearchVideoChildItem videoChildItem = new NewSearchVideoChildItem(moments.get(i));
                dataSource.add(videoChildItem);
            }

            if (dataSource.size() > 0) {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
                mView.addDataToContent(dataSource, response.isRefresh);
            } else {
                mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }

        } else {
            if (response.isRefresh) {
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
                } else {
                    mView.setContentLayoutState(TvRecyclerLayout.ResponseStatus.FAIL);
                }
            }
        }
    }

    /********************请求数据***********************/


    private void requestContentAllData() {
        // The all-results request sends no page number; mPage appears only in the log.
        KLog.info(TAG + " request", mKeyWord + " requestContentAllData 页码：" + mPage);
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.getAllResult(mKeyWord, mContentCertificate);
    }

    private void requestContentLivingData(boolean refresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentLivingData 页码：" + mPage);
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        // Living, anchor and game requests share one call, told apart by the TAB_TYPE code and
        // paged by mPage.
        searchModule.getPartResult(TAB_TYPE_LIVING, mKeyWord, mPage, refresh, mContentCertificate);
    }

    private void requestContentAnthorData(boolean refresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentAnthorData 页码：" + mPage);
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.getPartResult(TAB_TYPE_ANTHOR, mKeyWord, mPage, refresh, mContentCertificate);
    }

    private void requestContentGameData(boolean refresh) {
        KLog.info(TAG + " request", mKeyWord + " requestContentGameData 页码：" + mPage);
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.getPartResult(TAB_TYPE_GAME, mKeyWord, mPage, refresh, mContentCertificate);
    }
    /**搜索结果-视频Tab*/
    private void requestContentVideoData(boolean refresh) {
        // The video request uses mVideoPage, which starts at 0, and passes its arguments in a
        // different order from getPartResult.
        KLog.info(TAG + " request", mKeyWord + " requestContentVideoData 页码：" + mVideoPage);
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.getVideoPartResult(TAB_TYPE_VIDEO, refresh, mKeyWord, mVideoPage, mContentCertificate);
    }

}
