/*
 * Loads the first list theme from the home module's video request and publishes its items as
 * LiveData.
 */
package com.duowan.kiwitv.liveroom.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVListTheme
import com.duowan.biz.nftvhome.INFTVHomeModule

import java.util.ArrayList

class LiveVideoViewModel(private val videoModule: INFTVHomeModule) : ViewModel() {

    val mLiveVideos = MutableLiveData<ArrayList<NFTVListItem>>()

    fun updateLiveVideos() {
        videoModule.getVideoData(1, object : INFTVHomeModule.ListDataCallback {
            override fun onRequestResult(isOk: Boolean, msg: String?, cache: Boolean, dataList: List<NFTVListTheme>?) {
                // A failed request or an empty list leaves mLiveVideos unchanged. Only element 0
                // of the result is used.
                if (isOk && dataList!!.size > 0) {
                    mLiveVideos.postValue(dataList[0].vItems)
                }
            }
        })
    }
}
