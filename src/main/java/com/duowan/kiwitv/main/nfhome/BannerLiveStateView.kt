/*
 * Switches a banner's state area between a running loading animation, a hidden state, and an icon
 * with a text message for stopped, empty or failed playback. One AnimationDrawable is created up
 * front and reused, and every state change other than loading stops it first.
 */
package com.duowan.kiwitv.main.nfhome

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.base.utils.ImageUtils
import com.dallevex.nftv.R

class BannerLiveStateView(view: View) {
    private val mIcon: ImageView
    private val mTip: TextView
    private var mLoadAnim: AnimationDrawable= ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim)
    init {
        // Both views must exist under the passed view, or the !! throws NullPointerException.
        mIcon = view.findViewById(R.id.banner_state_icon)!!
        mTip = view.findViewById(R.id.banner_state_tip)!!
    }

    fun loading() {
        mIcon.visibility = View.VISIBLE
        mTip.visibility = View.GONE
        mIcon.setImageDrawable(mLoadAnim)
        mLoadAnim.start()
    }

    fun hide() {
        mLoadAnim.stop()
        // INVISIBLE, unlike GONE, keeps the views' space reserved in the layout.
        mIcon.visibility = View.INVISIBLE
        mTip.visibility = View.INVISIBLE
    }

    fun liveStop() {
        showTips(R.drawable.huya_load_empty_icon, "主播不在播，看看其他直播吧")
    }

    fun liveEmpty() {
        showTips(R.drawable.huya_load_empty_icon, "暂无内容")
    }

    fun showLoadFail() {
        showTips(R.drawable.huya_load_error_icon, "播放异常")
    }


    private fun showTips(iconId: Int, tips: String) {
        mLoadAnim.stop()
        mIcon.visibility = View.VISIBLE
        mTip.visibility = View.VISIBLE
        mIcon.setImageResource(iconId)
        mTip.text = tips
    }
}
