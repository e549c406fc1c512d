/*
 * Loads pages of the user's subscription list through the NFTV favor-page request, with
 * CacheType.NetFirst. Each result, success or failure, is passed to onListDataResult. Pages are
 * chained by the opaque sContext token, which is kept in pageContext between calls. A request for
 * page 0 clears the token, so the list starts over. When no user is logged in, the locally stored
 * subscribe list is shown if it has entries, and the recommendation list otherwise.
 */
package app.core;

import com.duowan.HUYA.GetNFTVUserFavorPageRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.user.record.UserSubscribeFragmentNew;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import java.util.HashMap;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class UserSubscribePresenter extends UserRecordListController implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {
    /**
     * This holds the server's continuation token from the last successful response, and it is sent
     * with the next page request. Null means the first page is requested.
     */
    public String pageContext = null;

    public UserSubscribePresenter(UserSubscribeFragmentNew view) {
        super(view);
    }

    @Override
    public void requestData(int page, boolean refresh) {
        if (page == 0) {
            pageContext = null;
        }

        Map<String, String> params = new HashMap<>();
        // Every request carries the DLNA guide feature value from the app config, and
        // loadRecommendList sends it too.
        SafeMaps.put(params, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());

        new NFTVUiWupFunction.GetNFTVUserFavorPage(pageContext, params) {
            @Override
            public void onResponse(GetNFTVUserFavorPageRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                // The token is replaced on each success, so requests must run in page order; a
                // page loaded out of order would continue from the wrong position.
                pageContext = rsp.sContext;
                KLog.info("UseSubscribePresenter", "==>the data size:%s, size:%s", FP.size(rsp.vTheme), FP.size(rsp.vRcmdTheme));
                KLog.debug("UseSubscribePresenter", "==>the data:%s, %s", rsp.vTheme, rsp.vRcmdTheme);

                // Both the subscribed themes and the recommended themes are passed on, and more
                // pages exist only when iHasMore equals 1.
                UserSubscribePresenter.this.onListDataResult(true, page, rsp.iHasMore == 1, refresh, rsp.vTheme, rsp.vRcmdTheme);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                KLog.error("UseSubscribePresenter", "==>happen error:%s", e);

                // On failure the page is reported with hasMore true and no data, so that the list
                // is not marked as complete.
                UserSubscribePresenter.this.onListDataResult(false, page, true, refresh, null, null);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public void onNotLoggedIn() {
        ServiceCenter.getService(IUserInfoModule.class).getLocalSubscribeList((success, data) -> {
            if (FP.empty(data)) {
                loadRecommendList();
            }else {
                // The local list is delivered on the main thread as page 0, with no more pages and
                // no recommendations.
                KHandlerThread.runOnMainThread(() -> UserSubscribePresenter.this.onListDataResult(true, 0, false, false, data, null));
            }
        });
    }

    public final void loadRecommendList() {
        Map<String, String> params = new HashMap<>();
        SafeMaps.put(params, "key_dlna_guide_enable", ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureValue());

        // Passing "" instead of pageContext always requests the first page and leaves the
        // pagination token untouched.
        new NFTVUiWupFunction.GetNFTVUserFavorPage("", params) {
            @Override
            public void onResponse(GetNFTVUserFavorPageRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                KLog.info("UseSubscribePresenter", "==>recommend, the data size:%s", FP.size(rsp.vRcmdTheme));
                KLog.debug("UseSubscribePresenter", "==>recommend, the data:%s", rsp.vRcmdTheme);

                // Only vRcmdTheme is delivered, in the recommendation slot, as a single page 0
                // with no more pages.
                UserSubscribePresenter.this.onListDataResult(true, 0, false, false, null, rsp.vRcmdTheme);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                KLog.error("UseSubscribePresenter", "==>recommend, happen error:%s", e);

                // Unlike a failed page in requestData, this failure reports hasMore false, so
                // nothing further is loaded.
                UserSubscribePresenter.this.onListDataResult(false, 0, false, false, null, null);
            }
        }.execute(CacheType.NetFirst);
    }
}
