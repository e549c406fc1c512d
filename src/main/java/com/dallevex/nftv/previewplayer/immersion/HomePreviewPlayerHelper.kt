/*
 * Singleton that moves the home page in and out of a full-screen immersion mode around the preview
 * player. After rendering starts, a timer (10 s by default, overridable by dynamic config) hides
 * the masks and switches the page to full screen. After 3 minutes in full screen, it enters the
 * live room automatically. While the player is playing, remote-key presses cancel and restart the
 * timer and leave full screen, and a confirm key in full screen enters the room. The page, player
 * view and weak focus view are set by initView and setFocusView and cleared by onActivityDestroy.
 */
package com.dallevex.nftv.previewplayer.immersion

import android.view.KeyEvent
import android.view.View
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.live.LiveRoomJumper
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.util.lang.utils.TaskExecutor
import com.dallevex.oak.componentkit.service.ServiceCenter
import java.lang.ref.WeakReference

object HomePreviewPlayerHelper {
    private var homePage: HomePage? = null
    /**
     * This is a strong static reference, so it must be cleared in onActivityDestroy.
     */
    var playerView: HomeImmersionPlayerView? = null
    /**
     * Held weakly so that a detached view can be collected; it is refocused when leaving full
     * screen.
     */
    private var focusView: WeakReference<View>? = null
    /**
     * True from the full-screen switch in runnable until exitImmersionFullPlayer runs.
     */
    private var isImmersionFullPlayer = false
    private var delayFullScreenPlayerTime = 10 * 1000L
    private var visibleToUserByPagerSelected = false
    
    init {
        // Read once, when the object is first used; the fallback is 10000 ms.
        delayFullScreenPlayerTime = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getLong("key_immersion_player_delay_fullscreen_time", 10 * 1000L)
    }

    /**
     * Rechecks isPlaying when it fires, then sets fromHomeImmersionAuto before clicking with auto
     * = true.
     */
    private val enterLiveRoomRunnable = Runnable {
        if (isPlaying()) {
            KHandlerThread.runOnMainThread {
                KLog.info("HomePreviewPlayerHelper", "enterLiveRoomRunnable")
                LiveRoomJumper.fromHomeImmersionAuto = true
                onClick(focusView?.get(), true)
            }
        }
    }

    /**
     * Does nothing if playback stopped before the delay elapsed; the UI work is moved to the main
     * thread.
     */
    private val runnable = Runnable {
        if (isPlaying()) {
            isImmersionFullPlayer = true
            KHandlerThread.runOnMainThread {
                playerView?.hideMask()
                // The focus reference is saved and restored around enterImmersionFullPlayer, so
                // exiting refocuses the view that had focus before full screen.
                val preFocusView = focusView
                homePage?.enterImmersionFullPlayer()
                focusView = preFocusView
                // The task is removed before it is posted, so at most one auto-enter is pending.
                TaskExecutor.removeTask(enterLiveRoomRunnable)
                TaskExecutor.postDelayed(enterLiveRoomRunnable, 3 * 60 * 1000L)
            }
        }
    }

    fun hideLeftMask() {
        playerView?.hideLeftMask()
    }

    fun initView(activity: HomePage) {
        this.homePage = activity
        playerView = activity.findView(R.id.player_view_immersion) as HomeImmersionPlayerView?
    }

    fun isPlaying(): Boolean {
        // Returns false when no player view is set.
        return playerView?.isPlaying() == true
    }

    /**
     * Clears the player, home page and focused view references.
     */
    fun onActivityDestroy() {
        playerView = null
        homePage = null
        focusView = null
    }

    fun onClick(clickView: View? = null, auto: Boolean = false) {
        playerView?.onClick(clickView, auto)
    }

    fun onKeyDown(keyCode: Int): Boolean {
        if (
            keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        ) {
            // Volume keys are never consumed here.
            return false
        }
        if (
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
            keyCode == KeyEvent.KEYCODE_DPAD_UP ||
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            keyCode == KeyEvent.KEYCODE_MENU ||
            keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_ENTER ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        ) {
            // Returns the full-screen state from before the key. For example, DPAD_LEFT in full
            // screen schedules the exit, re-posts the timer and returns true. ENTER in full screen
            // enters the room, schedules the exit, does not re-post the timer and returns true.
            // Any listed key outside full screen just restarts the timer and returns false.
            if (isPlaying()) {
                TaskExecutor.removeTask(runnable)
                val cur = isImmersionFullPlayer
                // Confirm keys in full-screen mode enter the room instead of rescheduling full screen
                val clearTask: Boolean = if (isImmersionFullPlayer && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    KLog.info("HomePreviewPlayerHelper", "enter click")
                    onClick(focusView?.get())
                    false
                } else {
                    true
                }
                if (isImmersionFullPlayer) {
                    delayExitImmersionFullPlayer()
                }
                if (clearTask) {
                    delayRunnable()
                }
                return cur
            }
        }
        return false
    }

    fun onStartPlay() {
        delayRunnable()
    }

    fun onStopPlay(onInVisibleToUser: Boolean) {
        // Cancels the full-screen timer and the auto-enter, then leaves full screen after 200 ms.
        TaskExecutor.removeTask(runnable)
        delayExitImmersionFullPlayer()
    }

    fun selectNextTab(left: Boolean) {
        homePage?.selectNextTab(left, true)
    }

    fun setFocusView(view: View?) {
        if (view == null) {
            focusView = null
        } else {
            focusView = WeakReference(view)
        }
    }

    fun showLeftMask() {
        playerView?.showLeftMask()
    }

    fun visibleToUserByPagerSelected(pagerSelected: Boolean) {
        visibleToUserByPagerSelected = pagerSelected
        if (pagerSelected) {
            // Selecting a pager page stops the player; HomeImmersionPlayerView.onVisibleToUser
            // reads and resets the flag.
            playerView?.stopPlay()
        }
    }

    fun visibleToUserByPagerSelected(): Boolean {
        return visibleToUserByPagerSelected
    }

    private fun delayExitImmersionFullPlayer() {
        TaskExecutor.removeTask(enterLiveRoomRunnable)
        // Cancels the auto-enter first, then leaves full screen 200 ms later on the main thread.
        KHandlerThread.runOnMainThread({
            exitImmersionFullPlayer()
        }, 200)
    }

    private fun delayRunnable() {
        TaskExecutor.postDelayed(runnable, delayFullScreenPlayerTime)
    }

    private fun exitImmersionFullPlayer() {
        // The guard makes repeated exits no-ops.
        if (isImmersionFullPlayer) {
            isImmersionFullPlayer = false
            playerView?.showMask()
            homePage?.exitImmersionFullPlayer()
            focusView?.get()?.requestFocus()
        }
    }
}
