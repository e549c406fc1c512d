/*
 * Shows one list item as a focusable TV card with a cover, a trimmed title and a live indicator,
 * and reports focus changes to a stored listener. setData fills the card and makes it focusable.
 * On focus gain the card compares the item's lUid with the presenter in ILiveInfoModule. It marks
 * itself at once when they match; otherwise it reports the gain after a 500 ms delay, or
 * immediately if focusCallbackImmediately was called first. Losing focus hides the overlays,
 * reports the loss and cancels any pending report. D-pad presses set up by focusDetect go to
 * FocusDirectionEdgeHelper, whose edge callback switches the preview tab.
 */
package com.dallevex.nftv.match.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.list.IHost
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener
import com.dallevex.nftv.ui.widget.LottieAnimationStateView
import com.dallevex.nftv.ui.widget.TvImageView

import com.dallevex.oak.componentkit.service.ServiceCenter

class HomeImmersionItemLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child views are looked up in onFinishInflate and stay null until inflation finishes, so
     * every use is null-safe.
     */
    private var imageView: TvImageView? = null
    private var livingState: LottieAnimationStateView? = null
    private var tvTitle: TextView? = null
    private var vCurrent: View? = null
    private var vMask: View? = null

    private val focusDirectionEdgeHelper = FocusDirectionEdgeHelper()

    private var focusChangeListener: OnFocusChangeListener? = null

    /**
     * Item from the last setData; while it is null, setLivingState changes nothing and returns
     * false.
     */
    private var dataItem: NFTVListItem? = null

    /**
     * One-shot flag, cleared by the next focus gain whether or not the callback fired.
     */
    private var focusCallbackImmediately = false

    /**
     * Delayed focus report; it shows the live indicator and the focused overlays before telling
     * the listener.
     */
    private val runnable = Runnable {
        showCurrent(true)
        focusChangeListener?.onFocusChange(this, true)
    }

    init {
        focusDirectionEdgeHelper.setShakeRight(true)
        focusDirectionEdgeHelper.setDirectionRight(true)
        // Passes true to selectNextTab only when the detected direction is FOCUS_LEFT.
        focusDirectionEdgeHelper.setFocusDirectionEdgeDetectListener(object :IFocusDirectionEdgeDetectListener{
            override fun onEdgeDetected(focusView: View, direction: Int) {
                HomePreviewPlayerHelper.selectNextTab(direction==View.FOCUS_LEFT)
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        imageView = findViewById(R.id.img_view)
        livingState = findViewById(R.id.livingState)
        tvTitle = findViewById(R.id.tv_title)
        vCurrent = findViewById(R.id.v_current)
        vMask = findViewById(R.id.v_mask)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // When the item is the current presenter, the highlight is shown here and the listener
            // is not told about the gain.
            if (!setLivingState(true)) {
                if (focusCallbackImmediately) {
                    focusCallbackImmediately = false
                    runnable.run()
                } else {
                    // Posting lets fast D-pad scrolling pass over cards: the removeCallbacks on
                    // focus loss drops the report if focus leaves within 500 ms.
                    BaseApp.gMainHandler.postDelayed(runnable, 500)
                }
            }
            focusCallbackImmediately = false
        } else {
            vCurrent?.visibility = View.GONE
            vMask?.visibility = View.GONE
            focusChangeListener?.onFocusChange(this, false)
            BaseApp.gMainHandler.removeCallbacks(runnable)
        }
    }

    private fun setLivingState(focus: Boolean): Boolean {
        var liveState = false
        dataItem?.let { data ->
            val liveInfoModule = ServiceCenter.getService(ILiveInfoModule::class.java)
            val currentUid = liveInfoModule.liveInfo.presenterUid
            KLog.info("MatchRoundItemHolder, setLivingState currentPid=$currentUid, itemPid=${data.lUid}")
            // 置为直播中的状态
            if (currentUid == data.lUid) {
                showCurrent(focus)
                liveState = true
            } else {
                notCurrent()
            }
        }
        return liveState
    }

    fun focusDetect(direction:Int) {
        // Replaces any earlier key listener on this view, so only the last direction given is
        // handled. Only the key-down of the matching arrow is consumed; other keys fall through to
        // normal focus handling.
        this@HomeImmersionItemLiveView.setOnKeyListener(object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event?.action == KeyEvent.ACTION_DOWN && ((direction == View.FOCUS_LEFT && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ||
                    (direction == View.FOCUS_RIGHT && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))) {
                    focusDirectionEdgeHelper.focusSearch(this@HomeImmersionItemLiveView,this@HomeImmersionItemLiveView, direction)
                    return true
                }
                return false
            }
        })
    }

    private fun showCurrent(focus: Boolean) {
        livingState?.visibility = View.VISIBLE
        livingState?.playAnimation()
        if (focus) {
            vCurrent?.visibility = View.VISIBLE
            vMask?.visibility = View.VISIBLE
        } else {
            vCurrent?.visibility = View.GONE
            vMask?.visibility = View.GONE
        }
    }

    fun notCurrent() {
        livingState?.cancelAnimation()
        livingState?.visibility = View.GONE
        vCurrent?.visibility = View.GONE
        vMask?.visibility = View.GONE
    }

    /**
     * Stored rather than passed to super, so the listener is called only from onFocusChanged's own
     * paths and never by View itself.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        this.focusChangeListener = l
    }

    fun focusCallbackImmediately() {
        focusCallbackImmediately = true
    }

    fun setData(item: NFTVListItem, host: IHost<Any>, current: Boolean) {
        this.dataItem = item

        // Current items show the live animation without the focused overlays until focus arrives.
        if (current) {
            showCurrent(false)
        } else {
            notCurrent()
        }

        imageView?.let {
            host.displayImage(it, item.sCoverUrl, 0, null)
        }

        // Titles longer than 10 are cut: a 14-character title shows its first 10 characters
        // followed by "...".
        if (FP.size(item.sTitle) > 10) {
            tvTitle?.let {
                it.text = "${item.sTitle?.substring(0, 10)}..."
            }
        } else {
            tvTitle?.text = item.sTitle
        }

        visibility = View.VISIBLE

        setViewFocusable()

    }

    /**
     * Undoes setData's last steps; a gone card also drops out of focus search.
     */
    fun setViewGone() {
        isFocusable = false
        isFocusableInTouchMode = false
        visibility = View.GONE
    }

    private fun setViewFocusable() {
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
