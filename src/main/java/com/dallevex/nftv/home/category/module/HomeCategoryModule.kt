/*
 * Fetches the category list network-first through NFTVUiWupFunction and keeps the last fetched
 * categories in mCategoryList. Later game id checks can then be answered from memory.
 * checkWhetherInCategoryList fetches only while that list is empty and then scans it.
 * requestCategoryList fetches for an outside caller and refreshes the same list as a side effect.
 */
package com.dallevex.nftv.home.category.module

import app.core.ListSafeOps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.GetNFTVCategoryListRsp
import com.duowan.HUYA.NFTVCategoryInfo
import com.duowan.ark.http.v2.CacheType
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.ad.api.IAdModule
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.oak.componentkit.service.AbsXService

class HomeCategoryModule : AbsXService(), IHomeCategoryModule {
    companion object {
        const val TAG = "HomeCategoryModule"
    }

    /**
     * Holds only the vCatInfos of the latest response and is cleared on every response, so a
     * response without categories leaves it empty and the next check fetches again.
     */
    private val mCategoryList = ArrayList<NFTVCategoryInfo>()

    override fun checkWhetherInCategoryList(gameId: Int, callback: IHomeCategoryModule.CheckResultCallback?) {
        if (mCategoryList.isEmpty()) {
            // After a fetch the scan reports immediately as false; an error or a response without
            // vCatInfos reports (false, false).
            requestCategoryListAction { isSuccess, response ->
                if (isSuccess && response != null) {
                    searchGameId(false, gameId, callback)
                } else {
                    callback?.onResult(false, false)
                }
            }
        } else {
            searchGameId(true, gameId, callback)
        }
    }

    /**
     * A linear scan that stops at the first category whose iGameId equals gameId.
     */
    private fun searchGameId(immediately: Boolean, gameId: Int, callback: IHomeCategoryModule.CheckResultCallback?) {
        var has = false
        for (category in ListSafeOps.iterator(mCategoryList)) {
            if (gameId == category.iGameId) {
                has = true
                break
            }
        }
        callback?.onResult(immediately, has)
    }

    override fun requestCategoryList(callback: DataCallback<GetNFTVCategoryListRsp>) {
        requestCategoryListAction(callback)
    }

    private fun requestCategoryListAction(callback: DataCallback<GetNFTVCategoryListRsp>?) {
        // An anonymous request subclass carries the callbacks; fromCache is not checked, so a
        // response marked as cached replaces the list the same way.
        object: NFTVUiWupFunction.GetNFTVCategoryList(
                ServiceCenter.getService(IAdModule::class.java).deviceInfo()) {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.o(TAG, "====request error:%s======", error)
                // An error leaves mCategoryList as it was.
                callback?.onDataResult(false, null)
            }

            override fun onResponse(response: GetNFTVCategoryListRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.J(TAG, "====category list:%s", response?.vCatInfos?.size ?: "is empty")
                // Cleared before the null checks, so a null response or null vCatInfos empties the
                // list and reports failure.
                ListSafeOps.clear(mCategoryList)
                response?.vCatInfos?.let {
                    ListSafeOps.addAll(mCategoryList, it)
                    callback?.onDataResult(true, response)
                } ?: callback?.onDataResult(false, null)
            }
        }.execute(CacheType.NetFirst)
    }
}
