/*
 * Drives the search results screen: it sends requests through the ISearchModule service and
 * renders the event-bus replies into the fragment. Each request carries an id built from the
 * current millisecond plus a label, kept in requestId or suggestionRequestId, and every handler
 * drops replies whose certificate differs, so only the latest request's reply is shown. A
 * suggestion reply fills the tab list and, in suggestion mode, searches the first suggestion in
 * the selected category. The all-tab reply stores pageContext and templateId for loadMore.
 * Registration with ArkUtils in the constructor must be matched by onDestroy.
 */
package app.core;

import androidx.annotation.NonNull;

import com.duowan.HUYA.GetNFTVSearchResultAll2025Rsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVSearchSuggestionItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.search.fragment.SearchContentFragment;
import com.dallevex.nftv.search.model.SearchContentResultItem;
import com.dallevex.nftv.search.module.ISearchModule;
import com.dallevex.nftv.search.module.SearchModule;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchContentPresenter extends BaseLifeCycleComponent {

    public SearchContentFragment fragment;
    public String keyword;
    public String suggestionRequestId;
    public String requestId;

    /**
     * -1 means no category is chosen, which forces requestCurrentCategory to treat the next bar
     * view as a change and show loading.
     */
    public int selectedCategoryId;
    /**
     * Set by requestSuggestion and cleared by requestCurrentCategory; a suggestion reply triggers
     * a search only while this is set.
     */
    public boolean suggestionMode;
    /**
     * Holds the iTemplate of the last all-tab reply, which is passed along with each further page.
     */
    public int templateId;
    /**
     * Taken from vLiveContext of the first all-tab page, then from vContext of each further page;
     * it is null until an all-tab reply arrives.
     */
    public byte[] pageContext; //用于拉取更多数据

    public SearchContentPresenter(SearchContentFragment fragment) {
        suggestionRequestId = null;
        requestId = null;
        selectedCategoryId = -1;
        suggestionMode = false;
        this.templateId = 0;
        this.pageContext = null;
        this.fragment = fragment;
        ArkUtils.register(this);
    }

    public void loadMore() {
        requestMoreAll();
    }

    /**
     * Skips the video tab and an empty fragment; otherwise it resets the selection to -1 so the
     * refresh shows second-level loading again.
     */
    public void requestByTimeMatch() {
        if (selectedCategoryId == R.id.video_tab) {
            KLog.info("SearchContentFragment", "requestByTimeMatchCondition, no need to refresh");
            return;
        }
        KLog.info("SearchContentFragment", "requestByTimeMatchCondition");
        if (fragment.isEmpty()) {
            return;
        }

        selectedCategoryId = -1;
        requestCurrentCategory();
    }

    public void requestCurrentCategory() {
        suggestionMode = false;
        int categoryId = fragment.findSelectCategoryBarView().getId();
        if (selectedCategoryId != categoryId) {
            selectedCategoryId = categoryId;
            fragment.showSecondLoading(selectedCategoryId);
        }
        // Sent even when the category is unchanged, so calling again reissues the request under a
        // new id.
        requestByView(selectedCategoryId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        selectedCategoryId = -1;
        requestCurrentCategory();
    }

    public final void requestAllData() {
        KLog.info("SearchContentFragment", " request " + keyword + " requestContentAllData: " + requestId);
        ISearchModule module = ServiceCenter.getService(ISearchModule.class);
        module.getResultAll(keyword, requestId);
    }

    public final void requestByView(int selectedCategoryId) {
        // A new id on every call invalidates any reply still pending; an unknown view id in the
        // default branch sends nothing but still discards earlier replies.
        requestId = System.currentTimeMillis() + ":" + "requestContentByView";
        switch (selectedCategoryId) {
            case R.id.all_tab:
                requestAllData();
                break;

            case R.id.living_tab:
                requestLivingData();
                break;

            case R.id.video_tab:
                requestVideoData();
                break;

            default:

                break;
        }
    }

    public final void requestLivingData() {
        KLog.info("SearchContentFragment", " request " + keyword + " requestContentLivingData：" + requestId);
        ISearchModule module = ServiceCenter.getService(ISearchModule.class);
        // Type 1 here and type 2 for video are the values the by-type handler checks against the
        // living and video tabs; both methods reuse the id set in requestByView.
        module.getResultByType(1, keyword, requestId);
    }

    public final void requestVideoData() {
        KLog.info("SearchContentFragment", " request " + keyword + " requestContentVideoData：" + requestId);
        ISearchModule module = ServiceCenter.getService(ISearchModule.class);
        module.getResultByType(2, keyword, requestId);
    }

    public final void requestMoreAll() {
        // Replaces requestId, so a first-page reply that has not yet arrived is then dropped;
        // pageContext is whatever the last all-tab reply left behind.
        requestId = System.currentTimeMillis() + ":" + "requestMoreContentAllData";
        KLog.info("SearchContentFragment", " request " + keyword + " requestMoreContentAllData: " + requestId);
        ISearchModule module = ServiceCenter.getService(ISearchModule.class);
        module.requestMoreResultAll(keyword, pageContext, requestId);
    }

    public void requestSuggestion(String keyword) {
        // Clears the tabs and shows first-level loading before asking; receiveTabData fills the
        // tabs back in.
        fragment.showFirstLoading();
        suggestionMode = true;
        fragment.setDataToTab(null);
        fragment.resetVerticalTab();
        suggestionRequestId = System.currentTimeMillis() + ":" + SearchContentPresenter.class.getName();
        ISearchModule module = ServiceCenter.getService(ISearchModule.class);
        module.getSearchSuggestion(keyword, suggestionRequestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchResultAllEvent event) {

        // 不是我想要的数据，返回
        if (requestId == null || !requestId.equals(event.certificate)) {
            return;
        }
        //不是要显示的分类，返回
        if (fragment.findSelectCategoryBarView().getId() != R.id.all_tab) {
            return;
        }

        // Content counts if any of the top, live or video lists has items; otherwise the empty
        // state reflects whether the network is up, and the method returns before focus is reset.
        if (event.rsp != null && (!FP.empty(event.rsp.vTopItem) || !FP.empty(event.rsp.vLiveItem) || !FP.empty(event.rsp.vVideoItem))) {
            // The first page's paging context comes from vLiveContext, while further pages use
            // vContext instead.
            pageContext = event.rsp.vLiveContext;
            templateId = event.rsp.iTemplate;
            fragment.addAllTabData(event.rsp, event.keyWord);
            fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            reportPageShowSearchTabAll(event.keyWord, event.rsp);
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
            }
            return;
        }

        if (fragment.findSelectCategoryBarView().getId() == R.id.all_tab) {
            fragment.resetCategoryBarFocus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentMoreData(SearchModule.SearchResultAllMoreEvent event) {
        KLog.info("SearchContentFragment", keyword + " resultMoreContentAllData: " + requestId);

        // 不是我想要的数据，返回
        if (requestId == null || !requestId.equals(event.certificate)) {
            return;
        }
        //不是要显示的分类，返回
        if (fragment.findSelectCategoryBarView().getId() != R.id.all_tab) {
            return;
        }

        // A null reply leaves pageContext unchanged, so the next loadMore asks for the same page
        // again after the toast.
        if (event.rsp == null) {
            TvToast.text("加载失败，请稍后重试");
        } else {
            pageContext = event.rsp.vContext;
            fragment.onAddMorData(event.rsp, templateId, event.keyWord);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveTabData(SearchModule.SearchSuggestionEvent event) {

        if (suggestionRequestId == null || !suggestionRequestId.equals(event.certificate)) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        // The reply body is read only when success is set; null items and empty keywords are
        // skipped.
        if (event.success && !FP.empty(event.rsp.vItem)) {
            for (NFTVSearchSuggestionItem item : event.rsp.vItem) {
                if (item != null && !FP.empty(item.sKeyword)) {
                    ListSafeOps.add(list, item.sKeyword);
                }
            }
        }

        String keyword = "";
        // With no usable suggestion, the typed keyword becomes both the only tab and the search
        // keyword; otherwise the first suggestion is searched.
        if (list.isEmpty()) {
            keyword = event.keyWord;
            ListSafeOps.add(list, keyword);
        } else {
            keyword = ListSafeOps.get(list, 0, event.keyWord);
        }

        fragment.setDataToTab(list);
        // Outside suggestion mode only the tabs change, and no search starts.
        if (suggestionMode) {
            setKeyword(keyword);
        }
    }

    /**
     * Reports at most the first three items, so a list of five sends three JSON objects serialized
     * into one string property; the keyboard field holds the certificate argument, which callers
     * pass as the keyword.
     */
    public void reportPageShowSearchTab(String certificate, String keyword, List<NFTVListItem> list) {
        JsonObject object = new JsonObject();
        object.addProperty("keyboard", certificate);
        object.addProperty("label", keyword);

        JsonArray result_context = new JsonArray();
        int n = 0;
        for (NFTVListItem item : list) {
            result_context.add(SearchResultMapper.toJson(item, null));
            n++;
            if (3 == n) {
                break;
            }
        }
        object.addProperty("result_context", result_context.toString());
        ReportUtil2.reportEventWithPage("sys/pageshow/search_results", object);
    }

    public void reportPageShowSearchTabAll(String certificate, @NonNull GetNFTVSearchResultAll2025Rsp rsp) {
        JsonObject object = new JsonObject();
        object.addProperty("keyboard", certificate);
        object.addProperty("label", "全部");
        object.addProperty("result_module", rsp.iTemplate);
        // Only the first top item is reported, and result_context is left out when the top list is
        // empty or its first entry is null.
        if (!FP.empty(rsp.vTopItem)) {
            JsonArray result_context = new JsonArray();
            NFTVListItem item = ListSafeOps.get(rsp.vTopItem, 0, null);
            if (item != null) {
                result_context.add(SearchResultMapper.toJson(item, null));
                object.addProperty("result_context", result_context.toString());
            }
        }

        ReportUtil2.reportEventWithPage("sys/pageshow/search_results", object);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void receiveContentData(SearchModule.SearchResultByTypeEvent event) {

        // 不是我想要的数据，返回
        if (requestId == null || !requestId.equals(event.certificate)) {
            return;
        }
        //不是要显示的分类，返回
        if (selectedCategoryId == R.id.all_tab) {
            return;
        }

        // Filters on the stored selectedCategoryId, unlike the all-tab handler, which reads the
        // bar view; the reply's type must also match the tab: 1 for living, 2 for video.
        if (selectedCategoryId == R.id.living_tab && event.type != 1) {
            return;
        }

        if (selectedCategoryId == R.id.video_tab && event.type != 2) {
            return;
        }

        // Pairs with showSecondLoading from requestCurrentCategory and runs for every matching
        // reply, whether empty or not.
        fragment.stopSecondLoading();
        if (event.rsp != null && !FP.empty(event.rsp.vItem)) {
            ArrayList dataList = new ArrayList();
            String keyboard = (event.type == 1) ? "全部在播" : "全部视频";
            for (NFTVListItem item : event.rsp.vItem) {
                ListSafeOps.add(dataList, new SearchContentResultItem(item, keyboard, event.keyWord));
            }
            reportPageShowSearchTab(event.keyWord, keyboard, event.rsp.vItem);
            // Both branches mark loading complete; only a non-empty list is added and takes focus.
            if (!dataList.isEmpty()) {
                fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                fragment.addDataToContent((event.type == 1) ?
                        R.id.living_tab : R.id.video_tab, dataList, true);
                fragment.resetCategoryBarFocus();
            } else {
                fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.NET_NULL);
            } else {
                fragment.setContentLayoutState(TvRecyclerLayout.ResponseStatus.SUCESS);
            }
        }
    }

}
