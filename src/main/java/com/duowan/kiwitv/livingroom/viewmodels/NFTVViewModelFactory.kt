/*
 * Creates SubscribeViewModel with the subscribe module taken from ServiceCenter. Any other
 * ViewModel class is built by NewInstanceFactory's no-argument construction.
 */
package com.duowan.kiwitv.livingroom.viewmodels

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.dallevex.nftv.subscribe.api.ISubscribeModule
import com.dallevex.oak.componentkit.service.ServiceCenter

class NFTVViewModelFactory: ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(modelClass) {
            // The match is by exact class, so a subclass of SubscribeViewModel falls through to
            // super.create.
            SubscribeViewModel::class.java -> SubscribeViewModel(ServiceCenter.getService(ISubscribeModule::class.java)) as T
            else -> super.create(modelClass)
        }
    }
}
