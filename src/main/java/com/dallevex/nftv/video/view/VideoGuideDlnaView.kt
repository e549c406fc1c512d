/*
 * Overlays a guide for a live item: a replay section, a back-key hint, and a QR panel with a
 * title, an attendee count and an animated live indicator. Child views are looked up once after
 * inflation. showAllView fills and reveals them. hideGuideDlnaView removes only the hint and the
 * QR panel, and hideAllView also hides the replay section. A visible back hint marks the guide as
 * showing.
 */
package com.dallevex.nftv.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.CountFormatter
import com.dallevex.nftv.util.QRCodeCreator
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.TextHelper
import com.dallevex.nftv.ui.widget.LottieAnimationStateView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.video.room.R

class VideoGuideDlnaView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0):
    FrameLayout(context,attrs,defStyleAttr)
{
    private var vReplay: View? = null
    private var vBackHint: TextView? = null;
    private var vQrCodeLayout : View? = null
    private var ivQrCode: ImageView? = null
    private var ivLivingState: LottieAnimationStateView? = null
    /**
     * Read once at construction and used as the QR bitmap size on every showAllView call.
     */
    private val qrcodeSize: Int =
        BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dph200)
    private var tvTitle: TextView? = null
    private var ivIcon: TvImageView? = null
    private var tvCount: TextView? = null

    /**
     * Runs from onFinishInflate; until then every child field is null and the safe calls below do
     * nothing.
     */
    private fun initView() {
        vReplay = findViewById(R.id.ll_replay)
        vBackHint = findViewById(R.id.tv_guide_back_hint)
        vQrCodeLayout = findViewById(R.id.fl_guide_dlna)
        ivQrCode = findViewById(R.id.iv_qrcode)
        ivLivingState = findViewById(R.id.la_living_state)
        tvTitle = findViewById(R.id.tv_guide_title)
        ivIcon = findViewById(R.id.iv_guide_icon)
        tvCount = findViewById(R.id.tv_guide_count)
    }

    fun hideAllView(){
        vReplay?.visibility = View.GONE
        hideGuideDlnaView()
    }
    fun hideGuideDlnaView(){
        vBackHint?.visibility = View.GONE
        vQrCodeLayout?.visibility = View.GONE
        // Cancels the live animation but leaves its visibility as is.
        ivLivingState?.cancelAnimation()
    }
    fun isShowingGuide(): Boolean{
        // The back hint serves as the showing flag, so hiding only the replay section does not
        // change this result.
        return visibility == View.VISIBLE && vBackHint?.visibility == View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun showAllView(nftvListItem: NFTVListItem) {
        visibility = View.VISIBLE;
        vReplay?.visibility = View.VISIBLE
        vBackHint?.visibility = View.VISIBLE
        vQrCodeLayout?.visibility = View.VISIBLE
        ivLivingState?.visibility = View.VISIBLE
        ivLivingState?.playAnimation()
        // The nickname is cut by TextHelper.subString with a limit of 12 before the suffix is
        // appended.
        tvTitle?.text = TextHelper.subString(nftvListItem.sNick, 12) + " 正在直播"
        tvCount?.text = CountFormatter.format(nftvListItem.iAttendeeCount.toLong())
        // The QR code encodes a link built from the item's uid and vid, and is regenerated on each
        // call.
        ivQrCode?.setImageBitmap(
            QRCodeCreator.createQRCode(
                "https://www.tvapp.example?hyaction=tvplay" +
                        "&liveuid=" + nftvListItem.lUid + "&open_tvplay_panel=1&tv_vid=" + nftvListItem.lVid,
                qrcodeSize,
                false
            )
        )
    }
}
