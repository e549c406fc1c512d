/*
 * Callback receiving a clicked item's data together with its position.
 */
package com.dallevex.nftv.common.api

interface IOnItemClickListener<T> {
    fun onItemClick(data: T, position: Int)
}
