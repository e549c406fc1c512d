/*
 * Drives the live room's settings menu page, which holds a row of stream lines, a row of bitrates
 * and a hard/soft decode radio pair. Each click switches the player through IMultiLineModule,
 * BitrateManager or ILivePlayerComponent and then hides the menu. select() re-reads lines,
 * bitrates and decoder state from those services each time the page is shown, and the adapters'
 * bind hooks wire D-pad focus between rows according to which rows are visible. A switch records a
 * pending display name and arms a delayed reset; when a LivingRoomState start event arrives on the
 * ArkUtils bus, onPlayerStatus turns that name into a highlighted toast and clears it. The object
 * registers on the bus during construction and must be release()d to unregister.
 */
package com.dallevex.nftv.live.menu.items

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.barrage.BarrageSettingConfig
import com.dallevex.nftv.live.LiveRoomImpl
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.adapter.LivingLineAdapter
import com.dallevex.nftv.live.adapter.LivingRateAdapter
import com.dallevex.nftv.live.helper.LiveNoLoginRateHelper
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.live.teamvoice.viewmodel.TeamVoiceManager
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig
import com.dallevex.nftv.room.PlayerEnterRoomConfig
import com.dallevex.nftv.room.adapter.LivingRoomBaseAdapter
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.duowan.base.widget.v17.BaseGridView
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.sdk.api.HYConstant
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.core.BitrateChoiceEvent
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo
import app.core.BitrateManager
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import app.core.DeviceCapability
import app.core.FocusKeyHelper
import app.core.GlobalState
import com.dallevex.nftv.room.Event.HideMenuEvent
import app.core.IntPair
import app.core.LineMenuBarrageHelper
import app.core.ListSafeOps
import app.core.LivingRoomState
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast

/**
 * 设置菜单
 */
open class SettingMenuItem(
    protected val barrageMode: Boolean,
    tag: String,
    menu: IBaseRoomMenu,
    indicator: View,
    page: View
) : BaseMenuItem(tag, menu, indicator, page) {

    /**
     * Every view lookup uses !!, so construction throws at once if the page layout lacks any of
     * these ids.
     */
    protected val mLineGridView: HorizontalGridView = page.findViewById<HorizontalGridView>(R.id.hg_line_container)!!
    protected val mRateGridView: HorizontalGridView = page.findViewById<HorizontalGridView>(R.id.hg_rate_container)!!

    protected val decodeText = page.findViewById<View>(R.id.tv_decoder_text)!!
    protected val decodeContainer = page.findViewById<View>(R.id.living_decode_type_container)!!
    protected val mHardButton: HuyaRadioButton = page.findViewById<HuyaRadioButton>(R.id.living_hard_decode_button)!!
    protected val mSoftButton: HuyaRadioButton = page.findViewById<HuyaRadioButton>(R.id.living_soft_decode_button)!!
    protected val mTvLineTitle: TextView = page.findViewById<TextView>(R.id.tv_line)!!
    protected val mTvRateTitle: TextView = page.findViewById<TextView>(R.id.tv_rate)!!

    /**
     * Last bitrate and compatible flag chosen here or synced from the service;
     * onBitrateChoiceEvent compares incoming values against mBitrate.
     */
    protected var mBitrate = 0
    protected var mCompatibleFlag = 0
    /**
     * Pending toast label for a bitrate switch; an empty string means nothing is pending. It is
     * set by a click, read by onPlayerStatus and cleared by reset().
     */
    protected var mCurrentBitrateDisplayName = ""
    /**
     * Pending line index for the toast; -1 means no line switch is pending.
     */
    protected var mCurrentLine = -1
    protected var mCurrentDecodeDisplayName = ""
    protected var barrageHelper = LineMenuBarrageHelper(menu)
    /**
     * Up goes to the hard decode button only while the decoder label is visible, and down goes to
     * the line row only while it is visible, otherwise to the bottom dispatcher. The targets are
     * fixed at bind time. select() hides rows in refreshLines before refreshRateList calls
     * notifyDataSetChanged, so the rate rows rebind against the new line-row visibility.
     */
    protected val mRateAdapter = object : LivingRateAdapter() {
        override fun onBindViewHolder(holder: LivingRoomBaseAdapter.ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (decodeText.visibility == View.VISIBLE) {
                holder.radioButton.setNextFocusUpId(R.id.living_hard_decode_button)
            } else {
                holder.radioButton.setNextFocusUpId(0)
            }

            if (mLineGridView.visibility == View.VISIBLE) {
                holder.radioButton.setNextFocusDownId(R.id.hg_line_container)
            } else {
                holder.radioButton.setNextFocusDownId(R.id.fl_bottom_focus_dispatcher)
            }

            // With a single item, position 0 matches first, so that item gets only the first-item
            // rule.
            if (position == 0) {
                FocusKeyHelper.bindFocusIds(holder.radioButton, 0, View.FOCUS_LEFT)
                FocusKeyHelper.bindFocusIds(holder.radioButton, View.NO_ID, View.FOCUS_RIGHT)
            } else if (position == itemCount - 1) {
                FocusKeyHelper.bindFocusIds(holder.radioButton, 0, View.FOCUS_RIGHT)
                FocusKeyHelper.bindFocusIds(holder.radioButton, View.NO_ID, View.FOCUS_LEFT)
            } else {
                FocusKeyHelper.bindFocusIds(holder.radioButton, View.NO_ID, View.FOCUS_LEFT, View.FOCUS_RIGHT)
            }
        }
    }
    /**
     * Down always leads to the bottom dispatcher. Up prefers the rate row, then the hard decode
     * button if the decoder label shows, and otherwise 0.
     */
    private val mLineAdapter: LivingLineAdapter = object : LivingLineAdapter() {
        override fun onBindViewHolder(holder: LivingRoomBaseAdapter.ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (mRateGridView.visibility == View.VISIBLE) {
                holder.radioButton.setNextFocusDownId(R.id.fl_bottom_focus_dispatcher)
                holder.radioButton.setNextFocusUpId(R.id.hg_rate_container)
            } else {
                holder.radioButton.setNextFocusDownId(R.id.fl_bottom_focus_dispatcher)
                if (decodeText.visibility == View.VISIBLE) {
                    holder.radioButton.setNextFocusUpId(R.id.living_hard_decode_button)
                } else {
                    holder.radioButton.setNextFocusUpId(0)
                }
            }

            // As in the rate row, the first item blocks LEFT and releases RIGHT, and the last
            // blocks RIGHT and releases LEFT.
            if (position == 0) {
                FocusKeyHelper.bindFocusIds(holder.radioButton, 0, View.FOCUS_LEFT)
                FocusKeyHelper.bindFocusIds(holder.radioButton, View.NO_ID, View.FOCUS_RIGHT)
            } else if (position == itemCount - 1) {
                FocusKeyHelper.bindFocusIds(holder.radioButton, 0, View.FOCUS_RIGHT)
                FocusKeyHelper.bindFocusIds(holder.radioButton, View.NO_ID, View.FOCUS_LEFT)
            } else {
                FocusKeyHelper.bindFocusIds(holder.radioButton, View.NO_ID, View.FOCUS_LEFT, View.FOCUS_RIGHT)
            }
        }
    }
    /**
     * Assigned at the end of init. The click handlers that post it can only fire after
     * construction, so it is set by then.
     */
    lateinit var runnable: Runnable

    init {
        // With the decoder menu off, the rate grid's up target is cleared and the container is
        // made unfocusable, so the D-pad cannot land on hidden buttons. The adapters also see
        // decodeText GONE and stop pointing up to the decode button.
        if (!PlayerEnterRoomConfig.liveShowDecoderMenu()) {
            mRateGridView.setNextFocusUpId(0)
            decodeText.visibility = View.GONE
            decodeContainer.setFocusable(false)
            decodeContainer.setFocusableInTouchMode(false)
            decodeContainer.visibility = View.GONE
        }
        // Clicking the tab indicator only moves focus onto it.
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
        // config registers this object on the event bus here, before the adapters have data. This
        // is why the bus handlers check itemCount > 0 first.
        config(lineManager, rateManager)
        mRateGridView.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        mLineGridView.adapter = mLineAdapter
        mRateGridView.adapter = mRateAdapter

        // A locked rate switches nothing: the menu is hidden, an IntPair is posted 300 ms later
        // and a login toast is shown. An unlocked rate different from the service's current one
        // performs the switch. Clicking the already-current rate does nothing.
        mRateAdapter.setOnItemClickListener { _, bitrateInfo ->
            if (LiveNoLoginRateHelper.isRateLocked(bitrateInfo)) {
                KLog.H(TAG, "click locked rate, bitrate=${bitrateInfo.bitrate}")
                ArkUtils.send(HideMenuEvent())
                BaseApp.runOnMainThreadDelayed(Runnable {
                    ArkUtils.send(IntPair(bitrateInfo.bitrate, bitrateInfo.compatibleFlag))
                }, 300)
                TvToast.text(BaseApp.gContext.getString(R.string.login_unlock_all_rate_toast))
            } else if (bitrateInfo.bitrate != ServiceCenter.getService(IMultiLineModule::class.java).currentBitrate) {
                KLog.H(TAG, "switch rate")
                TeamVoiceManager.ignoreToast = true
                mBitrate = bitrateInfo.bitrate
                mCompatibleFlag = bitrateInfo.compatibleFlag

                // reset() runs before the new name is stored, so only the newest choice labels the
                // toast. The runnable is removed and reposted so the 20000 ms window restarts from
                // this click.
                reset()
                BaseApp.removeRunOnMainThread(runnable)
                BaseApp.runOnMainThreadDelayed(runnable, DELAY_RESET_TIMEOUT)
                // The local shadows the field, hence the this@ qualifier; the !! throws if
                // displayName is null.
                val mCurrentBitrateDisplayName = bitrateInfo.displayName
                this@SettingMenuItem.mCurrentBitrateDisplayName = mCurrentBitrateDisplayName!!

                // The decoder is reset before the bitrate switch is issued.
                DeviceCapability.getInstance().resetDecoder()
                BitrateManager.switchBitrate(bitrateInfo)
                GlobalState.setDlnaUid(bitrateInfo.bitrate.toLong())
                onBitrateItemOnClick(bitrateInfo.bitrate)

                // The report's curpage label depends on the constructor's barrageMode.
                val properties = JsonObject()
                properties.addProperty("clarity", bitrateInfo.displayName)
                if (barrageMode) {
                    properties.addProperty("curpage", "投屏直播间")
                } else {
                    properties.addProperty("curpage", "常规直播间")
                }
                ReportUtil2.reportEventWithPage("usr/click/live/clarity", properties)
                ArkUtils.send(HideMenuEvent())
            }

        }
        // Acts only when a different line index is clicked. The new line keeps the bitrate and
        // compatible flag currently reported by the service.
        mLineAdapter.setOnItemClickListener { _, lineInfo ->
            if (lineInfo.lineIndex != ServiceCenter.getService(IMultiLineModule::class.java).currentLineIndex) {
                KLog.H(TAG, "switch line")
                TeamVoiceManager.ignoreToast = true
                reset()
                BaseApp.removeRunOnMainThread(runnable)
                BaseApp.runOnMainThreadDelayed(runnable, DELAY_RESET_TIMEOUT)
                // Set after reset() so it survives; onPlayerStatus shows the raw lineIndex, for
                // example index 2 gives the tag "线路2".
                mCurrentLine = lineInfo.lineIndex

                DeviceCapability.getInstance().resetDecoder()
                StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_LINE_STREAM)

                ServiceCenter.getService(IMultiLineModule::class.java).switchLineTo(lineInfo.lineIndex, ServiceCenter.getService(IMultiLineModule::class.java).currentBitrate, ServiceCenter.getService(IMultiLineModule::class.java).currentCompatibleFlag, true)
                ArkUtils.send(HideMenuEvent())
            }
        }

        // Each button passes 0 for its outer direction, the same way the adapters treat the ends
        // of a row.
        FocusKeyHelper.bindFocusIds(mHardButton, 0, View.FOCUS_LEFT)
        FocusKeyHelper.bindFocusIds(mSoftButton, 0, View.FOCUS_RIGHT)

        mHardButton.setNextFocusDownId(R.id.hg_rate_container)
        mSoftButton.setNextFocusDownId(R.id.hg_rate_container)
        // Same id as decodeContainer, so this is the same view seen as a radio group.
        val group = page.findViewById<HuyaRadioGroup>(R.id.living_decode_type_container)!!
        // Runs before the listener is attached, so this first sync cannot reach switchDecode.
        setDecodeButton()
        group.setOnCheckedChangeListener { checkedId ->
            when (checkedId) {
                R.id.living_hard_decode_button -> {
                    switchDecode(true)
                }
                R.id.living_soft_decode_button -> {
                    switchDecode(false)
                }
            }
        }

        barrageHelper.showBarrage(page, barrageMode)
        setButtonNextFocus(mHardButton, mSoftButton)

        // When an armed window expires without a start event, the pending labels are dropped and
        // no toast follows.
        runnable = Runnable { reset() }
    }

    /**
     * Clears all three pending labels at once, so a later start event shows no toast until a new
     * switch records one.
     */
    private fun reset() {
        mCurrentDecodeDisplayName = ""
        mCurrentBitrateDisplayName = ""
        mCurrentLine = -1
    }

    /**
     * Besides registering on the bus, it lets focus leave both grids in all four directions.
     */
    fun config(lineManager: GridLayoutManager, rateManager: GridLayoutManager) {
        ArkUtils.register(this)
        lineManager.setFocusOutAllowed(true, true, true, true)
        rateManager.setFocusOutAllowed(true, true, true, true)
    }

    /**
     * Selects and switches to the entry matching the bitrate. It returns silently on a null or
     * empty list, and stops with a toast if the match is locked for users who are not logged in.
     */
    fun changeBitrate(bitrate: Int) {
        KLog.H(TAG, "changeBitrate,bitrate=$bitrate")

        val bitrateInfoList = BitrateManager.getCurrentLivingBitrateInfo()
        if (bitrateInfoList == null || bitrateInfoList.isEmpty()) {
            return
        }
        var index = 0
        for (bitrateInfo in bitrateInfoList) {
            // An entry with bitrate 0 stands for the default. For the list [0, 4000] with a
            // default of 8000, a request for 8000 matches index 0.
            if (bitrateInfo.bitrate == bitrate || (bitrateInfo.bitrate == 0 && bitrate == MultiLineConfig.getInstance().defaultBitrate)) {
                if (LiveNoLoginRateHelper.isRateLocked(bitrateInfo)) {
                    KLog.H(TAG, "changeBitrate, rate locked for no login, bitrate=${bitrateInfo.bitrate}")
                    TvToast.text(BaseApp.gContext.getString(R.string.login_unlock_all_rate_toast))
                    return
                }
                setBitrateText(index, bitrateInfo)
                KLog.H(TAG, "checkBitrate, find bitrate, index=$index, bitrate=${bitrateInfo.bitrate}")
                return
            }
            index++
        }
        // With no match, for example a request for 1500 against [0, 4000], it falls back to index
        // 0. That path skips the lock check, and setBitrateText rolls back if the switch fails.
        val firstBitrateInfo = ListSafeOps.get(bitrateInfoList, 0, null)
        if (firstBitrateInfo != null) {
            KLog.H(TAG, "checkBitrate, user first bitrate, bitrate=${firstBitrateInfo.bitrate}")
            setBitrateText(0, firstBitrateInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBitrateChoiceEvent(event: BitrateChoiceEvent) {
        // Refreshes only for a different value, and only once the rate list has been filled by
        // select().
        if (mBitrate != event.value) {
            if (mRateAdapter.itemCount > 0) {
                KLog.H(TAG, "onBitrateChoiceEvent:mBitrate=$mBitrate, event.bitrate=${event.value}")
                refreshRateList()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onPlayerStatus(event: LivingRoomState) {
        var status = event.livingStatus
        // Only stream or video start events produce a toast. Any other status leaves the pending
        // labels untouched.
        if (status === LivingStatus.Live_Start || status === LivingStatus.Video_Start) {
            var toastContentStr = ""
            var toastTagStr = ""
            // Priority is decode, then bitrate, then line, so at most one toast is shown per start
            // event.
            if (!FP.empty(mCurrentDecodeDisplayName)) {
                toastContentStr = "已为你切换为 " + mCurrentDecodeDisplayName
                toastTagStr = mCurrentDecodeDisplayName
            } else if (!FP.empty(mCurrentBitrateDisplayName)) {
                toastContentStr = "已为你切换为 " + mCurrentBitrateDisplayName + " 画质"
                toastTagStr = mCurrentBitrateDisplayName
            } else if (mCurrentLine != -1) {
                toastTagStr = "线路$mCurrentLine"
                toastContentStr = "已为你切换为 $toastTagStr"
            }
            if (!FP.empty(toastTagStr)) {
                val sp = SpannableString(toastContentStr)
                // For the bitrate name "超清", the content is the prefix plus the name plus " 画质".
                // The prefix is 7 characters, so the span covers 7 to 9. The tag is always part of
                // the content, and the -1 check only guards it.
                val startIndex = toastContentStr.indexOf(toastTagStr)
                if (startIndex != -1) {
                    sp.setSpan(ForegroundColorSpan(BaseApp.gContext.resources.getColor(R.color.color_ffb600)), startIndex, startIndex + toastTagStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                TvToast.text(sp)
                // Cleared after showing, so each switch gives one toast. The still-scheduled
                // runnable later resets already empty fields.
                reset()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccessRefreshRate(event: EventLogin.LoginResultEvent?) {
        if (event != null) {
            refreshRate()
        }
    }

    fun refreshRate() {
        if (mRateAdapter.itemCount > 0) {
            refreshRateList()
        }
    }

    /**
     * Rebinds every row without re-fetching data, so lock state shown by the adapter is
     * re-evaluated in place.
     */
    fun refreshRateLockState() {
        val itemCount: Int = mRateAdapter.itemCount
        KLog.H(TAG, "refreshRateLockState, itemCount=$itemCount")
        if (itemCount > 0) {
            mRateAdapter.notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * Undoes the bus registration made in config during construction and drops pending labels.
     */
    override fun release() {
        super.release()
        reset()
        ArkUtils.unregister(this)
    }

    /**
     * The page state is refreshed before super.select() so it shows current lines, rate and
     * decoder.
     */
    override fun select() {
        refreshLines()
        refreshRateList()
        setDecodeButton()
        super.select()
        // Uses the global LiveRoomImpl.barrageMode(), not the constructor's barrageMode.
        if (LiveRoomImpl.barrageMode()) {
            MenuHelper.reportBarrageStatus(
                    false, true, BarrageSettingConfig.getLiveBarrageMode(), ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().getPresenterUid()
            )
        }
    }

    private fun refreshLines() {
        val service: IMultiLineModule = ServiceCenter.getService(IMultiLineModule::class.java)
        mLineAdapter.setData(service.lines)
        // No break, so if several lines share the current index the last one stays selected.
        for (i in service.lines.indices) {
            if (service.lines[i].lineIndex == service.currentLineIndex) {
                mLineAdapter.setSelected(i)
            }
        }
        mLineAdapter.notifyDataSetChanged()

        // Only hides when there are zero or one lines. The rate adapter's down focus reads this
        // visibility.
        if (FP.empty(service.lines) || service.lines.size == 1) {
            mLineGridView.setVisibility(View.GONE)
            mTvLineTitle.setVisibility(View.GONE)
        }

    }

    private fun refreshRateList() {
        val bitrateInfoList = BitrateManager.getCurrentLivingBitrateInfo()
        KLog.J(TAG, "bitrateInfoList=%s", bitrateInfoList)
        val service: IMultiLineModule = ServiceCenter.getService(IMultiLineModule::class.java)
        mRateAdapter.setData(bitrateInfoList)
        // Stops at the first match. If the current bitrate is absent, mBitrate and mCompatibleFlag
        // keep their old values.
        for (i in bitrateInfoList.indices) {
            if (bitrateInfoList[i].bitrate == service.currentBitrate) {
                mRateAdapter.setSelected(i)
                mBitrate = service.currentBitrate
                mCompatibleFlag = service.currentCompatibleFlag
                break
            }
        }
        mRateAdapter.notifyDataSetChanged()

        // Hiding the rate row makes the line row's up focus fall back to the decode button or 0.
        if (FP.empty(bitrateInfoList)) {
            mRateGridView.setVisibility(View.GONE)
            mTvRateTitle.setVisibility(View.GONE)
        }
    }

    /**
     * Puts the selection back on the bitrate the service still reports as current.
     */
    private fun rollbackRateSelection() {
        val service: IMultiLineModule = ServiceCenter.getService(IMultiLineModule::class.java)
        val bitrateInfoList = BitrateManager.getCurrentLivingBitrateInfo()
        for (i in bitrateInfoList.indices) {
            if (bitrateInfoList[i].bitrate == service.currentBitrate) {
                mRateAdapter.setSelected(i)
                mRateAdapter.notifyDataSetChanged()
                break
            }
        }
        // Set outside the loop, so the fields follow the service even when its bitrate is not in
        // the list.
        mBitrate = service.currentBitrate
        mCompatibleFlag = service.currentCompatibleFlag
    }

    /**
     * Selects the item first, then asks BitrateManager to switch. A false result undoes the
     * selection and shows the login-unlock toast.
     */
    private fun setBitrateText(index: Int, bitrateInfo: MultiBitrateInfo) {
        mRateAdapter.setSelected(index)
        mRateAdapter.notifyDataSetChanged()
        mBitrate = bitrateInfo.bitrate
        mCompatibleFlag = bitrateInfo.compatibleFlag
        if (!BitrateManager.switchBitrate(bitrateInfo)) {
            rollbackRateSelection()
            TvToast.text(BaseApp.gContext.getString(R.string.login_unlock_all_rate_toast))
        }
    }

    /**
     * Syncs mBitrate and mCompatibleFlag only when the service's bitrate is in the list; the UI is
     * not touched.
     */
    fun setSelectRateText() {
        val bitrateInfoList = BitrateManager.getCurrentLivingBitrateInfo()
        val service: IMultiLineModule = ServiceCenter.getService(IMultiLineModule::class.java)
        for (i in bitrateInfoList.indices) {
            if (bitrateInfoList[i].bitrate == service.currentBitrate) {
                mBitrate = service.currentBitrate
                mCompatibleFlag = service.currentCompatibleFlag
                return
            }
        }
    }

    /**
     * Mirrors the player's current decoding mode onto the radio pair, unchecking the other button
     * first.
     */
    private fun setDecodeButton() {
        if (ServiceCenter.getService(ILivePlayerComponent::class.java).getLivePlayerModule().isHardDecoding(0L)) {
            mSoftButton.setChecked(false)
            mHardButton.setChecked(true)
        } else {
            mHardButton.setChecked(false)
            mSoftButton.setChecked(true)
        }
    }

    /**
     * 切换解码方式
     */
    private fun switchDecode(isChooseHardware: Boolean) {
        // Arms only a 5000 ms window, unlike the 20000 ms used for bitrate and line switches, so a
        // late start event gives no decode toast.
        TeamVoiceManager.ignoreToast = true
        reset()
        BaseApp.removeRunOnMainThread(runnable)
        BaseApp.runOnMainThreadDelayed(runnable, 5000)
        val properties = JsonObject()
        mCurrentDecodeDisplayName = if (isChooseHardware) {
            "硬解码"
        } else {
            "软解码"
        }
        properties.addProperty("label", if (isChooseHardware) "硬解" else "软解")
        // curpage is always the regular room here, whatever barrageMode is.
        properties.addProperty("curpage", "常规直播间")
        // The menu is hidden right after asking the player to change decoding; the report is sent
        // last.
        ServiceCenter.getService(ILivePlayerComponent::class.java).getLivePlayerModule().enableHardwareDecode(0L, isChooseHardware)
        ArkUtils.send(HideMenuEvent())
        ReportUtil2.reportEventWithPage("usr/click/live/decode", properties)
    }

    fun switchBarrage(barrageMode: Int) {
        barrageHelper.switchBarrage(barrageMode)
    }

    /**
     * Open hook run after a bitrate click; the default passes the new bitrate to the barrage
     * helper.
     */
    open fun onBitrateItemOnClick(bitrate: Int) {
        barrageHelper.setBarrageMode(bitrate)
    }

    /**
     * Called from the base init, so an override runs before the subclass's own property
     * initializers.
     */
    open fun setButtonNextFocus(hardButton: HuyaRadioButton, softButton: HuyaRadioButton) {
        barrageHelper.setButtonNextFocus(hardButton, softButton)
    }

    companion object {
        const val TAG = "SettingMenuItem"
        /**
         * 20000 ms, so a start event must arrive within 20 s of a bitrate or line click to get its
         * toast.
         */
        const val DELAY_RESET_TIMEOUT = 20000L
    }
}
