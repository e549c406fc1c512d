/*
 * Holds one NFTVVideoCollectionPayContent in a read-only property.
 */
package com.dallevex.nftv.pay.entity

import com.duowan.HUYA.NFTVVideoCollectionPayContent

class HomeListItemEntityWrapper(val miniSeriesEntity: NFTVVideoCollectionPayContent)
