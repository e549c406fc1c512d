/*
 * Loads the followed (subscribed) list. Logged-in users page through it with a server cursor.
 * Guests see their local subscription list, or recommendations when it is empty. Each result
 * passes through the base onListDataResult, which drops stale replies and forwards results to the
 * host fragment.
 */
package com.dallevex.nftv.user.record;

import com.duowan.HUYA.GetNFTVUserFavorPageRsp;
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
 * 关注 Presenter
 */
public class UserSubscribePresenter extends UserRecordPresenter implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {

    private static final String TAG = "UseSubscribePresenter";
    //分页请求 context
    private String mRequestContext = null;

    public UserSubscribePresenter(UserSubscribeFragmentNew host) {
        super(host);
    }

    @Override
    protected void doNetRequest(int index, boolean isLogin) {
        // Requesting page 0 clears the cursor so that a refresh starts from the beginning rather
        // than from the last stored position.
        if (index == 0) {
            mRequestContext = null;
        }
        //关注的参数
        HashMap params = new HashMap<>();
        MapEx.put(params, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());
        new NFTVUiWupFunction.GetNFTVUserFavorPage(mRequestContext, params) {
            @Override
            public void onResponse(GetNFTVUserFavorPageRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                // The cursor is stored before the stale check in onListDataResult, so even a reply
                // that check discards still moves it forward.
                mRequestContext = response.sContext;
                KLog.info(TAG, "==>the data size:%s, size:%s", FP.size(response.vTheme), FP.size(response.vRcmdTheme));
                KLog.debug(TAG, "==>the data:%s, %s", response.vTheme, response.vRcmdTheme);
                // The server reports more pages with iHasMore equal to 1, and any other value ends
                // paging.
                UserSubscribePresenter.this.onListDataResult(true, index, response.iHasMore == 1, isLogin, response.vTheme, response.vRcmdTheme);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.error(TAG, "==>happen error:%s", e);
                // The true hasMore here has no effect, because the base failure path does not read
                // it.
                UserSubscribePresenter.this.onListDataResult(false, index, true, isLogin, null, null);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    protected void loadLocalData() {
        ServiceCenter.getService(IUserInfoModule.class).getLocalSubscribeList((result, data) -> {
            if (FP.empty(data)) {
                // With no locally stored subscriptions, the guest gets a recommendation list
                // instead.
                requestRecommendList();
            } else {
                // The local result is posted to the main thread before it reaches
                // onListDataResult.
                KHandlerThread.runOnMainThread(() -> {
                    onListDataResult(true, 0, false, false, data, null);
                });
            }
        });
    }

    private void requestRecommendList() {
        //关注的参数
        HashMap params = new HashMap<>();
        MapEx.put(params, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());
        // The empty string is sent as the cursor, and mRequestContext is left unchanged, so this
        // guest request does not affect paging for a later logged-in session.
        new NFTVUiWupFunction.GetNFTVUserFavorPage("", params) {

            @Override
            public void onResponse(GetNFTVUserFavorPageRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(TAG, "==>recommend, the data size:%s", FP.size(response.vRcmdTheme));
                KLog.debug(TAG, "==>recommend, the data:%s", response.vRcmdTheme);
                // Null data with index 0 gives the host a recommendations-only first page for a
                // guest, with paging ended.
                UserSubscribePresenter.this.onListDataResult(true, 0, false, false, null, response.vRcmdTheme);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.error(TAG, "==>recommend, happen error:%s", e);
                UserSubscribePresenter.this.onListDataResult(false, 0, false, false, null, null);
            }

        }.execute(CacheType.NetFirst);
    }
}
