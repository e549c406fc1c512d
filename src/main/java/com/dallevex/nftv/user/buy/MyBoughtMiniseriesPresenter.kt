/*
 * Loads one page of paid collections for the bought-items fragment, using index as the request
 * argument. Both outcomes first report to handler.afterRequest and then to the fragment:
 * onLoadError on failure, updateList with the items on success.
 */
package com.dallevex.nftv.user.buy

import com.duowan.HUYA.GetNFTVPaidCollectionListRsp
import com.duowan.HUYA.NFTVVideoCollectionBaseInfo
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction

class MyBoughtMiniseriesPresenter(
    override val fragment: AbsMyBoughtFragment<NFTVVideoCollectionBaseInfo>
) : AbsMyBoughtPresenter(fragment) {

    override fun startRequest(index: Int) {
        object :
            NFTVUiWupFunction.GetNFTVPaidCollectionList(index.toLong()) {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                handler.afterRequest(index, true)
                fragment.onLoadError(index)
            }

            override fun onResponse(response: GetNFTVPaidCollectionListRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // The second flag is false only when the response's lSeed equals -2.
                handler.afterRequest(index, response.lSeed != -2L)
                // The second argument is true only for index 0.
                fragment.updateList(response.vItem, index == 0)

            }
        }.execute()
    }

}
