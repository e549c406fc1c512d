/*
 * Turns the category list response into rows for the home category fragment: an optional ad row
 * first, then rows of up to COLUMNS categories each. startRequest asks IHomeCategoryModule for the
 * list. On success, onListDataResult ends the handler's request state, builds the entities and
 * hands them to the fragment. On failure, it ends the request and reports a load error. The paging
 * calls (refresh, load more, loading state, index, reset) go to ListPresenterHandler, which is
 * given this presenter as its request listener.
 */
package com.dallevex.nftv.home.category

import app.core.BaseLifeCycleComponent
import com.dallevex.nftv.home.category.entity.HomeCategoryEntity
import app.core.ListSafeOps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.GetNFTVCategoryListRsp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.ad.api.IAdModule
import com.dallevex.nftv.home.category.module.IHomeCategoryModule
import com.dallevex.nftv.ui.list.ListPresenterHandler
import com.dallevex.nftv.ui.list.SingleListDataController

class HomeCategoryListPresenter constructor(val fragment: HomeCategoryListFragment) : BaseLifeCycleComponent(), SingleListDataController, ListPresenterHandler.ListDataRequestListener {
    companion object {
        const val TAG = "HomeCategoryListPresenter"
        // 分类页每行的数量
        const val COLUMNS = 6
    }

    private val mHandler = ListPresenterHandler(this, "fix-category")

    override fun startRequest(index: Int) {
        KLog.H(TAG, "====startRequest======")
        ServiceCenter.getService(IHomeCategoryModule::class.java).requestCategoryList { isSuccess, rsp ->
            if (isSuccess && rsp != null) {
                onListDataResult(rsp)
            } else {
                mHandler.afterRequest()
                // Both a failed request and a successful one with a null response end up here.
                fragment.onLoadError(0)
            }
        }
    }

    private fun onListDataResult(response: GetNFTVCategoryListRsp) {
        // Ends the handler's request state before the rows are built, so the handler is no longer
        // loading when the fragment receives the result.
        mHandler.afterRequest(0, false)
        val items = ArrayList<HomeCategoryEntity>()
        // 创建广告列表
        response.vAd?.takeIf { it.isNotEmpty() }?.let {
            ServiceCenter.getService(IAdModule::class.java).parseAd(it.first())?.let {
                ListSafeOps.add(items, HomeCategoryEntity().apply { mAd = it })
            }
        }
        // 创建分类列表
        response.vCatInfos?.takeIf { it.isNotEmpty() }?.let {
            // Full rows come first and the leftover forms one shorter last row; for example, 14
            // categories give rect 2 and remainder 2, so the rows are [0,6), [6,12) and [12,14).
            val remainder = it.size % COLUMNS
            val rect = it.size / COLUMNS
            if (rect > 0) {
                for (i in 0 until rect) {
                    ListSafeOps.subList(it, i * COLUMNS, (i + 1) * COLUMNS, null)?.let {
                        // Copying into a new ArrayList keeps the row from viewing the response's
                        // list.
                        items.add(HomeCategoryEntity().apply { mList = ArrayList(it) })
                    }
                }
            }
            if (remainder != 0) {
                ListSafeOps.subList(it, it.size - remainder, it.size, null)?.let {
                    items.add(HomeCategoryEntity().apply { mList = ArrayList(it) })
                }
            }
        }
        // Called even when items is empty, which happens when the response has neither a parsed ad
        // nor categories.
        fragment.refreshUI(items, true)
    }

    override fun refreshData() {
        mHandler.refreshData()
    }

    override fun loadMore() {
        mHandler.loadMore()
    }

    override fun hasMoreData(): Boolean {
        return mHandler.hasMoreData()
    }

    fun getCurrentIndex(): Int {
        return mHandler.getCurrentIndex()
    }

    override fun isLoading(): Boolean {
        return mHandler.isLoading()
    }

    fun resetData() {
        mHandler.resetData()
    }
}
