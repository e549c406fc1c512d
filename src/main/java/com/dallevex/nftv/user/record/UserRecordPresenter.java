/*
 * Shared base for the history and subscription list presenters. A ListPresenterHandler keeps the
 * paging state, and startRequest picks a network or local load from the login state. The subclass
 * hooks answer through onListDataResult, which filters stale replies and forwards results to the
 * host fragment.
 */
package com.dallevex.nftv.user.record;

import com.duowan.HUYA.NFTVListTheme;
import com.duowan.HUYA.NFTVListThemeV2;
import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.List;

public abstract class UserRecordPresenter extends BasePresenter implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {

    private final UserRecordFragment<? extends UserRecordPresenter> mHost;
    private final ListPresenterHandler mHandler;

    public UserRecordPresenter(UserRecordFragment<? extends UserRecordPresenter> host) {
        mHost = host;
        // This presenter is passed to the handler as its listener; startRequest below is the
        // listener method it implements.
        mHandler = new ListPresenterHandler(this, "UserRecordFragment");

    }

    @Override
    public synchronized void refreshData() {
        mHandler.refreshData();
    }

    @Override
    public synchronized void resetData() {
        mHandler.resetData();
    }

    @Override
    public int getCurrentIndex() {
        return mHandler.getCurrentIndex();
    }

    @Override
    public synchronized void loadMore() {
        mHandler.loadMore();
    }

    @Override
    public boolean hasMoreData() {
        return mHandler.hasMoreData();
    }

    @Override
    public boolean isLoading() {
        return mHandler.isLoading();
    }

    /**
     * Final, so a subclass cannot change this choice: a logged-in user goes to doNetRequest with
     * the page index, otherwise loadLocalData runs and ignores the index.
     */
    @Override
    public final void startRequest(int index) {
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            doNetRequest(index, true);
        } else {
            loadLocalData();
        }
    }

    protected void doNetRequest(int index, boolean isLogin) {

    }

    protected void loadLocalData() {

    }

    protected void onListDataResult(boolean isSuccess,
                                    int index, boolean hasMore,
                                    boolean isLogin,
                                    List<NFTVListThemeV2> data,
                                    List<NFTVListTheme> recommendData) {
        // A reply for an index the handler has moved past is dropped. For example, if page 2 comes
        // back after a reset made the current index 0, only afterRequest() runs and the host is
        // not touched.
        if (getCurrentIndex() != index) {
            mHandler.afterRequest();
            return;
        }

        if (!isSuccess) {
            //加载失败
            mHandler.afterRequest();
            // A failure releases the handler without giving it an index or hasMore, so the hasMore
            // argument is not used on this path.
            mHost.onLoadError(index);
        } else {
            //加载成功
            mHandler.afterRequest(index, hasMore);
            // The second argument is true only for page 0, which lets the host tell a first page
            // from an appended one.
            mHost.refreshUI(data, index == 0, isLogin, recommendData);
        }
    }

}
