/*
 * Forwards paging calls to a ListPresenterHandler that uses this presenter as its request
 * listener. startRequest is left to subclasses, which also hold the fragment so they can return
 * results to it.
 */
package com.dallevex.nftv.user.buy

import app.core.BaseLifeCycleComponent
import com.dallevex.nftv.ui.list.ListPresenterHandler
import com.dallevex.nftv.ui.list.SingleListDataController

abstract class AbsMyBoughtPresenter(open val fragment: AbsMyBoughtFragment<*>)
        : BaseLifeCycleComponent(), SingleListDataController, ListPresenterHandler.ListDataRequestListener {

    /**
     * The handler keeps the paging index and the more-data flag that the methods below read.
     */
    val handler = ListPresenterHandler(this, "")

    open fun getCurrentIndex(): Int = handler.getCurrentIndex()

    override fun hasMoreData(): Boolean = handler.hasMoreData()

    override fun isLoading(): Boolean = handler.isLoading()

    override fun loadMore() {
        handler.loadMore()
    }

    override fun refreshData() {
        handler.refreshData()
    }

    open fun resetData() {
        handler.resetData()
    }
}
