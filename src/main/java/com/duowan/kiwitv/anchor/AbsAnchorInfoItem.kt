/*
 * Base for anchor info panels: concrete items bind their own views through the abstract setters.
 * The protected and open helpers hold the shared formatting for the name width, the subscribe
 * label and icon, and the subscriber count, so each subclass only passes in its views.
 */
package com.duowan.kiwitv.anchor

import android.view.View
import android.widget.TextView

import com.duowan.base.utils.NumberUtil
import com.dallevex.nftv.R

abstract class AbsAnchorInfoItem {

    /**
     * Names longer than 8 chars get maxEms 7, others 8; for a 10-char name the limit is 7. A null
     * name keeps the old maxEms and clears the text.
     */
    open fun setAnchorName(tvName: TextView, name: String?) {
        name?.apply {
            if (length > 8) {
                tvName.maxEms = 7
            } else {
                tvName.maxEms = 8
            }
        }
        tvName.text = name
    }

    open fun setSubscribeState(subscribeState: TextView, subscribeIcon: View, isSubscribed: Boolean?) {
        // Null means the state is unknown, so the views keep their current look.
        if (isSubscribed == null) return
        if (isSubscribed) {
            subscribeState.setText(R.string.subscribed)
            subscribeIcon.visibility = View.GONE
        } else {
            subscribeState.setText(R.string.subscribe)
            subscribeIcon.visibility = View.VISIBLE
        }
    }

    protected fun setSubscribeCount(tvSubscribe: TextView, subscribeCount: Long) {
        // The formatted count gets the 订阅 suffix with no space between them.
        tvSubscribe.text = NumberUtil.getNum(subscribeCount) + "订阅"
    }

    abstract fun setVisibility(visibility: Int)

    abstract fun setAnchorAvatar(avatar: String?)

    abstract fun setRoomId(roomId: Int)

    abstract fun setSubscribeState(isSubscribed: Boolean?)

    /**
     * Null by default for items that have no subscribe button.
     */
    open val subscribeButton: View?
        get() = null

    abstract val toLiveRoomView: View

    abstract fun setSubscribeCount(subscribeCount: Long)

    abstract fun hideSubscribeBtn()
}
