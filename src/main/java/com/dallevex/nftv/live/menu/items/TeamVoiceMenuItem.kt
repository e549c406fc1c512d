/*
 * Builds the voice-channel page of the live-room menu: one official-stream radio button, up to two
 * team-channel buttons and two volume rows. checkTeamData fills the team buttons from a
 * GetTeamViewPortForAudienceRsp, first at construction and again through updateTeamVoiceData. A
 * checked button calls TeamVoiceManager.switchMode and hides the menu. TeamVoiceManager reports
 * the active mode back through onChanged, which checks the matching button, shows or hides the
 * volume rows and rewires D-pad focus. Choices and page shows are sent as events carrying the
 * button text and the presenter uid.
 */
package com.dallevex.nftv.live.menu.items

import android.view.View
import android.widget.TextView

import com.duowan.HUYA.GetTeamViewPortForAudienceRsp
import com.duowan.HUYA.ViewPortAudioStream
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.thread.KHandlerThread
import com.google.gson.JsonObject
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.room.LiveMenuFragment
import com.dallevex.nftv.live.teamvoice.viewmodel.TeamVoiceManager
import com.dallevex.nftv.live.view.TvVolumeFrameLayout
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton

import app.core.ListSafeOps
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.FocusKeyHelper

class TeamVoiceMenuItem(
    private val fragment: LiveMenuFragment,
    rsp: GetTeamViewPortForAudienceRsp?,
    tag: String,
    private val menu: IBaseRoomMenu,
    indicator: View,
    page: View
) : BaseMenuItem(tag, menu, indicator, page), TeamVoiceManager.StreamModeListener {

    companion object {
        const val TAG = "TeamVoiceMenuItem"
    }


    private var tvGameVoice: TextView
    private var volumeGameLayout: TvVolumeFrameLayout
    private var tvTeamVoice: TextView
    private var volumeTeamLayout: TvVolumeFrameLayout
    private var radioButtonOfficial: HuyaRadioButton
    private var radioButtonTeamA: HuyaRadioButton
    private var radioButtonTeamB: HuyaRadioButton

    init {
        // Each lookup uses !!, so a page layout lacking any of these ids throws during
        // construction.
        tvGameVoice = page.findViewById<TextView>(R.id.tv_game_voice)!!
        volumeGameLayout = page.findViewById<TvVolumeFrameLayout>(R.id.view_game)!!
        tvTeamVoice = page.findViewById<TextView>(R.id.tv_team_voice)!!
        volumeTeamLayout = page.findViewById<TvVolumeFrameLayout>(R.id.view_team)!!
        radioButtonOfficial = page.findViewById<HuyaRadioButton>(R.id.hrb_team_official)!!
        radioButtonTeamA = page.findViewById<HuyaRadioButton>(R.id.hrb_team_a)!!
        radioButtonTeamB = page.findViewById<HuyaRadioButton>(R.id.hrb_team_b)!!
        indicator.visibility = View.VISIBLE

        // The official button gets id 0 bound for left and up, and team B gets it for right. Down
        // focus chains from the game row to the team row to team A, and up from the team row
        // returns to the game row.
        FocusKeyHelper.bindFocusIds(radioButtonOfficial, 0, View.FOCUS_LEFT)
        FocusKeyHelper.bindFocusIds(radioButtonOfficial, 0, View.FOCUS_UP)
        volumeGameLayout.nextFocusDownId = R.id.view_team
        volumeTeamLayout.nextFocusDownId = R.id.hrb_team_a
        volumeTeamLayout.nextFocusUpId = R.id.view_game

        FocusKeyHelper.bindFocusIds(radioButtonTeamB, 0, View.FOCUS_RIGHT)

        // Checking the official button switches to the commentary stream and closes the menu;
        // unchecking it does nothing.
        radioButtonOfficial.setOnCheckedChangeListener {
            if (it) {
                TeamVoiceManager.switchMode(TeamVoiceManager.COMMENTARY_STREAM)
                menu.hide()
            }
        }

        checkTeamData(rsp)

        // Registration is undone in release by registering null.
        TeamVoiceManager.registerStreamModeListener(this)
        val onKeyCallback = object : TvVolumeFrameLayout.IOnKeyCallback {
            override fun onAction() {
                fragment.refreshHiddenDelay()
            }
        }
        // Both rows share one callback, so any key action on them calls refreshHiddenDelay on the
        // fragment. The game row gets mode 1 and the team row gets mode 2.
        volumeGameLayout.setVoiceMode(1, onKeyCallback)
        volumeTeamLayout.setVoiceMode(2, onKeyCallback)
    }


    /**
     * A null response or null list leaves the buttons as they are. With one entry, team A is
     * filled from it and team B is hidden. With two entries, A is filled from index 0 and B from
     * index 1. With three or more, only A is filled, B is left untouched and setFocusDirection is
     * skipped.
     */
    private fun checkTeamData(rsp: GetTeamViewPortForAudienceRsp?) {
        rsp ?: return
        val vViewPortInfo = rsp.vViewPortInfo ?: return

        if (vViewPortInfo.isEmpty()) {
            setRadioButtonDisable(radioButtonTeamA)
            setRadioButtonDisable(radioButtonTeamB)
            setFocusDirection()
            return
        } else {
            // If no entry comes back for index 0, setClickData returns early, but
            // setRadioButtonAble still shows team A.
            setClickData(1, radioButtonTeamA, ListSafeOps.get(vViewPortInfo, 0, null))
            setRadioButtonAble(radioButtonTeamA)
        }

        when (vViewPortInfo.size) {
            1 -> {
                setRadioButtonDisable(radioButtonTeamB)
                setFocusDirection()
            }

            2 -> {
                setClickData(2, radioButtonTeamB, ListSafeOps.get(vViewPortInfo, 1, null))
                setRadioButtonAble(radioButtonTeamB)
                setFocusDirection()
            }
        }
    }

    /**
     * Official mode hides both volume labels and rows, so up from every channel button is bound to
     * id 0. Team modes show the rows and send up focus to the team volume row.
     */
    private fun modeChanged(official: Boolean) {
        if (official) {
            tvGameVoice.visibility = View.GONE
            tvTeamVoice.visibility = View.GONE
            volumeGameLayout.visibility = View.GONE
            volumeTeamLayout.visibility = View.GONE

            radioButtonOfficial.nextFocusUpId = 0
            radioButtonTeamA.nextFocusUpId = 0
            radioButtonTeamB.nextFocusUpId = 0

            FocusKeyHelper.bindFocusIds(radioButtonOfficial, 0, View.FOCUS_UP)
            FocusKeyHelper.bindFocusIds(radioButtonTeamA, 0, View.FOCUS_UP)
            FocusKeyHelper.bindFocusIds(radioButtonTeamB, 0, View.FOCUS_UP)

        } else {
            tvGameVoice.visibility = View.VISIBLE
            tvTeamVoice.visibility = View.VISIBLE
            volumeGameLayout.visibility = View.VISIBLE
            volumeTeamLayout.visibility = View.VISIBLE

            FocusKeyHelper.bindFocusIds(radioButtonOfficial, R.id.view_team, View.FOCUS_UP)
            FocusKeyHelper.bindFocusIds(radioButtonTeamA, R.id.view_team, View.FOCUS_UP)
            FocusKeyHelper.bindFocusIds(radioButtonTeamB, R.id.view_team, View.FOCUS_UP)

        }
    }

    private fun reportChoice(mode: Int, click: Boolean) {
        // Mode 0 maps to the official button, 1 to team A and any other value to team B. The label
        // of that button is sent as voice_channel.
        val checkButton = when (mode) {
            0 -> radioButtonOfficial
            1 -> radioButtonTeamA
            else -> radioButtonTeamB
        }.text

        val json = JsonObject().apply {
            addProperty("voice_channel", checkButton)
            addProperty("anchor_uid", ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid)
        }

        ReportUtil2.reportEventWithPageAndProps(
            if (click) {
                "click/internal_voice_channel"
            } else {
                "show/internal_voice_channel"
            },
            "播放页",
            "",
            json
        )
    }

    /**
     * A null entry returns before the button is made visible or given a listener. The listener
     * captures this mode and entry, so a later updateTeamVoiceData replaces it with the new
     * entry's streams.
     */
    private fun setClickData(mode: Int, checkButton: HuyaRadioButton, data: ViewPortAudioStream?) {
        data ?: return
        checkButton.visibility = View.VISIBLE

        radioButtonTeamB.isFocusable = true
        radioButtonTeamB.isFocusableInTouchMode = true

        checkButton.text = "${data.sViewPortName}队内语音"

        checkButton.setOnCheckedChangeListener {
            if (it) {
                TeamVoiceManager.switchMode(mode, data.vAudienceStreamInfo, data.sViewPortName)
                menu.hide()
            }
        }
    }

    /**
     * Horizontal focus runs official, then A, then B over the visible buttons. The last visible
     * button gets id 0 bound to the right.
     */
    private fun setFocusDirection() {
        if (radioButtonTeamA.visibility == View.VISIBLE) {
            FocusKeyHelper.bindFocusIds(radioButtonOfficial, R.id.hrb_team_a, View.FOCUS_RIGHT)
            FocusKeyHelper.bindFocusIds(radioButtonTeamA, R.id.hrb_team_official, View.FOCUS_LEFT)

            if (radioButtonTeamB.visibility == View.VISIBLE) {
                FocusKeyHelper.bindFocusIds(radioButtonTeamA, R.id.hrb_team_b, View.FOCUS_RIGHT)
                FocusKeyHelper.bindFocusIds(radioButtonTeamB, R.id.hrb_team_a, View.FOCUS_LEFT)
            } else {
                FocusKeyHelper.bindFocusIds(radioButtonTeamA, 0, View.FOCUS_RIGHT)
            }

        } else {
            FocusKeyHelper.bindFocusIds(radioButtonOfficial, 0, View.FOCUS_RIGHT)
        }
    }

    private fun setRadioButtonAble(checkButton: HuyaRadioButton) {
        checkButton.isFocusable = true
        checkButton.isFocusableInTouchMode = true
        checkButton.visibility = View.VISIBLE
    }

    private fun setRadioButtonDisable(checkButton: HuyaRadioButton) {
        // GONE combined with non-focusable keeps a hidden channel out of D-pad navigation;
        // setRadioButtonAble restores both.
        checkButton.isFocusable = false
        checkButton.isFocusableInTouchMode = false
        checkButton.visibility = View.GONE
    }

    // mode 0 is the official stream, 1 and 2 are the two team channels
    override fun onChanged(mode: Int, init: Boolean) {
        // View updates go through KHandlerThread.runOnMainThread, while reportChoice below is
        // called directly on the calling thread.
        KHandlerThread.runOnMainThread {
            when (mode) {
                0 -> {
                    radioButtonOfficial.setChecked(true, !init)
                    radioButtonTeamA.setChecked(false, !init)
                    radioButtonTeamB.setChecked(false, !init)
                    modeChanged(true)
                }

                1 -> {
                    radioButtonOfficial.setChecked(false, !init)
                    radioButtonTeamA.setChecked(true, !init)
                    radioButtonTeamB.setChecked(false, !init)
                    modeChanged(false)
                }

                else -> {
                    radioButtonOfficial.setChecked(false, !init)
                    radioButtonTeamA.setChecked(false, !init)
                    radioButtonTeamB.setChecked(true, !init)
                    modeChanged(false)
                }
            }
        }

        // Only changes not flagged as init are reported as clicks. select passes init true and
        // sends a show event instead.
        if (!init) {
            reportChoice(mode, true)
        }
    }

    override fun release() {
        super.release()
        // Besides the base release, this unregisters from ArkUtils and clears the TeamVoiceManager
        // listener by passing null.
        ArkUtils.unregister(this)
        TeamVoiceManager.registerStreamModeListener(null)
    }

    override fun select() {
        super.select()
        // Syncs the buttons and volume rows to the current mode with init true, so no click event
        // is sent.
        onChanged(TeamVoiceManager.currentMode, true)
        // The volume rows are reset on selection; key actions on them still delay auto-hide.
        val onKeyCallback = object : TvVolumeFrameLayout.IOnKeyCallback {
            override fun onAction() {
                fragment.refreshHiddenDelay()
            }
        }
        volumeGameLayout.setVoiceMode(1, onKeyCallback)
        volumeTeamLayout.setVoiceMode(2, onKeyCallback)
        // Each selection sends one show event for the current channel.
        reportChoice(TeamVoiceManager.currentMode, false)
    }


    /**
     * A null response keeps the previous buttons. An empty or shorter list hides team B, or both
     * teams, again through checkTeamData.
     */
    fun updateTeamVoiceData(rsp: GetTeamViewPortForAudienceRsp?) {
        checkTeamData(rsp)
    }


}
