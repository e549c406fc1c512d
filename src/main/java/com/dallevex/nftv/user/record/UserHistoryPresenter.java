/*
 * Loads the viewing history list. Logged-in users get a single network page holding both the
 * history and recommended themes. Guests get their locally stored history, or recommendations only
 * when that store is empty. Every outcome goes through the base onListDataResult, which drops
 * stale replies and updates the host fragment.
 */
package com.dallevex.nftv.user.record;

import com.duowan.HUYA.GetNFTVUserHistoryPageRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.HashMap;

/**
 * 观看历史 Presenter
 */
public class UserHistoryPresenter extends UserRecordPresenter implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {

    private static final String TAG = "UserHistoryPresenter";

    public UserHistoryPresenter(UserHistoryFragmentNew host) {
        super(host);
    }

    @Override
    protected void doNetRequest(int index, boolean isLogin) {
        //检测历史的参数
        HashMap params = new HashMap<>();
        // The same app config flag is sent on both the logged-in request and the recommendation
        // request.
        MapEx.put(params, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());
        new NFTVUiWupFunction.GetNFTVUserHistoryPage(params) {

            @Override
            public void onResponse(GetNFTVUserHistoryPageRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(TAG, "==>the data size:%s, size:%s", FP.size(response.vTheme), FP.size(response.vRcmdTheme));
                KLog.debug(TAG, "==>the data:%s, %s", response.vTheme, response.vRcmdTheme);
                // hasMore is always false, so the list handler treats history as a single page.
                // The original index is passed back so the base class can discard a reply that no
                // longer matches the current page.
                UserHistoryPresenter.this.onListDataResult(true, index, false, isLogin, response.vTheme, response.vRcmdTheme);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.error(TAG, "==>happen error:%s", e);
                // On failure no lists are passed, and the base class reports the error for this
                // index.
                UserHistoryPresenter.this.onListDataResult(false, index, false, isLogin, null, null);
            }

        }.execute(CacheType.NetFirst);
    }

    @Override
    protected void loadLocalData() {
        // This is the guest path: startRequest calls it when nobody is logged in, so it always
        // answers for page 0.
        ServiceCenter.getService(IUserInfoModule.class).getLocalHistoryList((result, data) -> {
            if (FP.empty(data)) {
                // With no local history, the guest still gets a recommendation list from the
                // network instead of an empty screen.
                requestRecommendList();
            } else {
                // The local result is posted to the main thread before it reaches onListDataResult
                // and then the host UI.
                KHandlerThread.runOnMainThread(() -> {
                    onListDataResult(true, 0, false, false, data, null);
                });
            }
        });
    }

    private void requestRecommendList() {
        //检测历史的参数
        HashMap params = new HashMap<>();
        MapEx.put(params, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());
        new NFTVUiWupFunction.GetNFTVUserHistoryPage(params) {
            @Override
            public void onResponse(GetNFTVUserHistoryPageRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(TAG, "==>recommend, the data size:%s", FP.size(response.vRcmdTheme));
                KLog.debug(TAG, "==>recommend, the data:%s", response.vRcmdTheme);
                // The data list is null, so the host receives only recommendations, as page 0 of a
                // guest view.
                UserHistoryPresenter.this.onListDataResult(true, 0, false, false, null, response.vRcmdTheme);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.error(TAG, "==>recommend, happen error:%s", e);
                UserHistoryPresenter.this.onListDataResult(false, 0, false, false, null, null);
            }
        }.execute(CacheType.NetFirst);
    }
}
