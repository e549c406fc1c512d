/*
 * Looks up the anchor-info views once, inside the view_author_layout container, and writes anchor
 * data into them. Subscription state, subscription count and name each go through a shared helper
 * from AbsAnchorInfoItem, passing the matching views. Room id and avatar are set directly.
 */
package com.duowan.kiwitv.anchor

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.base.widget.TvAvatarImageView
import com.dallevex.nftv.R

class SimpleAnchorLayout(rootView: View) : AbsAnchorInfoItem() {
    /**
     * Every child view below is found inside this container. A missing id fails during
     * construction.
     */
    private val mContainer: View = rootView.findViewById(R.id.view_author_layout)
    private val mPresenterAvatar: TvAvatarImageView = mContainer.findViewById(R.id.view_author_avatar)
    private val mPresenterName: TextView = mContainer.findViewById(R.id.view_author_name)
    private var mRoomId: TextView = mContainer.findViewById(R.id.tv_author_room_id)
    private val mSubscribeCount: TextView = mContainer.findViewById(R.id.view_author_subscribe_count)
    private val mSubscribeIcon: ImageView = mContainer.findViewById(R.id.view_author_subscribe_img)
    private val mSubscribeState: TextView = mContainer.findViewById(R.id.view_author_subscribe_action)

    override fun setRoomId(roomId: Int) {
        mRoomId.text = roomId.toString()
    }

    override fun setSubscribeState(isSubscribed: Boolean?) {
        // A null state returns early, so the current icon and label stay as they are.
        isSubscribed ?: return
        setSubscribeState(mSubscribeState, mSubscribeIcon, isSubscribed)
    }

    override fun setSubscribeCount(subscribeCount: Long) {
        setSubscribeCount(mSubscribeCount, subscribeCount)
    }

    /**
     * This is not an override. SimpleAnchorInfoProvider calls it directly with the presenter name.
     */
    fun setAnchorName(name: String?) {
        setAnchorName(mPresenterName, name)
    }

    override fun setAnchorAvatar(avatar: String?) {
        mPresenterAvatar.display(avatar)
    }


    /**
     * Visibility is applied to the whole container, so every anchor view is shown or hidden
     * together.
     */
    override fun setVisibility(visibility: Int) {
        mContainer.visibility = visibility
    }
}
