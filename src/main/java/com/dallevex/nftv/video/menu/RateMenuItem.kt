package com.dallevex.nftv.video.menu

import android.view.View
import app.core.AdvanceVideoPlayerManager
import app.core.VideoMenuController
import com.dallevex.nftv.room.Event.HideMenuEvent
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.video.adapter.VideoRateAdapter
import com.dallevex.nftv.video.controller.VideoPlayerController
import com.dallevex.nftv.video.impl.manager.IVideoRateManager
import com.dallevex.nftv.video.room.R
import com.duowan.ark.ArkUtils
import com.duowan.base.widget.v17.HorizontalGridView
import java.util.ArrayList

/**
 * Rate tab of the VOD room menu: lists the rates of the current video and switches playback to
 * the one picked. It follows the rate manager between onResume and onPause.
 */
class RateMenuItem(
    menu: IBaseRoomMenu,
    indicator: View,
    page: View,
    private val listener: VideoMenuController.MenuPlayerCallback
) : BaseMenuItem(TAG, menu, indicator, page), IVideoRateManager.VideoRateChangeListener {

    companion object {
        const val TAG = "RateMenuItem"
    }

    private val mRateGridView: HorizontalGridView = page.findViewById(R.id.hg_rate_container)!!
    private val mRateAdapter = VideoRateAdapter()

    init {
        mRateGridView.adapter = mRateAdapter
        mRateAdapter.setOnItemClickListener { _, rateInfo ->
            AdvanceVideoPlayerManager.getRateManager().switchRate(rateInfo, true)
            listener.mGetPlayer?.getController(VideoPlayerController::class.java)?.changeRate()
            ArkUtils.send(HideMenuEvent())
        }
    }

    override fun onResume() {
        val manager = AdvanceVideoPlayerManager.getRateManager()
        manager.addRateChangeListener(this)
        setRates(manager.selectedRateInfo, manager.rateInfoList)
    }

    fun onPause() {
        AdvanceVideoPlayerManager.getRateManager().removeRateChangeListener(this)
    }

    override fun rateChange(selectedRate: IVideoRateManager.RateInfo?, rateInfoList: ArrayList<IVideoRateManager.RateInfo>?) {
        setRates(selectedRate, rateInfoList)
    }

    override fun rateReload(selectedRate: IVideoRateManager.RateInfo?, rateInfoList: ArrayList<IVideoRateManager.RateInfo>?) {
        setRates(selectedRate, rateInfoList)
    }

    private fun setRates(selectedRate: IVideoRateManager.RateInfo?, rateInfoList: ArrayList<IVideoRateManager.RateInfo>?) {
        val rates = rateInfoList ?: ArrayList()
        mRateAdapter.setData(rates)
        mRateAdapter.setSelected(rates.indexOf(selectedRate))
        mRateAdapter.notifyDataSetChanged()
    }
}
