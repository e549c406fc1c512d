/*
 * A TV list item that shows a cover, title and corner marks, and switches between normal,
 * delete-editing and deleted looks kept in mCurrentState. Touch clicks and Enter or DPAD-center
 * key presses go to an OnActionListener, either as a click or as a request for edit mode. While
 * attached, it is registered with ArkUtils and reacts to menu-key, exit-edit and delete-item
 * events. In edit mode, focus changes move it between the normal and editing looks.
 * bindData2Holder must run first, because the delete handler matches events against the stored
 * holder.
 */
package com.dallevex.nftv.user.record.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.list.item.user.UserSubscribeItemHolder
import com.dallevex.nftv.ui.corner.CornerFeatureHelper
import com.dallevex.nftv.ui.view.marquee.TvMarqueeFrameLayout
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.user.RecordEvent
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import com.dallevex.nftv.list.item.user.UserListItemHolder

class UserInfoItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TvMarqueeFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Values held in mCurrentState; bindData2Holder compares the incoming state against
     * STATUS_NORMAL only.
     */
    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_DELETE_ETTITING = 1
        const val STATUS_DELETE_SUCCESS = 2
    }

    private var mCover: TvImageView? = null
    private var mTitle: TextView? = null
    private var mDeleteView: View? = null;
    private var tvDelete: TextView? = null

    private var mCurrentState = STATUS_NORMAL
    private var mCornerHelper: CornerFeatureHelper? = null

    private var mHolder: UserListItemHolder? = null

    /**
     * Set by onKeyDown when the key repeats; onKeyUp reads it so that a held key does not also
     * fire onClick.
     */
    private var isLongPress = false

    private var mOnActionListener: OnActionListener? = null

    interface OnActionListener {
        fun onClick(v: View)
        fun onEditMode(v: View)
        fun isEditMode(): Boolean
        fun unFocus()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun setOnActionClickListener(listener: OnActionListener) {
        this.mOnActionListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ArkUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ArkUtils.unregister(this)
    }

    private fun initView() {
        mCover = findViewById(R.id.tiv_home_list_item_cover)
        mTitle = findViewById(R.id.tv_home_list_item_cover_title)
        mDeleteView = findViewById(R.id.v_delete)
        tvDelete = findViewById(R.id.tv_item_delete)
        mCornerHelper = CornerFeatureHelper(this)
        // A long click consumes the event by returning true, so no click follows it.
        setOnClickListener {
            mOnActionListener?.onClick(it)
        }
        setOnLongClickListener {
            mOnActionListener?.onEditMode(it)
            true
        }
    }

    /**
     * The state is applied before the title, so a deleted item is made unfocusable as soon as it
     * is bound; clearing the text first means a null sTitle still leaves an empty title.
     */
    fun bindData2Holder(holder: UserListItemHolder, data: NFTVListItem, state: Any) {
        this.mHolder = holder
        checkState(state)
        mTitle?.text = null
        setTitle(data.sTitle)
        mCornerHelper?.setCornerMarks(data.vCornerMarks)
    }

    /**
     * Any state other than STATUS_NORMAL, including null or STATUS_DELETE_ETTITING, is shown as deleted. The
     * state is compared by value against the Int constant.
     */
    private fun checkState(state: Any?) {
        if (state == STATUS_NORMAL) { // 正常可用状态
            setItemNormalState()
        } else { // 已删除状态
            // setItemDeleteState does not change focusability, so it is turned off here.
            isFocusable = false
            setItemDeleteState()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return super.dispatchKeyEvent(event)
    }

    /**
     * The first down event starts tracking, which lets the framework call onKeyLongPress; any
     * repeat marks a long press. Returning true consumes the key. Without a listener or an event,
     * the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (event != null && mOnActionListener != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    if (event.repeatCount == 0) {
                        event.startTracking()
                        isLongPress = false
                    } else {
                        isLongPress = true
                    }
                    true
                }

                else -> super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return if (event != null && mOnActionListener != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // Only the down action opens edit mode.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        mOnActionListener?.onEditMode(this)
                        true
                    } else {
                        super.onKeyLongPress(keyCode, event)
                    }
                }

                else -> super.onKeyLongPress(keyCode, event)
            }
        } else {
            super.onKeyLongPress(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (event != null && mOnActionListener != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // Tap example: repeatCount is 0, isLongPress stays false, and key-up fires
                    // onClick. Hold example: repeatCount reaches 1, isLongPress becomes true,
                    // onKeyLongPress opens edit mode, and key-up fires nothing.
                    if (!isLongPress) {
                        mOnActionListener?.onClick(this)
                    }
                    true
                }

                else -> super.onKeyUp(keyCode, event)
            }
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    private fun setTitle(title: String?) {
        mTitle?.text = title
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        mOnActionListener?.let {
            // Outside edit mode, only the default focus handling runs.
            if (!it.isEditMode()) return
            if (mCurrentState != STATUS_DELETE_SUCCESS) {
                if (gainFocus) {
                    setItemEditState()
                } else {
                    it.unFocus()
                    setItemNormalState()
                }
            } else {
                // A deleted item loses focusability instead of changing its look.
                isFocusable = false
            }
        }
    }

    private fun setItemNormalState() {
        mCurrentState = STATUS_NORMAL
        mDeleteView?.visibility = View.GONE
        isFocusable = true
        setViewAlpha(1F)
    }

    /**
     * Shows the delete badge at full opacity and keeps the item focusable, so it can be chosen for
     * deletion.
     */
    fun setItemEditState() {
        mCurrentState = STATUS_DELETE_ETTITING
        setViewAlpha(1F)
        tvDelete?.setBackgroundResource(R.drawable.bg_record_delete)
        tvDelete?.setTextColor(BaseApp.gContext.resources.getColor(R.color.color_9558F9))
        tvDelete?.text = "删除"
        mDeleteView?.visibility = View.VISIBLE
        isFocusable = true
    }

    /**
     * Fades the item to 0.1 alpha and shows the deleted badge. Focusability is left to the caller.
     */
    fun setItemDeleteState() {
        mCurrentState = STATUS_DELETE_SUCCESS
        setViewAlpha(0.1F)
        tvDelete?.setBackgroundResource(R.drawable.bg_record_deleted)
        tvDelete?.setTextColor(BaseApp.gContext.resources.getColor(R.color.color_7A7A7E))
        tvDelete?.text = "已删除"
        mDeleteView?.visibility = View.VISIBLE
    }

    private fun setViewAlpha(alpha: Float) {
        alpha.let {
            this@UserInfoItemLayout.alpha = alpha
        }
    }

    fun getItemState(): Int {
        return mCurrentState
    }

    fun getCoverImage() = mCover

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMenuKeyEvent(evt: RecordEvent.OnMenuKeyEvent) {
        // Only the focused item reacts, and only on key down.
        if (evt.down && isFocused) {
            mOnActionListener?.onEditMode(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onExitEditEvent(evt: RecordEvent.ExitEditModeEvent) {
        // Only an item in the editing look goes back to normal; deleted items stay deleted.
        if (mCurrentState == STATUS_DELETE_ETTITING) {
            setItemNormalState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDeleteItemEvent(evt: RecordEvent.OnDeleteItemEvent) {
        // Subscription holders react only to events with subscribe true, and other holders only to
        // events with subscribe false. Without a bound holder, nothing happens.
        mHolder?.let {
            if (it is UserSubscribeItemHolder) {
                if (!evt.subscribe) {
                    return
                }
            } else {
                if (evt.subscribe) {
                    return
                }
            }
            it.data?.let { d ->
                if (d.lUid == evt.uid && d.lVid == evt.vid) {
                    it.itemView.postDelayed({
                        it.itemView.requestFocus()
                    }, 100)
                }
            }
        }
    }
}
