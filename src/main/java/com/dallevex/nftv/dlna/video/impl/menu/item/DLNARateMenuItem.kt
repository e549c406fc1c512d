package com.dallevex.nftv.dlna.video.impl.menu.item

import android.view.View
import app.core.AdvanceVideoPlayerManager
import app.core.LineMenuBarrageHelper
import com.dallevex.nftv.dlna.video.impl.R
import com.dallevex.nftv.dlna.video.impl.controller.DLNAVideoPlayerController
import com.dallevex.nftv.room.Event.HideMenuEvent
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.video.adapter.VideoRateAdapter
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer
import com.dallevex.nftv.video.impl.manager.IVideoRateManager
import com.duowan.ark.ArkUtils
import com.duowan.base.widget.v17.HorizontalGridView
import java.util.ArrayList

/**
 * Rate tab of the cast (DLNA) video room menu: lists the rates of the cast video, switches to the
 * one picked or to the rate the sender asks for, and holds the barrage buttons of the same page.
 */
class DLNARateMenuItem(
    menu: IBaseRoomMenu,
    indicator: View,
    page: View,
    private val listener: ISimpleVideoPlayer.PlayerStateListener
) : BaseMenuItem("RateMenuItem", menu, indicator, page), IVideoRateManager.VideoRateChangeListener {

    private val mRateGridView: HorizontalGridView = page.findViewById(R.id.hg_rate_container)!!
    private val mRateAdapter = VideoRateAdapter()
    private val barrageHelper = LineMenuBarrageHelper(menu)

    init {
        mRateGridView.adapter = mRateAdapter
        mRateAdapter.setOnItemClickListener { _, rateInfo ->
            switchRate(rateInfo, true)
            ArkUtils.send(HideMenuEvent())
        }
        barrageHelper.showBarrage(page, true)
    }

    override fun onResume() {
        val manager = AdvanceVideoPlayerManager.getRateManager()
        manager.addRateChangeListener(this)
        setRates(manager.selectedRateInfo, manager.rateInfoList)
    }

    fun onPause() {
        AdvanceVideoPlayerManager.getRateManager().removeRateChangeListener(this)
    }

    /**
     * Selects the listed rate equal to bitrate; returns false when the video has no such rate.
     * The video is reloaded at the new rate only when needPlay is true.
     */
    fun changeBitrate(bitrate: Int, needPlay: Boolean): Boolean {
        val rateInfo = AdvanceVideoPlayerManager.getRateManager().rateInfoList?.firstOrNull { it.rate == bitrate }
            ?: return false
        switchRate(rateInfo, needPlay)
        return true
    }

    fun switchBarrage(barrageMode: Int) {
        barrageHelper.switchBarrage(barrageMode)
    }

    private fun switchRate(rateInfo: IVideoRateManager.RateInfo, needPlay: Boolean) {
        AdvanceVideoPlayerManager.getRateManager().switchRate(rateInfo, true)
        if (needPlay) {
            listener.mGetPlayer?.getController(DLNAVideoPlayerController::class.java)?.reloadCurrentVideo()
        }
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
