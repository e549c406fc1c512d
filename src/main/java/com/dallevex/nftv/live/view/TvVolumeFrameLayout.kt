/*
 * A focusable volume row for a TV remote. DPAD left and right move the value by one within 0..100
 * and push each change to TeamVoiceManager for the current voiceMode. setVoiceMode must be called
 * to choose the mode and load that mode's stored volume before key presses make sense. Crossing
 * zero in either direction swaps the icon and the number colour.
 */
package com.dallevex.nftv.live.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.teamvoice.viewmodel.TeamVoiceManager

open class TvVolumeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val colorNormal: ColorStateList = BaseApp.gContext.resources.getColorStateList(R.color.color_voice_number)
    private val colorZero: ColorStateList = BaseApp.gContext.resources.getColorStateList(R.color.color_voice_number_zero)
    var tvVolume: TextView? = null
    var progressBar: ProgressBar? = null
    var ivIcon: ImageView? = null
    var keyCallback: IOnKeyCallback? = null
    /**
     * Passed to TeamVoiceManager as the mode key for both reading and setting the volume.
     */
    var voiceMode = 0

    /**
     * Kept in step with the value shown on the bar and in the text, and used to detect crossing
     * zero.
     */
    var currentVolume = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        ivIcon = findViewById(R.id.iv_voice_icon)
        progressBar = findViewById(R.id.voice_bar)
        tvVolume = findViewById(R.id.tv_voice_number)
    }

    private fun checkVolume(isDecrease: Boolean) {
        var newVolume = currentVolume
        if (isDecrease) {
            newVolume -= 1
        } else {
            newVolume += 1
        }
        // A step outside 0..100 is ignored, so nothing changes on screen and no volume is sent.
        if (newVolume < 0) {
            return
        }
        if (newVolume > 100) {
            return
        }
        progressBar?.progress = newVolume
        tvVolume?.text = newVolume.toString()
        // Only a change that crosses zero swaps the visuals: going from 1 to 0 shows the off icon
        // and the zero colour, and going from 0 to 1 restores them.
        if (currentVolume > 0 && newVolume == 0) {
            ivIcon?.setImageResource(R.drawable.selector_voice_icon_off)
            tvVolume?.setTextColor(colorZero)
        } else if (currentVolume == 0 && newVolume > 0) {
            ivIcon?.setImageResource(R.drawable.selector_voice_icon_on)
            tvVolume?.setTextColor(colorNormal)
        }
        currentVolume = newVolume

        TeamVoiceManager.setVolume(voiceMode, newVolume)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            // Only key-down events are handled, and only while the view is focusable; other keys
            // fall through to the parent dispatch.
            if (it.action == KeyEvent.ACTION_DOWN && isFocusable) {
                if (it.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    checkVolume(false)
                    // The callback runs after every handled press, even when the step was out of
                    // range and changed nothing.
                    keyCallback?.onAction()
                    return true
                } else if (it.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    checkVolume(true)
                    keyCallback?.onAction()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun setVoiceMode(mode: Int, callback: IOnKeyCallback?) {
        // A null callback keeps the one set earlier rather than clearing it.
        if (callback != null) {
            keyCallback = callback
        }
        voiceMode = mode
        // Loads the stored volume for the new mode, so each mode keeps its own level.
        currentVolume = TeamVoiceManager.getCurrentVolume(voiceMode)
        progressBar?.progress = currentVolume
        tvVolume?.text = currentVolume.toString()
    }

    interface IOnKeyCallback {
        fun onAction()
    }
}
