/*
 * Base class for paging a user record list. It owns a ListPresenterHandler built with itself as
 * listener, forwards paging queries and commands to it, and passes results to the fragment.
 * startRequest checks login and then calls requestData, which subclasses override to fetch a page
 * and report back through onListDataResult. onListDataResult drops pages that are no longer
 * current.
 */
package app.core;

import com.duowan.HUYA.NFTVListTheme;
import com.duowan.HUYA.NFTVListThemeV2;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.list.ListPresenterHandler;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.user.record.UserRecordFragment;

import java.util.List;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public abstract class UserRecordListController extends BaseLifeCycleComponent implements SingleListDataController, ListPresenterHandler.ListDataRequestListener {
    public final UserRecordFragment<? extends UserRecordListController> fragment;
    public final ListPresenterHandler presenter;

    public UserRecordListController(UserRecordFragment<? extends UserRecordListController> fragment) {
        this.fragment = fragment;
        this.presenter = new ListPresenterHandler(this,"UserRecordFragment");
    }

    public int getCurrentIndex() {
        return presenter.getCurrentIndex();
    }

    @Override
    public boolean hasMoreData() {
        return presenter.hasMoreData();
    }

    @Override
    public boolean isLoading() {
        return presenter.isLoading();
    }

    @Override
    public synchronized void loadMore() {
        presenter.loadMore();
    }

    /**
     * 处理列表数据请求结果
     */
    public void onListDataResult(final boolean isSuccess, final int index,
                                 final boolean hasMore, boolean isLastPage,
                                 final List<NFTVListThemeV2> themeV2List,
                                 final List<NFTVListTheme> nodes) {
        // A result for an index other than the presenter's current one is stale, so it only ends
        // the request state without touching the UI.
        if (getCurrentIndex() == index) {
            if (isSuccess) {
                presenter.afterRequest(index, hasMore);
                // Index 0 is passed as the first-page flag.
                fragment.refreshUI(themeV2List, index == 0, isLastPage, nodes);
            } else {
                presenter.afterRequest();
                fragment.onLoadError(index);
            }
        } else {
            presenter.afterRequest();
        }
    }

    @Override
    public synchronized void refreshData() {
        presenter.refreshData();
    }

    @Override
    public final void startRequest(final int index) {
        ILoginModule loginService = ServiceCenter.getService(ILoginModule.class);
        // requestData is called here only when logged in, so its flag is true on this path.
        if (loginService.isLogin()) {
            requestData(index, true);
        } else {
            onNotLoggedIn();
        }
    }

    /**
     * Empty hook for subclasses; startRequest calls it instead of requestData when no user is
     * logged in.
     */
    public void onNotLoggedIn() {
    }

    public void requestData(final int index, boolean isLogin) {
    }

}
