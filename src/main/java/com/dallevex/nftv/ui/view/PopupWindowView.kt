/*
 * Overlay popup for a TV screen that shows an image with an optional title and a seconds
 * countdown, placed in one of five positions chosen by setLocation. Callers set the content,
 * listener, home-page action and location, then forward key presses to onKeyDown. A Timer ticks
 * once a second and posts each tick to the main thread. The popup closes when the count runs out,
 * when a dismissal key is pressed or when an action fires; removeSelf then detaches the view,
 * stops the timer, calls the listener and sends a disappearance report. setLocation sends the
 * matching show report, and both reports read one AdStyleConfig, whose fitMode records why the
 * popup closed.
 */
package com.dallevex.nftv.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestListener
import com.duowan.ark.app.BaseApp
import com.google.gson.JsonObject
import com.dallevex.nftv.ui.R
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.widget.ITvImageView
import com.dallevex.nftv.ui.widget.TvImageView
import app.core.AdStyleConfig
import app.core.ReportUtil2
import java.util.Timer
import java.util.TimerTask

class PopupWindowView(context: Context) : FrameLayout(context) {
    private var mRootView: View?
    private var mChildView: View?
    private var mTvTitle: TextView?
    private var mTvImage: TvImageView?
    private var mTvCountDown: TextView?
    private var mIsHomePage: Boolean = false
    private var mAction: String? = ""
    /**
     * Seconds left on the countdown; the timer task reads and decrements it only on the main
     * thread.
     */
    private var mCountDown: Int = 0
    private var mTimer: Timer? = null
    private var mDismissListener: OnDismissListener? = null
    /**
     * True for the two corner positions, where keys are let through unless an action is set.
     */
    private var mIsLeftOrRightDown: Boolean = false
    /**
     * Fields of this config become report properties, and setLocation and the dismissal paths
     * write shape and fitMode into it.
     */
    private var mReportParams: AdStyleConfig? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_room_popup_window, this, true)
        mRootView = rootView.findViewById(R.id.popup_window_root)
        mChildView = rootView.findViewById(R.id.popup_window_child_view)
        mTvTitle = rootView.findViewById(R.id.tv_title)
        mTvImage = rootView.findViewById(R.id.tv_image)
        mTvCountDown = rootView.findViewById(R.id.tv_count_down)
    }

    fun setTitle(title: String) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle?.visibility = GONE
        } else {
            mTvTitle?.visibility = VISIBLE
            mTvTitle?.text = title
        }
    }

    fun setImage(image: String) {
        // An empty URL leaves whatever image the view already holds.
        if (!TextUtils.isEmpty(image)) {
            mTvImage?.let {
                val maxWidth = Int.MIN_VALUE // Glide 中代表这张图片实际宽度
                val listener: ITvImageView.ImageLoadResultListener? = null
                val isCenterInside = true
                ImageLoader.display(context, it, image, maxWidth, listener, isCenterInside)
            }
        }
    }

    /**
     * A value of zero or less hides the countdown label and starts no timer.
     */
    fun setCountDown(countDown: Int) {
        mCountDown = countDown
        if (mCountDown <= 0) {
            mTvCountDown?.visibility = GONE
        } else {
            mTvCountDown?.visibility = VISIBLE
            startCountDown()
        }
    }

    private fun startCountDown() {
        if (mCountDown <= 0) {
            mTvCountDown?.visibility = GONE
            return
        }
        // Cancelling the old timer first keeps two timers from decrementing the same count.
        mTimer?.cancel()
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                // The task runs on the Timer's own thread, so the view changes and the count
                // update are posted to the main thread.
                BaseApp.runOnMainThread {
                    // With setCountDown(3), the label shows the 3, 2 and 1 second text at 0, 1 and
                    // 2 seconds, and the fourth tick finds zero and closes the popup as an
                    // automatic dismissal.
                    if (mCountDown <= 0) {
                        mReportParams?.fitMode = "auto"
                        removeSelf()
                        return@runOnMainThread
                    }
                    mTvCountDown!!.text = "${mCountDown}s后或点击返回取消"
                    --mCountDown
                }
            }
        }, 0, 1000)
    }

    fun setHomePage(isHomePage: Boolean, action: String?) {
        mIsHomePage = isHomePage
        mAction = action
    }

    fun setDismissListener(listener: OnDismissListener) {
        mDismissListener = listener
    }

    fun stopCountDown() {
        mTimer?.cancel()
    }

    interface OnDismissListener {
        fun onDismiss()
        fun doAction(action: String?)
    }

    /**
     * 位置判断
     * @param location 1-middle;2-left;3-right;4-left_bottom;5-right_bottom;
     */
    fun setLocation(location: Int, reportParams: AdStyleConfig?) {
        mReportParams = reportParams
        mIsLeftOrRightDown = (location == 4 || location == 5)
        val paramsPopup = mRootView?.layoutParams as LayoutParams
        val paramsChild = mChildView?.layoutParams as RelativeLayout.LayoutParams
        val paramsCountDown = mTvCountDown?.layoutParams as RelativeLayout.LayoutParams
        val paramsTvImage = mTvImage?.layoutParams as LinearLayout.LayoutParams
        // Both labels start visible so each position below only hides the ones it does not use.
        mTvCountDown?.visibility = VISIBLE
        mTvTitle?.visibility = VISIBLE
        // Any other location value changes no rules or widths, though the params are still
        // reassigned and a show event is still sent.
        when (location) {
            1 -> {
                mReportParams?.shape = "middle"
                paramsPopup.gravity = Gravity.CENTER
                paramsPopup.width = FrameLayout.LayoutParams.MATCH_PARENT
                paramsChild.addRule(RelativeLayout.CENTER_IN_PARENT)
                paramsCountDown.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                paramsTvImage.width = resources.getDimensionPixelOffset(R.dimen.dpw850)
                mTvTitle?.visibility = GONE
                mRootView?.setBackgroundColor(resources.getColor(R.color.black_transparency_50_percent))
            }
            2 -> {
                mReportParams?.shape = "half"
                paramsPopup.gravity = Gravity.LEFT
                paramsChild.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                paramsCountDown.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                paramsTvImage.width = resources.getDimensionPixelOffset(R.dimen.dpw400)
                mRootView?.setBackgroundResource(R.drawable.popup_window_left_bg)
            }
            3 -> {
                mReportParams?.shape = "half"
                paramsPopup.gravity = Gravity.RIGHT
                // With alignWithParent set, RelativeLayout uses the parent as the anchor when an
                // anchor view is missing or gone.
                paramsChild.alignWithParent = true
                paramsChild.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                paramsCountDown.alignWithParent = true
                paramsCountDown.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                paramsTvImage.width = resources.getDimensionPixelOffset(R.dimen.dpw400)
                mRootView?.setBackgroundResource(R.drawable.popup_window_right_bg)
            }
            4 -> {
                mReportParams?.shape = "corner"
                mTvTitle?.visibility = GONE
                mTvCountDown?.visibility = GONE
                paramsPopup.gravity = Gravity.LEFT
                paramsChild.alignWithParent = true
                paramsChild.marginStart = resources.getDimensionPixelOffset(R.dimen.dpw20)
                paramsChild.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dpw20)
                paramsChild.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                paramsChild.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                paramsTvImage.width = resources.getDimensionPixelOffset(R.dimen.dpw400)
                mRootView?.setBackgroundResource(R.drawable.common_transport_bg)
            }
            5 -> {
                mReportParams?.shape = "corner"
                mTvTitle?.visibility = GONE
                mTvCountDown?.visibility = GONE
                paramsPopup.gravity = Gravity.RIGHT
                paramsChild.alignWithParent = true
                paramsChild.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                paramsChild.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                paramsChild.marginEnd = resources.getDimensionPixelOffset(R.dimen.dpw20)
                paramsChild.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dpw20)
                paramsTvImage.width = resources.getDimensionPixelOffset(R.dimen.dpw400)
                mRootView?.setBackgroundResource(R.drawable.common_transport_bg)
            }
        }
        // Reassigning the params makes each view request a new layout with the edited values.
        mRootView?.layoutParams = paramsPopup
        mChildView?.layoutParams = paramsChild
        mTvCountDown?.layoutParams = paramsCountDown
        mTvImage?.layoutParams = paramsTvImage
        // A show event is sent each time the position is set, carrying the shape just written
        // above.
        report(true)
    }

    /**
     * Returns whether the key is consumed. On the home page, OK with a non-empty action runs the
     * action and closes the popup with fitMode set to jump.
     */
    fun onKeyDown(keyCode: Int): Boolean {
        if (mIsHomePage && isOKPress(keyCode) && !TextUtils.isEmpty(mAction)) {
            mDismissListener?.doAction(mAction)
            mReportParams?.fitMode = "jump"
            removeSelf()
            return true
        }
        // 角落弹窗且无跳转时不拦截按键
        val canDismiss = !(mIsLeftOrRightDown && TextUtils.isEmpty(mAction))
        // For a left popup, a D-pad arrow neither closes it nor passes through, because canDismiss
        // is true and the method returns true.
        if (canDismiss && (keyCode == KeyEvent.KEYCODE_BACK || isOKPress(keyCode))) {
            // fitMode becomes back for the Back key and close for OK, and removeSelf reports that
            // value.
            mReportParams?.fitMode = if (keyCode == KeyEvent.KEYCODE_BACK) "back" else "close"
            removeSelf()
        }
        return canDismiss
    }

    private fun isOKPress(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
    }

    private fun removeSelf() {
        // Removal from the parent happens only when that parent is a FrameLayout; the remaining
        // steps run either way.
        if (parent is FrameLayout) {
            (parent as FrameLayout).removeView(this)
        }
        // Stopping the timer here ends the tick loop, which would otherwise call removeSelf again
        // on every later tick.
        stopCountDown()
        mDismissListener?.onDismiss()
        report(false)
    }

    // 上报使用
    private fun report(isShow: Boolean) {
        // With no config, each property falls back to an empty string or "0".
        val properties = JsonObject().apply {
            addProperty("game_id", mReportParams?.image ?: "")
            addProperty("uid", mReportParams?.width ?: "0")
            addProperty("vid", mReportParams?.height ?: "0")
            addProperty("style", mReportParams?.shape ?: "")
        }
        val key: String
        // The show and disappearance events use different keys, and only the disappearance event
        // adds type from fitMode, defaulting to auto.
        if (isShow) {
            key = "show/qrcode_popup"
        } else {
            key = "state/qrcode_popup_disappear"
            properties.addProperty("type", mReportParams?.fitMode ?: "auto")
        }
        // The config's text and color are passed ahead of the properties.
        ReportUtil2.reportEventWithPageAndProps(key, mReportParams?.text, mReportParams?.color, properties)
    }

    companion object {
        private const val TAG = "PopupWindowView"
    }
}
