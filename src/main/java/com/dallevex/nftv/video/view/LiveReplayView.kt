package com.dallevex.nftv.video.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.ui.util.DrawableHelper
import com.dallevex.nftv.video.room.R

/**
 * 直播回放
 */
class LiveReplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    /**
     * Guards checkInit so the rounded background drawable is built once, on the first switch to
     * VISIBLE.
     */
    private var hasInit = false
    private fun checkInit(){
        if (hasInit) return
        hasInit = true
        background = DrawableHelper.createShapeDrawable(
            DensityUtil.dip2px(BaseApp.gContext, 4f).toFloat(),
            ContextCompat.getColor(BaseApp.gContext, R.color.replay_live_background)
        )
    }

    /**
     * Binds on attach and unbinds on detach so the binding lives only while the view is in a
     * window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RoomModule.bindCurrentPlayItem(this, object : ViewBinder<LiveReplayView, NFTVListItem>() {
            override fun bindView(view: LiveReplayView?, vo: NFTVListItem?): Boolean {
                // A null item hides the view; otherwise it shows only for items PUtil.isReplayType
                // accepts.
                if (vo != null) {
                    visibility = if (PUtil.isReplayType(vo)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    visibility = View.GONE
                }
                // The bind callback always returns false; visibility is the only effect.
                return false
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RoomModule.unBindCurrentPlayItem(this)
    }

    /**
     * Builds the background lazily the first time the view becomes visible, so views that stay
     * hidden never create it.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE){
            checkInit()
        }
        super.setVisibility(visibility)
    }
}
