/*
 * Full-screen TV login page that shows a LoginComponent at construction and hides and releases it
 * once on detach. In the default mode (not scan-only), the scan title is sized from the root width
 * and tinted after layout, and this is redone on attach and on size changes. While attached, the
 * view listens on the ArkUtils event bus. The first of a non-auto login success, a back or escape
 * press, or a detach resolves the callback, and the notified flag blocks any later one. Show is
 * reported on the first attach, and close is reported only after a show.
 */
package com.dallevex.nftv.user.login

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.LoginComponent
import app.core.ReportUtil2
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.login.api.ILiveLoginPageModule.LiveLoginCallback
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlin.math.roundToInt

class LiveLoginPageView(
    context: Context,
    private val callback: LiveLoginCallback?,
    private val scanOnlyLoginPage: Boolean,
    private val roomTitle: String? = null
) : FrameLayout(context) {

    private val loginComponent = LoginComponent(this, R.layout.live_login_page_component)
    /**
     * Shared by onLoginSuccess and notifyCancel, so the callback and the close report fire at most
     * once per view.
     */
    private var notified = false
    /**
     * Set on the first attach, and reportClose does nothing until then.
     */
    private var hasReportedShow = false
    /**
     * Keeps the hide and release calls from running twice if the view is detached more than once.
     */
    private var released = false

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Lets the page itself take focus when the QR image can't, so back key events still reach
        // dispatchKeyEvent.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // A failure in showing the component is logged and swallowed, so construction continues
        // and the room title is still applied.
        try {
            loginComponent.setScanOnly(scanOnlyLoginPage)
            loginComponent.show()
            if (!scanOnlyLoginPage) {
                findViewById<TextView>(R.id.live_login_scan_title)?.visibility = View.INVISIBLE
                applyDefaultTitleLayout()
                applyDefaultTitleGradient()
            }
        } catch (t: Throwable) {
            KLog.error(TAG, "inflate live login page fail: %s", t)
        }
        addRoomTitleIfNeeded()
    }

    private fun addRoomTitleIfNeeded() {
        // Trimming means a whitespace-only title counts as absent.
        val title = roomTitle?.trim()
        if (title.isNullOrEmpty()) {
            return
        }
        val titleView = findViewById<TextView>(R.id.live_login_room_title) ?: return
        titleView.text = title
        titleView.visibility = View.VISIBLE
        KLog.info(TAG, "addRoomTitleIfNeeded, roomTitle=%s", title)
    }

    private fun applyDefaultTitleGradient() {
        val titleView = findViewById<TextView>(R.id.live_login_scan_title) ?: return
        // Posted so the height is measured first. A zero height skips the work, and a later
        // onSizeChanged or onAttachedToWindow posts it again.
        titleView.post {
            val viewHeight = titleView.height.toFloat()
            if (viewHeight <= 0f) {
                return@post
            }
            // Vertical gradient from white at the top to pale yellow at the bottom, clamped
            // outside that range.
            titleView.paint.shader = LinearGradient(
                0f,
                0f,
                0f,
                viewHeight,
                Color.WHITE,
                Color.rgb(255, 241, 113),
                Shader.TileMode.CLAMP
            )
            titleView.invalidate()
        }
    }

    private fun applyDefaultTitleLayout() {
        val titleView = findViewById<TextView>(R.id.live_login_scan_title) ?: return
        // Hidden until the posted block has sized it, so it doesn't appear at its inflated size
        // first.
        titleView.visibility = View.INVISIBLE
        titleView.post {
            val rootWidth = width
            if (rootWidth <= 0) {
                return@post
            }
            // Title spans 980 of a 1920-wide design layout
            val titleWidth = (rootWidth * 980f / 1920f).roundToInt()
            // When the parent isn't a RelativeLayout, the block returns early and the title stays
            // invisible.
            val layoutParams = titleView.layoutParams as? RelativeLayout.LayoutParams ?: return@post
            layoutParams.apply {
                width = titleWidth
                leftMargin = 0
                // For example, a rootWidth of 1280 gives a titleWidth of round(653.33) = 653 and a
                // right margin of 627. The title then occupies the left part of the root, with its
                // text centred there.
                rightMargin = rootWidth - titleWidth
                topMargin = resources.getDimensionPixelSize(R.dimen.px94)
            }
            titleView.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            titleView.layoutParams = layoutParams
            titleView.visibility = View.VISIBLE
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The title layout depends on the root width, so it is recomputed whenever a non-zero
        // width arrives.
        if (!scanOnlyLoginPage && w > 0) {
            applyDefaultTitleLayout()
            applyDefaultTitleGradient()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration makes onLoginSuccess receive events, and onDetachedFromWindow undoes it.
        ArkUtils.register(this)
        if (!scanOnlyLoginPage) {
            applyDefaultTitleLayout()
            applyDefaultTitleGradient()
        }
        reportShow()
        val qrImage = findViewById<View>(R.id.live_login_scan_qrcode_image)
        // The QR image gets focus first, with the page itself as the fallback.
        if (qrImage?.requestFocus() != true) {
            requestFocus()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ArkUtils.unregister(this)
        releaseLoginComponent()
        // A detach before any login success counts as a cancel and is reported with the back close
        // type.
        notifyCancel()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-down is consumed here. Repeated presses call notifyCancel again, but only
        // the first has an effect.
        if (event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE)
        ) {
            notifyCancel()
            return true
        }
        if (dispatchVerifyCodeGridKey(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Manual left/right focus hops in the verification code grid. The pairs are 7 and 8, 9 and
     * delete, and 0 and the grid container itself. It returns false so default focus search runs
     * when no pair applies, the grid is hidden, or the target is missing, hidden or not focusable.
     */
    private fun dispatchVerifyCodeGridKey(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT && event.keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false
        }
        val focusedView = findFocus() ?: return false
        val verifyCodeGrid = findViewById<View>(R.id.live_verifycode_grid)
        if (verifyCodeGrid == null || verifyCodeGrid.visibility != View.VISIBLE) {
            return false
        }
        // Each pair moves in one direction only, so 7 pressed left yields -1 and falls through to
        // default handling.
        val targetId = when (focusedView.id) {
            R.id.btn_verifycode_number_7 -> if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) R.id.btn_verifycode_number_8 else -1
            R.id.btn_verifycode_number_8 -> if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) R.id.btn_verifycode_number_7 else -1
            R.id.btn_verifycode_number_9 -> if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) R.id.btn_verifycode_delete else -1
            R.id.btn_verifycode_delete -> if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) R.id.btn_verifycode_number_9 else -1
            R.id.btn_verifycode_number_0 -> if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) R.id.live_verifycode_grid else -1
            R.id.live_verifycode_grid -> if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) R.id.btn_verifycode_number_0 else -1
            else -> -1
        }
        if (targetId == -1) {
            return false
        }
        val targetView = findViewById<View>(targetId)
        return targetView != null &&
            targetView.visibility == View.VISIBLE &&
            targetView.isFocusable &&
            targetView.requestFocus()
    }

    /**
     * Delivered on the main thread. Results from auto-login are ignored, so the page stays open
     * for them.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(event: EventLogin.LoginResultEvent) {
        if (event.fromAutoLogin) {
            KLog.info(TAG, "live login page ignore auto login success")
            return
        }
        if (notified) {
            return
        }
        notified = true
        reportClose(CLOSE_TYPE_LOGIN_SUCCESS)
        KLog.info(TAG, "live login page login success, fromAutoLogin=%s", event.fromAutoLogin)
        // The callback is posted to the main thread and its exceptions are logged, whereas
        // onCancel is called directly with no catch.
        BaseApp.runOnMainThread {
            try {
                callback?.onLoginSuccess()
            } catch (t: Throwable) {
                KLog.error(TAG, "notify login success fail: %s", t)
            }
        }
    }

    private fun notifyCancel() {
        if (notified) {
            return
        }
        notified = true
        reportClose(CLOSE_TYPE_BACK)
        KLog.info(TAG, "live login page cancel")
        callback?.onCancel()
    }

    private fun releaseLoginComponent() {
        if (released) {
            return
        }
        released = true
        try {
            // hide runs before release, and a throw from either is logged, with released already
            // set to true.
            loginComponent.hide()
            loginComponent.release()
        } catch (t: Throwable) {
            KLog.error(TAG, "release login component fail: %s", t)
        }
    }

    private fun reportShow() {
        if (hasReportedShow) {
            return
        }
        hasReportedShow = true
        // The event names are passed exactly as written.
        ReportUtil2.reportEvent2("show/gudie_login_popup")
    }

    private fun reportClose(type: String) {
        if (!hasReportedShow) {
            // The type is "1" for a login success and "2" for a cancel, which covers both a back
            // press and a detach.
            return
        }
        ReportUtil2.reportEventWithProperty(
            "state/close_gudie_login_popup",
            "type",
            type
        )
    }

    companion object {
        const val TAG = "LiveLoginPageView"
        const val CLOSE_TYPE_LOGIN_SUCCESS = "1"
        const val CLOSE_TYPE_BACK = "2"
    }
}
