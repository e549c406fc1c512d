/*
 * Extends the marquee layout with a living indicator. When focused it hides the static icon and
 * plays the animated one; when focus is lost it cancels the animation and shows the static icon.
 * Both icons stay hidden while canShowIcon is false.
 */
package com.dallevex.nftv.ui.view.marquee

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.dallevex.nftv.ui.widget.LottieAnimationStateView

open class TvMarqueeWithLivingIconFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : TvMarqueeFrameLayout(context, attrs, defStyleAttr) {

    private var lottieView: LottieAnimationStateView? = null
    private var ivLivingNormal: ImageView? = null
    private var canShowIcon = false

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Super runs first, so the helper's bolding and scaling happen before the icons are
        // swapped.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            showSelectedIcon()
        } else {
            showNormalIcon()
        }
    }

    /**
     * Applies the unfocused icon state at once, whatever the current focus.
     */
    fun canShowIcon(canShowIcon: Boolean) {
        this.canShowIcon = canShowIcon
        showNormalIcon()
    }

    private fun hideLottie() {
        lottieView?.cancelAnimation()
        lottieView?.visibility = View.GONE
    }

    private fun showNormalIcon() {
        hideLottie()
        if (canShowIcon) {
            ivLivingNormal?.visibility = View.VISIBLE
        } else {
            ivLivingNormal?.visibility = View.GONE
        }
    }

    private fun showSelectedIcon() {
        ivLivingNormal?.visibility = View.GONE
        if (canShowIcon) {
            lottieView?.visibility = View.VISIBLE
            lottieView?.playAnimation()
            // Returning early means the hideLottie below runs only when icons are disabled.
            return
        }
        hideLottie()
    }
}
