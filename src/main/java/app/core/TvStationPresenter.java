/*
 * Loads pages of recommended videos for a TV station view, with at most one request in flight.
 * start clears the paging context and asks for the first page. loadMore asks for the next page
 * only while the last answer said more exist. Each reply stores the server's context for the next
 * request and goes to onListDataResult, which sets hasMore and updates the view; loading is
 * cleared afterwards.
 */
package app.core;

import com.duowan.HUYA.GetNFTVVideoPageRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.tvstation.ITvStationContract;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

public class TvStationPresenter {
    private static final String TAG = "TvStationPresenter";

    public final ITvStationContract.ITvStationView view;

    /**
     * Null asks for the first page; after each non-null reply it holds that reply's sContext.
     */
    public String pageContext = null;
    public volatile boolean loading = false;
    // 是否还有更多数据
    public volatile boolean hasMore = false;


    public TvStationPresenter(ITvStationContract.ITvStationView view) {
        this.view = view;
    }

    public void start() {
        // start() and loadMore() mark loading before the request, so only one request runs at
        // a time.
        if (loading) {
            return;
        }

        loading = true;
        pageContext = null;
        view.showLoadingView();

        requestVideoPage(true);
    }

    public void loadMore() {
        if (loading) return;
        // hasMore starts false, so loadMore does nothing until a page with iHasMore == 1 has
        // arrived.
        if (!hasMore) {
            return;
        }
        loading = true;
        requestVideoPage(false);
    }

    public final void requestVideoPage(final boolean isReset) {
        // pageContext is read when the request object is built, so the request uses the context
        // current at the time of the call.
        new NFTVUiWupFunction.GetNFTVVideoPage(pageContext) {
            @Override
            public void onResponse(GetNFTVVideoPageRsp rspData, boolean fromCache) {
                super.onResponse(rspData, fromCache);
                if (rspData != null) {
                    // The context is stored even when the list turns out empty, and
                    // onListDataResult then treats that as an error.
                    pageContext = rspData.sContext;
                    KLog.info(TAG, "==>the data size, replace=%s, %s", isReset, FP.size(rspData.vRcmdItem));
                    KLog.debug(TAG, "==>the data:%s", rspData.vRcmdItem);
                    onListDataResult(true, rspData, isReset);
                } else {
                    onListDataResult(false, null, isReset);
                }
                // loading is cleared only after the view has been updated, so a loadMore called
                // from inside setListViewData returns early.
                loading = false;
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                KLog.error(TAG, "==>happen error:%s", e);
                onListDataResult(false, null, isReset);
                loading = false;
            }
        }.execute(CacheType.NetFirst);
    }

    public final void onListDataResult(boolean result, GetNFTVVideoPageRsp rspData, boolean isReset) {
        // A failed request, a null reply and an empty list are all handled as an error, and
        // hasMore becomes false so loadMore stops asking.
        if (!result || rspData == null || FP.empty(rspData.vRcmdItem)) {
            KLog.error(TAG, "onListDataResult empty");
            hasMore = false;
            view.onRequestError(isReset);
        } else {
            // Example: iHasMore of 1 gives true; 0 or any other value gives false and ends paging.
            hasMore = rspData.iHasMore == 1;
            KLog.info(TAG, "onListDataResult:mHasMore=%s", hasMore);
            view.setListViewData(rspData.vRcmdItem, isReset, hasMore);
        }
    }

}
