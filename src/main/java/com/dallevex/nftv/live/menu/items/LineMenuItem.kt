/*
 * Builds a TV live-room menu page where the viewer picks a stream line, a bitrate and hardware or
 * software decoding. The constructor wires the views, the D-pad focus links and the click
 * handlers, and each select() reloads lines and bitrates from IMultiLineModule and BitrateManager.
 * A click records a pending display name, starts a delayed reset, asks the player services to
 * switch, and hides the menu. When a Live_Start or Video_Start status later arrives on the
 * ArkUtils bus, onPlayerStatus toasts the pending name and clears it. The instance is registered
 * on the bus during construction and must be unregistered through release().
 */
package com.dallevex.nftv.live.menu.items

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.GlobalVariable
import com.dallevex.nftv.live.LiveEvent
import app.core.LivingRoomState
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.adapter.LivingLineAdapter
import com.dallevex.nftv.live.adapter.LivingRateAdapter
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.player.live.api.LiveOMXConfig
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo
import app.core.BitrateManager
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.PlayerEnterRoomConfig
import com.dallevex.nftv.room.adapter.LivingRoomBaseAdapter
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.duowan.base.widget.TvToast
import com.duowan.base.widget.v17.BaseGridView
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.sdk.api.HYConstant
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

/**
 * Open menu item whose page must contain every view id looked up below, since each lookup is
 * force-unwrapped. dlnaMode only changes the page label sent with the clarity report, and
 * subclasses adjust the decode-button focus and react to bitrate clicks through the two empty open
 * hooks at the end.
 */
open class LineMenuItem(private val dlnaMode: Boolean, tag: String, menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem(tag, menu, indicator, page) {

    private val mLineGridView: HorizontalGridView = page.findViewById<HorizontalGridView>(R.id.hg_line_container)!!
    private val mRateGridView: HorizontalGridView = page.findViewById<HorizontalGridView>(R.id.hg_rate_container)!!
    private val decodeText: View = page.findViewById<View>(R.id.tv_decoder_text)!!
    private val decodeContainer: View = page.findViewById<View>(R.id.living_decode_type_container)!!
    private val mHardButton: HuyaRadioButton = page.findViewById<HuyaRadioButton>(R.id.living_hard_decode_button)!!
    private val mSoftButton: HuyaRadioButton = page.findViewById<HuyaRadioButton>(R.id.living_soft_decode_button)!!
    private val mTvLineTitle: TextView = page.findViewById<TextView>(R.id.tv_line)!!
    private val mTvRateTitle: TextView = page.findViewById<TextView>(R.id.tv_rate)!!

    /**
     * Last known bitrate; onBitrateChoiceEvent compares it with incoming events to decide whether
     * the rate list needs a refresh.
     */
    private var mBitrate = 0
    private var mCompatibleFlag = 0
    /**
     * The three pending-hint fields are filled by a click and read by onPlayerStatus; an empty
     * string or -1 means there is no pending hint of that kind.
     */
    private var mCurrentBitrateDisplayName = ""
    private var mCurrentLine = -1
    private var mCurrentDecodeDisplayName = ""
    private val mRateAdapter: LivingRateAdapter
    private val mLineAdapter: LivingLineAdapter
    /**
     * Assigned at the end of init, after the listeners that use it are attached; those listeners
     * must not fire before then.
     */
    lateinit var runnable: Runnable

    init {
        // When the decoder menu is disabled, the decode row is hidden and made unfocusable, and
        // the rate row gets an up-focus id of 0 instead of pointing at it.
        if (!PlayerEnterRoomConfig.liveShowDecoderMenu()) {
            mRateGridView.nextFocusUpId = 0
            decodeText.visibility = View.GONE
            decodeContainer.isFocusable = false;
            decodeContainer.isFocusableInTouchMode = false;
            decodeContainer.visibility = View.GONE
        }
        indicator.setOnClickListener {
            indicator.requestFocus()
        }
        mLineGridView.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw30))
        mRateGridView.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw30))
        mLineGridView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        val lineManager = mLineGridView.layoutManager as GridLayoutManager
        lineManager.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM)
        val rateManager = mRateGridView.layoutManager as GridLayoutManager
        rateManager.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM)
        config(lineManager, rateManager)

        mRateGridView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // Focus links are set at bind time because they depend on which rows are visible at that
        // moment. Up goes to the hard-decode button only while the decode label is shown, and down
        // goes to the line row or the bottom dispatcher.
        mRateAdapter = object : LivingRateAdapter() {
            override fun onBindViewHolder(holder: LivingRoomBaseAdapter.ItemViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                if (decodeText.visibility == View.VISIBLE) {
                    holder.itemView.nextFocusUpId = R.id.living_hard_decode_button
                } else {
                    holder.itemView.nextFocusUpId = 0
                }
                if (mLineGridView.visibility == View.VISIBLE) {
                    holder.itemView.nextFocusDownId = R.id.hg_line_container
                } else {
                    holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                }

                // The ends of the row get special horizontal links. With itemCount 3, position 0
                // gets 0 for left and View.NO_ID for right, position 2 gets the reverse, and
                // position 1 gets View.NO_ID for both directions.
                if (position == 0) {
                    FocusUtils.setNextFocus(holder.itemView, 0, View.FOCUS_LEFT)
                    FocusUtils.setNextFocus(holder.itemView, View.NO_ID, View.FOCUS_RIGHT)
                } else if (position == itemCount - 1) {
                    FocusUtils.setNextFocus(holder.itemView, 0, View.FOCUS_RIGHT)
                    FocusUtils.setNextFocus(holder.itemView, View.NO_ID, View.FOCUS_LEFT)
                } else {
                    FocusUtils.setNextFocus(holder.itemView, View.NO_ID, View.FOCUS_LEFT, View.FOCUS_RIGHT)
                }
            }
        }
        mLineAdapter = object : LivingLineAdapter() {
            override fun onBindViewHolder(holder: LivingRoomBaseAdapter.ItemViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                // Down always leads to the bottom dispatcher. Up goes to the rate row if it is
                // visible, otherwise to the hard-decode button if the decode label is shown,
                // otherwise to id 0.
                if (mRateGridView.visibility == View.VISIBLE) {
                    holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                    holder.itemView.nextFocusUpId = R.id.hg_rate_container
                } else {
                    holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                    if (decodeText.visibility == View.VISIBLE) {
                        holder.itemView.nextFocusUpId = R.id.living_hard_decode_button
                    } else {
                        holder.itemView.nextFocusUpId = 0
                    }
                }

                if (position == 0) {
                    FocusUtils.setNextFocus(holder.itemView, 0, View.FOCUS_LEFT)
                    FocusUtils.setNextFocus(holder.itemView, View.NO_ID, View.FOCUS_RIGHT)
                } else if (position == itemCount - 1) {
                    FocusUtils.setNextFocus(holder.itemView, 0, View.FOCUS_RIGHT)
                    FocusUtils.setNextFocus(holder.itemView, View.NO_ID, View.FOCUS_LEFT)
                } else {
                    FocusUtils.setNextFocus(holder.itemView, View.NO_ID, View.FOCUS_LEFT, View.FOCUS_RIGHT)
                }
            }
        }
        mLineGridView.adapter = mLineAdapter
        mRateGridView.adapter = mRateAdapter
        // Clicking the bitrate that is already playing does nothing. Otherwise reset() runs before
        // the new display name is stored, so only the latest choice can be toasted. The timer is
        // restarted so that the hint is cleared if no start status arrives within
        // DELAY_RESET_TIMEOUT.
        mRateAdapter.setOnItemClickListener { v, info ->
            if (info.bitrate == ServiceCenter.getService(IMultiLineModule::class.java).currentBitrate) {
                return@setOnItemClickListener
            }
            mBitrate = info.bitrate
            mCompatibleFlag = info.compatibleFlag
            reset()
            BaseApp.removeRunOnMainThread(runnable)
            BaseApp.runOnMainThreadDelayed(runnable, DELAY_RESET_TIMEOUT)
            mCurrentBitrateDisplayName = info.displayName
            // The decoder config is reset before the switch is requested, and the choice is stored
            // for DLNA as a Long.
            LiveOMXConfig.getConfig().resetDecoder()
            BitrateManager.switchBitrate(info)
            GlobalVariable.setDLNALiveBitrate(info.bitrate.toLong())
            onBitrateItemOnClick(info.bitrate)
            val `object` = JsonObject()
            `object`.addProperty("clarity", info.displayName)
            // The report's curpage label depends on dlnaMode. The switch decode path always sends
            // the non-DLNA label.
            if (dlnaMode) {
                `object`.addProperty("curpage", "投屏直播间")
            } else {
                `object`.addProperty("curpage", "常规直播间")
            }
            Report.event("usr/click/live/clarity", `object`)
            ArkUtils.send(Event.HideMenuEvent())
        }
        // Same guard and timer pattern as the bitrate click. The line is switched while keeping
        // the module's current bitrate and compatible flag, and the pull reason is set first,
        // before switchLineTo runs.
        mLineAdapter.setOnItemClickListener { v, line ->
            if (line.lineIndex == ServiceCenter.getService(IMultiLineModule::class.java).currentLineIndex) {
                return@setOnItemClickListener
            }
            reset()
            BaseApp.removeRunOnMainThread(runnable)
            BaseApp.runOnMainThreadDelayed(runnable, DELAY_RESET_TIMEOUT)
            mCurrentLine = line.lineIndex
            LiveOMXConfig.getConfig().resetDecoder()
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_LINE_STREAM)
            ServiceCenter.getService(IMultiLineModule::class.java).switchLineTo(line.lineIndex,
                ServiceCenter.getService(IMultiLineModule::class.java).currentBitrate,
                ServiceCenter.getService(IMultiLineModule::class.java).currentCompatibleFlag, true)
            ArkUtils.send(Event.HideMenuEvent())
        }

        // Default focus links for the decode buttons: left of hard and right of soft get id 0, and
        // down from either leads to the rate row. setButtonNextFocus can override these.
        FocusUtils.setNextFocus(mHardButton, 0, View.FOCUS_LEFT)
        FocusUtils.setNextFocus(mSoftButton, 0, View.FOCUS_RIGHT)
        mHardButton.nextFocusDownId = R.id.hg_rate_container
        mSoftButton.nextFocusDownId = R.id.hg_rate_container
        val group = page.findViewById<HuyaRadioGroup>(R.id.living_decode_type_container)!!
        // Sets the initial check state from the player before the checked-change listener is
        // attached below.
        setDecodeButton()
        group.setOnCheckedChangeListener { view ->
            if (view == R.id.living_hard_decode_button) {
                switchDecode(true)
            } else if (view == R.id.living_soft_decode_button) {
                switchDecode(false)
            }
        }

        setButtonNextFocus(mHardButton, mSoftButton)

        // Clears the pending switch hint when no player status arrives in time
        runnable = Runnable {
            reset()
        }
    }

    /**
     * Registers this item for ArkUtils events. Because it runs inside init, the subscribers can be
     * reached before construction finishes. It also lets focus leave both grids in all four
     * directions.
     */
    fun config(lineManager: GridLayoutManager, rateManager: GridLayoutManager) {
        ArkUtils.register(this)
        lineManager.setFocusOutAllowed(true, true, true, true)
        rateManager.setFocusOutAllowed(true, true, true, true)
    }

    /**
     * Marks the adapter row whose lineIndex equals the module's current line index, so a list of
     * size 0 marks nothing.
     */
    private fun refreshLines() {
        val livePlayerComponent = ServiceCenter.getService(IMultiLineModule::class.java)
        mLineAdapter.setData(livePlayerComponent.lines)
        val lineCount = livePlayerComponent.lines.size
        if (lineCount > 0) {
            livePlayerComponent.lines.forEachIndexed { index, absLine ->
                if (absLine.lineIndex == livePlayerComponent.currentLineIndex) {
                    mLineAdapter.setSelected(index)
                }
            }
        }
        mLineAdapter.notifyDataSetChanged()


        // The line row is hidden when there are zero or one lines. This method never sets it back
        // to visible.
        if (FP.empty(livePlayerComponent.lines)
            || livePlayerComponent.lines.size == 1) {
            mLineGridView.visibility = View.GONE
            mTvLineTitle.visibility = View.GONE
        }
    }

    /**
     * Reloads the bitrate row from BitrateManager and selects the entry that matches the module's
     * current bitrate. The row is shown only when the list is non-empty.
     */
    private fun refreshRateList() {
        val bitrateList: List<MultiBitrateInfo> = BitrateManager.getCurrentLivingBitrateInfo()
        KLog.info(TAG,"bitrateInfoList=%s",bitrateList)
        val livePlayerComponent = ServiceCenter.getService(IMultiLineModule::class.java)
        mRateAdapter.setData(bitrateList)

        // For an empty list the range is 0..-1 and the loop runs zero times, so mBitrate and
        // mCompatibleFlag keep their old values.
        for (i in (0..bitrateList.size - 1)) {
            if (bitrateList[i].bitrate == livePlayerComponent.currentBitrate) {
                mRateAdapter.setSelected(i)
                mBitrate = livePlayerComponent.currentBitrate
                mCompatibleFlag = livePlayerComponent.currentCompatibleFlag
                break
            }
        }

        mRateAdapter.notifyDataSetChanged()
        if (FP.empty(bitrateList)) {
            mRateGridView.visibility = View.GONE
            mTvRateTitle.visibility = View.GONE
        } else {
            mRateGridView.visibility = View.VISIBLE
            mTvRateTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Syncs mBitrate and mCompatibleFlag with the module only when its current bitrate appears in
     * the list. The adapter selection is left unchanged.
     */
    fun setSelectRateText() {
        val bitrateInfoList = BitrateManager.getCurrentLivingBitrateInfo()
        val livePlayerComponent = ServiceCenter.getService(IMultiLineModule::class.java)
        for (i in (0..bitrateInfoList.size - 1)) {
            if (bitrateInfoList[i].bitrate == livePlayerComponent.currentBitrate) {
                mBitrate = livePlayerComponent.currentBitrate
                mCompatibleFlag = livePlayerComponent.currentCompatibleFlag
                break
            }
        }
    }

    /**
     * Besides updating the selection and the cached values, this calls
     * BitrateManager.switchBitrate, so it changes the stream too.
     */
    private fun setBitrateText(index: Int, bitrateInfo: MultiBitrateInfo) {
        mRateAdapter.setSelected(index)
        mRateAdapter.notifyDataSetChanged()
        mBitrate = bitrateInfo.bitrate
        mCompatibleFlag = bitrateInfo.compatibleFlag
        BitrateManager.switchBitrate(bitrateInfo)
    }


    /**
     * Each time the menu item is selected, the lines, the bitrates and the decode state are
     * reloaded before the base class runs.
     */
    override fun select() {
        refreshLines()
        refreshRateList()
        setDecodeButton()
        super.select()
    }

    private fun setDecodeButton() {
        // Hardware decoding checks the hard button and software decoding checks the soft one. Each
        // branch unchecks the other button first.
        val isHardware = ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isHardwareDecode(0)
        if (isHardware) {
            mSoftButton.isChecked = false
            mHardButton.isChecked = true
        } else {
            mHardButton.isChecked = false
            mSoftButton.isChecked = true
        }
    }

    /**
     * Unlike the bitrate and line clicks, this uses a fixed 5 * 1000L delay for the hint reset.
     * The decode display name outranks a pending bitrate or line name in onPlayerStatus.
     */
    private fun switchDecode(isChooseHardware: Boolean) {
        reset()
        BaseApp.removeRunOnMainThread(runnable)
        BaseApp.runOnMainThreadDelayed(runnable, 5 * 1000L)
        mCurrentDecodeDisplayName = if (isChooseHardware) {
            "硬解码"
        } else {
            "软解码"
        }
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.updateDecodeType(0, isChooseHardware)
        val `object` = JsonObject()
        `object`.addProperty("label", if (isChooseHardware) "硬解" else "软解")
        `object`.addProperty("curpage", "常规直播间")
        ArkUtils.send(Event.HideMenuEvent())
        Report.event("usr/click/live/decode", `object`)
    }

    /**
     * 第一次选不中的时候默认选中第一个，ui上也需要同步焦点
     */
    fun changeBitrate(bitrate: Int) {
        KLog.info(TAG, "changeBitrate,bitrate=$bitrate")
        // Returns without changes when the list is missing or empty.
        val bitrateList = BitrateManager.getCurrentLivingBitrateInfo()?:return
        if (bitrateList.isEmpty()) {
            return
        }
        // An entry matches either on an exact bitrate or, if its bitrate is 0, when the requested
        // bitrate equals the configured default. For example, with the list [0, 2000] and a
        // default of 4000, changeBitrate(4000) picks index 0.
        bitrateList.forEachIndexed { index, info ->
            if (info.bitrate == bitrate ||
                (info.bitrate == 0 && bitrate == MultiLineConfig.getInstance().defaultBitrate)) {
                setBitrateText(index, info)
                KLog.info(TAG, "checkBitrate, find bitrate, index=$index, bitrate="+info.bitrate)
                return
            }
        }
        // When nothing matches, the first entry is selected and switched to.
        val info = bitrateList.getOrNull(0)
        if (null != info) {
            KLog.info(TAG, "checkBitrate, user first bitrate, bitrate="+info.bitrate)
            setBitrateText(0, info)
        }
    }

    /**
     * Clears the pending hints and unregisters from the bus, so no later status can toast a name.
     */
    override fun release() {
        super.release()
        reset()
        ArkUtils.unregister(this)
    }

    /**
     * Clears only the pending-hint fields; mBitrate and mCompatibleFlag are kept.
     */
    private fun reset() {
        mCurrentDecodeDisplayName = ""
        mCurrentBitrateDisplayName = ""
        mCurrentLine = -1
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBitrateChoiceEvent(event: LiveEvent.BitrateChoiceEvent) {
        // Refreshes only when the event's bitrate differs from the cached one and the rate adapter
        // already holds items, which means select() has filled it at least once.
        if (mBitrate != event.bitrate && mRateAdapter.itemCount > 0) {
            KLog.info(TAG, "onBitrateChoiceEvent:mBitrate=$mBitrate, event.bitrate=${event.bitrate}")
            refreshRateList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onPlayerStatus(event: LivingRoomState) {
        // Decode takes priority over bitrate, and bitrate over line. With only mCurrentLine = 2,
        // the name is "线路2" and the prefix "已为你切换为 " is 7 characters long, so the colored span
        // covers 7 to 10.
        if (event.livingStatus == LivingStatus.Live_Start
                || event.livingStatus == LivingStatus.Video_Start) {
            var markText = ""
            var displayName = ""
            if (!FP.empty(mCurrentDecodeDisplayName)) {
                displayName = mCurrentDecodeDisplayName
                markText = "已为你切换为 " + mCurrentDecodeDisplayName
            } else if (!FP.empty(mCurrentBitrateDisplayName)) {
                displayName = mCurrentBitrateDisplayName
                markText = "已为你切换为 " + mCurrentBitrateDisplayName + " 画质"
            } else if (mCurrentLine != -1) {
                displayName = "线路$mCurrentLine"
                markText = "已为你切换为 $displayName"
            }

            // The toast and reset() happen only when some hint is pending, so other start statuses
            // pass without effect.
            if (!FP.empty(displayName)) {
                val stringBuilder = SpannableString(markText)
                val index = markText.indexOf(displayName)
                if (index != -1) {
                    stringBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor("#ffb600")),
                            index,
                            index + displayName.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                TvToast.text(stringBuilder)
                reset()
            }
        }
    }


    /**
     * Called once at the end of init, after the default button focus links are set, so an override
     * can replace them.
     */
    open fun setButtonNextFocus(hardButton: HuyaRadioButton, softButton: HuyaRadioButton) {}
    /**
     * Called after the bitrate switch has been requested and before the click is reported.
     */
    open fun onBitrateItemOnClick(bitrate: Int) {}

    companion object {
        const val TAG = "LineMenuItem"
        /**
         * Delay passed with the reset runnable after a bitrate or line click.
         */
        const val DELAY_RESET_TIMEOUT = 20 * 1000L
    }
}
