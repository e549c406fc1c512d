/*
 * Loads a paged video list for the host view. request starts over from the first page and replaces
 * the list; requestNextPage appends, passing the context string the server returned.
 * mTabRequesting lets one request run at a time and is cleared in both callbacks. mHasMore, set
 * from each result, decides whether another page may be asked for.
 */
package com.dallevex.nftv.tvstation;

import com.duowan.HUYA.GetNFTVVideoPageRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

/**
 * TvStation 视频信息的presenter
 */
public class TvStationPresenter implements ITvStationContract.ITvStationPresenter {
    private static final String TAG = "TvStationPresenter";
    // 当前这个标签是否在请求数据
    private volatile boolean mTabRequesting = false;

    /**
     * 获取视频频道分页需要的参数
     */
    private String mRequestContext = null;

    private volatile boolean mHasMore = false;

    // 主页列表项的获取
    private final ITvStationContract.ITvStationView mHostView;


    public TvStationPresenter(ITvStationContract.ITvStationView view) {
        mHostView = view;
    }

    @Override
    public void request() {
        if (mTabRequesting) {
            return;
        }
        mTabRequesting = true;
        // A null context asks for the first page.
        mRequestContext = null;
        mHostView.showLoadingView();
        // 重置一下下数据
        requestReal(true);
    }

    @Override
    public void requestNextPage() {
        if (mTabRequesting) {
            return;
        }

        // After an empty page or any error, paging stays off until request is called again.
        if (!mHasMore) {
            return;
        }

        mTabRequesting = true;
        requestReal(false);
    }

    private void requestReal(final boolean isReplace) {
        // The context is read when the request is built, so the next page continues from the last
        // saved context.
        new NFTVUiWupFunction.GetNFTVVideoPage(mRequestContext) {

            @Override
            public void onResponse(final GetNFTVVideoPageRsp data, final boolean isCache) {
                super.onResponse(data, isCache);

                if (data != null) {
                    // Saved before the result is handled, so the next requestNextPage continues
                    // from this page.
                    mRequestContext = data.sContext;
                    KLog.info(TAG, "==>the data size, replace=%s, %s", isReplace, FP.size(data.vRcmdItem));
                    KLog.debug(TAG, "==>the data:%s", data.vRcmdItem);
                    onListDataResult(true, data, isReplace);
                } else {
                    onListDataResult(false, null, isReplace);
                }

                // Cleared only after the view has been updated, so a call made from those view
                // callbacks is ignored.
                mTabRequesting = false;
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                KLog.error(TAG, "==>happen error:%s", e);
                onListDataResult(false, null, isReplace);
                mTabRequesting = false;
            }
        }.execute(CacheType.NetFirst);
    }


    private void onListDataResult(boolean hasData, GetNFTVVideoPageRsp rsp, final boolean isReplace) {
        if (hasData && rsp != null) {
            // An empty page is reported as an error and ends paging.
            if (FP.empty(rsp.vRcmdItem)) {
                KLog.error(TAG, "onListDataResult empty");
                mHasMore = false;
                mHostView.onRequestError(isReplace);
            } else {
                // Only the value 1 means more pages; any other value stops paging.
                mHasMore = (rsp.iHasMore == 1);
                KLog.info(TAG, "onListDataResult:mHasMore=%s", mHasMore);
                mHostView.setListViewData(rsp.vRcmdItem, isReplace, mHasMore);
            }
        } else {
            KLog.error(TAG, "onListDataResult empty");
            mHasMore = false;
            mHostView.onRequestError(isReplace);
        }
    }
}
