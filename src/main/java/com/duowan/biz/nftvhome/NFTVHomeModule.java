/*
 * Fetches the TV home page, live list, live match and video theme lists over the network. Each
 * method builds an anonymous subclass of an NFTVUiWupFunction request and runs it with
 * CacheType.NetOnly. Its response and error hooks call the base hooks first, then turn the result
 * into one ListDataCallback.onRequestResult call. A null callback is tolerated: the request still
 * runs and its result is dropped. Success means the response's vTheme list is non-null, regardless
 * of the message.
 */
package com.duowan.biz.nftvhome;

import com.duowan.HUYA.GetNFTVHomePageDataRsp;
import com.duowan.HUYA.GetNFTVLiveListRsp;
import com.duowan.HUYA.GetNFTVLiveMatchListRsp;
import com.duowan.HUYA.GetNFTVVideoListRsp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

/**
 * TV主页面的业务实现
 */
public class NFTVHomeModule extends AbsXService implements INFTVHomeModule {
    private static final String TAG = "NFTVHomeModule";



    @Override
    public void getNFTVHomePageData(final INFTVHomeModule.ListDataCallback dataCallback) {
        KLog.debug(TAG,"getNFTVHomePageData request ListDataCallback "+dataCallback);
        new NFTVUiWupFunction.getNFTVHomePageData() {
            @Override
            public void onResponse(GetNFTVHomePageDataRsp data, boolean isCache) {
                super.onResponse(data, isCache);
                KLog.debug(TAG,"getNFTVHomePageData onResponse ");
                if (null == dataCallback) {
                    KLog.debug(TAG,"getNFTVHomePageData onResponse ListDataCallback is null ");
                    return;
                }

                // The home page is a single response, so hasMore is always false here.
                dataCallback.onRequestResult(data.vTheme != null, data.sMessage, false, data.vTheme);
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                super.onError(e, transporter);
                if (null == dataCallback) {
                    return;
                }
                // An error reports failure with an empty message, no further pages and a null
                // list.
                dataCallback.onRequestResult(false, "", false,null);
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * The page number goes to the request constructor unchanged; the module keeps no paging state,
     * so the caller tracks which page comes next.
     */
    @Override
    public void getLiveListData(final int page, final INFTVHomeModule.ListDataCallback dataCallback) {
        new NFTVUiWupFunction.getNFTVLiveList(page) {
            @Override
            public void onResponse(GetNFTVLiveListRsp response, boolean isCache) {
                super.onResponse(response, isCache);


                KLog.debug(TAG, "==getLiveListData success, dataCallback != null is:%b",dataCallback != null);

                if (null == dataCallback) {
                    return;
                }

                // isMore is read as a flag: 0 means no more pages, and any other value, e.g. 1,
                // means more.
                dataCallback.onRequestResult(response.vTheme != null, response.sMessage, response.isMore == 0 ? false : true, response.vTheme);
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                KLog.debug(TAG, "==getLiveListData error==");

                if (null == dataCallback) {
                    return;
                }
                // Unlike the home page error path, list errors pass hasMore as true together with
                // isSuccess false.
                dataCallback.onRequestResult(false, "", true,null );
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public void getLiveMatchData(final int page, final INFTVHomeModule.ListDataCallback dataCallback) {
        // Follows the same flow and result mapping as getLiveListData, against the live match
        // request.
        new NFTVUiWupFunction.getNFTVLiveMatchList(page) {
            @Override
            public void onResponse(GetNFTVLiveMatchListRsp response, boolean isCache) {
                super.onResponse(response, isCache);

                if (null == dataCallback) {
                    return;
                }
                dataCallback.onRequestResult(response.vTheme != null, response.sMessage, response.isMore == 0 ? false : true, response.vTheme);
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                if (null == dataCallback) {
                    return;
                }
                dataCallback.onRequestResult(false, "", true,null );
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public void getVideoData(final int page, final INFTVHomeModule.ListDataCallback dataCallback) {
        // Follows the same flow again for the video request; success, error and hasMore mapping
        // match the two list methods above.
        new NFTVUiWupFunction.getNFTVVideoList(page) {
            @Override
            public void onResponse(GetNFTVVideoListRsp response, boolean isCache) {
                super.onResponse(response, isCache);

                if (null == dataCallback) {
                    return;
                }
                dataCallback.onRequestResult(response.vTheme != null, response.sMessage, response.isMore == 0 ? false : true, response.vTheme);
            }

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                if (null == dataCallback) {
                    return;
                }
                dataCallback.onRequestResult(false, "", true,null );
            }
        }.execute(CacheType.NetOnly);
    }
}
