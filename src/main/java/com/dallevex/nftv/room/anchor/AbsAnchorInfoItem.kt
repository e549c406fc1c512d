/*
 * Abstract anchor info panel. Subclasses bind the room id, avatar, subscriber count, visibility
 * and subscribe state to their own views. The shared helpers here do the formatting and label
 * switching on the views that the subclass passes in.
 */
package com.dallevex.nftv.room.anchor

import android.view.View
import android.widget.TextView
import app.core.CountFormatter
import com.dallevex.nftv.room.common.R

abstract class AbsAnchorInfoItem {

    abstract fun setRoomId(roomId: Int)

    abstract fun setSubscribeCount(subscribeCount: Long)

    abstract fun setAnchorAvatar(avatar: String?)

    /**
     * Names over 8 characters are capped at 7 ems and shorter ones at 8 ems. A null name skips the
     * cap but is still assigned as the text.
     */
    open fun setAnchorName(tvName: TextView, name: String?) {
        if (name != null) {
            if (name.length > 8) {
                tvName.setMaxEms(7)
            } else {
                tvName.setMaxEms(8)
            }
        }
        tvName.text = name
    }

    fun setSubscribeCount(tvSubscribe: TextView, subscribeCount: Long) {
        tvSubscribe.text = CountFormatter.format(subscribeCount) + "订阅"
    }

    open fun getSubscribeButton(): View? {
        return null
    }

    abstract fun getToLiveRoomView(): View

    abstract fun setSubscribeState(isSubscribed: Boolean?)

    /**
     * A null state leaves both views as they are. True shows the subscribed label and hides the
     * icon. False shows the subscribe label and the icon.
     */
    open fun setSubscribeState(subscribeState: TextView, subscribeIcon: View, isSubscribed: Boolean?) {
        if (isSubscribed == null) return
        if (isSubscribed == true) {
            subscribeState.setText(R.string.subscribed)
            subscribeIcon.visibility = View.GONE
        } else {
            subscribeState.setText(R.string.subscribe)
            subscribeIcon.visibility = View.VISIBLE
        }
    }

    abstract fun setVisibility(visibility: Int)

    abstract fun hideSubscribeBtn()


}
