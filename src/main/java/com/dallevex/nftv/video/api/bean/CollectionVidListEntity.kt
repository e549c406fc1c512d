/*
 * Holds a collection video-list response together with a mutable clearCache flag.
 */
package com.dallevex.nftv.video.api.bean

import com.duowan.HUYA.GetNFTVCollectionVidListRsp

data class CollectionVidListEntity(
    var rsp: GetNFTVCollectionVidListRsp,
    var clearCache: Boolean
)
