/*
 * Contract for the category service: fetching the category list, and checking whether a game id is
 * among the categories, where immediately tells whether the list was already held.
 */
package com.dallevex.nftv.home.category.module

import com.duowan.HUYA.GetNFTVCategoryListRsp
import com.dallevex.nftv.util.module.DataCallback

interface IHomeCategoryModule {
    interface CheckResultCallback {
        // immediately 结果是否来自同步
        fun onResult(immediately: Boolean, has: Boolean)
    }
    fun checkWhetherInCategoryList(gameId: Int, callback: CheckResultCallback?)
    fun requestCategoryList(callback: DataCallback<GetNFTVCategoryListRsp>)
}
