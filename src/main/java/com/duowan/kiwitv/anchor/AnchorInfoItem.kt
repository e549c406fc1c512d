/*
 * Binds an anchor's avatar, name, room id, subscriber count and subscribe state to views found
 * once inside a container layout. The init block looks up every view and sets focus rules for the
 * subscribe button and the live-room entry. Setters either write to their view directly or call
 * the formatting helpers in AbsAnchorInfoItem. Callers use subscribeButton, toLiveRoomView and
 * getLivingView to attach their own listeners and animations.
 */
package com.duowan.kiwitv.anchor

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.base.widget.TvAvatarImageView
import com.duowan.kiwitv.base.LottieAnimationStateView
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.nftv.R

class AnchorInfoItem
/**
 * 主播简介
 */
(val container: View) : AbsAnchorInfoItem() {
    /* 主播头像 */
    private val mPresenterAvatar: TvAvatarImageView
    /* 主播名 */
    private val mPresenterName: TextView
    /* 房间号 */
    private val mRoomId: TextView

    // Exposed as subscribeButton and marked selected while subscribed.
    private val mSubscribeButton: View

    private val mSubscribeCount: TextView

    private val mSubscribeState: TextView

    private val mSubscribeIcon: ImageView

    private val mToLiveRoomView: View

    private val mLivingView: LottieAnimationStateView

    // The group that hideSubscribeBtn hides; the subscribe button view is left as it is.
    private val mSubscribeTextView: View

    init {
        // Each lookup throws at construction if the container layout lacks that id, so the layout
        // must hold all nine views.
        mPresenterAvatar = container.findViewById(R.id.video_room_author_avatar)!!
        mPresenterName = container.findViewById(R.id.video_room_author_name)!!

        mRoomId = container.findViewById(R.id.tv_author_room_id)!!

        mSubscribeButton = container.findViewById(R.id.video_room_author_info)!!
        mSubscribeCount = container.findViewById(R.id.video_room_author_subscribe_count)!!
        mSubscribeState = container.findViewById(R.id.video_room_author_subscribe_action)!!
        mSubscribeIcon = container.findViewById(R.id.video_room_author_subscribe_img)!!
        mToLiveRoomView = container.findViewById(R.id.video_room_author_living_room)!!
        mLivingView = container.findViewById(R.id.loading_iv)!!
        mSubscribeTextView = container.findViewById(R.id.author_info_subscribe_ll)!!
        // Reads the subscribeButton override, which is safe only because mSubscribeButton is
        // assigned above; moving this line earlier would pass an unset field.
        FocusUtils.setNextFocus(subscribeButton, 0, View.FOCUS_LEFT, View.FOCUS_UP, View.FOCUS_RIGHT)
        FocusUtils.setNextFocus(mToLiveRoomView, 0, View.FOCUS_RIGHT, View.FOCUS_UP)
    }

    // Not part of the base class, so only code holding an AnchorInfoItem can reach the loading
    // animation view.
    fun getLivingView(): LottieAnimationStateView {
        return mLivingView
    }

    override fun setRoomId(roomId: Int) {
        mRoomId.text = roomId.toString()
    }

    override val subscribeButton: View
        get() = mSubscribeButton

    override val toLiveRoomView: View
        get() = mToLiveRoomView

    override fun setVisibility(visibility: Int) {
        container.visibility = visibility
    }

    // An overload, not an override: it adds the one-argument form and forwards it to the shared
    // helper with this item's name view.
    fun setAnchorName(name: String?) {
        setAnchorName(mPresenterName, name)
    }

    override fun setAnchorAvatar(avatar: String?) {
        mPresenterAvatar.display(avatar)
    }

    // Returning early on null also skips the isSelected update, so an unknown state leaves the
    // button's selection as it was.
    override fun setSubscribeState(isSubscribed: Boolean?) {
        if (isSubscribed == null) return
        setSubscribeState(mSubscribeState, mSubscribeIcon, isSubscribed)
        mSubscribeButton.isSelected = isSubscribed
    }

    override fun setSubscribeCount(subscribeCount: Long) {
        setSubscribeCount(mSubscribeCount, subscribeCount)
    }

    // Hides only the subscribe text group; the count and state views inside mSubscribeButton are
    // not changed.
    override fun hideSubscribeBtn() {
        mSubscribeTextView.visibility = View.GONE
    }

    companion object {
        const val TAG = "AnchorInfoItem"
    }

}
