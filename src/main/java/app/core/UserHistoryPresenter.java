/*
 * Loads the user history list for a history fragment and hands each outcome to the inherited
 * onListDataResult. requestData fetches a page through the remote history call and passes on both
 * the history themes and the recommended themes. When not logged in, locally stored history is
 * shown instead, and only if it is empty does it fall back to the same remote call, keeping just
 * its recommended themes. Each request carries the dlna guide feature value from the app config.
 */
package app.core;

import com.duowan.HUYA.GetNFTVUserHistoryPageRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.user.record.UserHistoryFragmentNew;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import java.util.HashMap;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 用户历史列表
 */
public class UserHistoryPresenter extends UserRecordListController implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {

    private static final String TAG = "UserHistoryPresenter";

    public UserHistoryPresenter(UserHistoryFragmentNew view) {
        super(view);
    }

    @Override
    public void requestData(final int page, final boolean isLoadMore) {
        final Map<String, String> extendInfo = new HashMap<>();
        SafeMaps.put(extendInfo, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());
        // Uses the NetFirst cache type; the callbacks capture page and isLoadMore so each result
        // is reported against the page that was asked for.
        new NFTVUiWupFunction.GetNFTVUserHistoryPage(extendInfo) {
            @Override
            public void onResponse(GetNFTVUserHistoryPageRsp rsp, boolean isFromCache) {
                super.onResponse(rsp, isFromCache);
                KLog.info(TAG, "==>the data size:%s, size:%s", FP.size(rsp.vTheme), FP.size(rsp.vRcmdTheme));
                KLog.debug(TAG, "==>the data:%s, %s", rsp.vTheme, rsp.vRcmdTheme);
                onListDataResult(true, page, false, isLoadMore, rsp.vTheme, rsp.vRcmdTheme);
            }

            @Override
            public void onError(DataException dataException, boolean isFromCache) {
                super.onError(dataException, isFromCache);
                KLog.error(TAG, "==>happen error:%s", dataException);
                // Errors report failure with both lists null, keeping the requested page and
                // load-more flag.
                onListDataResult(false, page, false, isLoadMore, null, null);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void onNotLoggedIn() {
        // 本地【历史】
        ServiceCenter.getService(IUserInfoModule.class).getLocalHistoryList((ret, list) -> {
            // With no local history, recommendations are fetched remotely instead.
            if (FP.empty(list)) {
                loadRecommendHistory();
            } else {
                // 设置本地历史数据
                KHandlerThread.runOnMainThread(() -> onListDataResult(true, 0, false, false, list, null));
            }
        });
    }

    /**
     * 请求推荐列表
     */
    public final void loadRecommendHistory() {
        final Map<String, String> extendInfo = new HashMap<>();
        SafeMaps.put(extendInfo, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());
        new NFTVUiWupFunction.GetNFTVUserHistoryPage(extendInfo) {
            @Override
            public void onResponse(GetNFTVUserHistoryPageRsp rsp, boolean isFromCache) {
                super.onResponse(rsp, isFromCache);
                KLog.info(TAG, "==>recommend, the data size:%s", FP.size(rsp.vRcmdTheme));
                KLog.debug(TAG, "==>recommend, the data:%s", rsp.vRcmdTheme);
                // Only the recommended themes are passed on, as page 0 without load-more, even
                // though the response type also carries history themes.
                onListDataResult(true, 0, false, false, null, rsp.vRcmdTheme);
            }

            @Override
            public void onError(DataException dataException, boolean isFromCache) {
                super.onError(dataException, isFromCache);
                KLog.error(TAG, "==>recommend, happen error:%s", dataException);
                // Failure here is reported for page 0 with no lists, just as a failed first-page
                // request would be.
                onListDataResult(false, 0, false, false, null, null);
            }
        }.execute(CacheType.NetFirst);
    }
}
