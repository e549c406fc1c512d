/*
 * Gives ViewModelProvider a way to build SubscribeViewModel with its subscribe module taken from
 * ServiceCenter. Any other class falls back to the default no-argument construction.
 */
package com.dallevex.nftv.room.model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.dallevex.nftv.subscribe.api.ISubscribeModule

import com.dallevex.oak.componentkit.service.ServiceCenter

class ViewModelFactory: ViewModelProvider.NewInstanceFactory() {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass == SubscribeViewModel::class.java){
            val subscribeModule: ISubscribeModule = ServiceCenter.getService(ISubscribeModule::class.java)
            // The unchecked cast holds because modelClass was just matched to SubscribeViewModel.
            return SubscribeViewModel(subscribeModule) as T
        }
        return super.create(modelClass)
    }
}
