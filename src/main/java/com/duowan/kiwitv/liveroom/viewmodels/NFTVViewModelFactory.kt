/*
 * Builds the live-room view models by matching the requested class exactly, and passes in their
 * dependencies. The player and channel view models get the repository singletons. The other two
 * get modules looked up from the ServiceRepository registry. Any other class falls back to
 * NewInstanceFactory, which uses a no-argument constructor.
 */
package com.duowan.kiwitv.liveroom.viewmodels

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.duowan.biz.nftvhome.INFTVHomeModule
import com.duowan.biz.subscribe.api.ISubscribeModule
import com.duowan.kiwitv.liveroom.data.repositorys.ChannelRepository
import com.duowan.kiwitv.liveroom.data.repositorys.PlayerRepository
import com.duowan.module.ServiceRepository

class NFTVViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when {
            // The === check on the class object matches only that exact class. So a request for
            // LiveStateViewModel never reaches the LiveViewModel branch, even though it is a
            // subclass, and branch order does not matter.
            modelClass === LiveStateViewModel::class.java -> {
                val playerRepo = PlayerRepository.getInstance()
                val channelRepo = ChannelRepository.getInstance()
                LiveStateViewModel(playerRepo, channelRepo) as T
            }
            modelClass === LiveViewModel::class.java -> {
                val mDataRepo = PlayerRepository.getInstance()
                val channelRepo = ChannelRepository.getInstance()
                LiveViewModel(mDataRepo, channelRepo) as T
            }
            modelClass === LiveVideoViewModel::class.java -> {
                // The registry lookup is cast to the module interface, so a missing or mismatched
                // service fails here when the view model is created.
                LiveVideoViewModel(ServiceRepository.instance().getService(INFTVHomeModule::class.java) as INFTVHomeModule) as T
            }
            modelClass === SubscribeViewModel::class.java -> {
                SubscribeViewModel(ServiceRepository.instance().getService(ISubscribeModule::class.java) as ISubscribeModule) as T
            }
            else -> {
                // Unlisted classes are built by the parent factory through reflection, so they
                // need a public no-argument constructor.
                super.create(modelClass as Class<T>)
            }
        }
    }
}
