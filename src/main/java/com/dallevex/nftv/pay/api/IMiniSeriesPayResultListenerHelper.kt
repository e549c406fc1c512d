/*
 * Declares lifecycle hooks for a pay-result listener: register, set the package id, then
 * unregister.
 */
package com.dallevex.nftv.pay.api

interface IMiniSeriesPayResultListenerHelper {
    fun register()
    fun setPaymentPackageId(paymentPackageId: String)
    fun unregister()
}
