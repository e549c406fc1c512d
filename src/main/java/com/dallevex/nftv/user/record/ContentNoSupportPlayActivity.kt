/*
 * Shows a screen with a QR code for content that cannot be played here. Other code opens it
 * through start(), which passes the QR image URL. onCreate then calls DlnaController.release(),
 * reports a page view, and loads that URL into the QR image view, or falls back to a bundled
 * image.
 */
package com.dallevex.nftv.user.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.BaseScreensaverActivity
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.user.record.report.UserRecordReport
import app.core.DlnaController

class ContentNoSupportPlayActivity : BaseScreensaverActivity() {
    companion object {
        const val TAG = "ContentNoSupportPlayActivity"

        fun start(activity: Activity, qrCodeUrl: String) {
            val intent = Intent(activity, ContentNoSupportPlayActivity::class.java)
            // The URL is stored under the TAG key, and onCreate reads it back with that same key,
            // so the two must stay in step.
            intent.putExtra(TAG, qrCodeUrl)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_not_play)
        DlnaController.release()

        UserRecordReport.showContentNoSupport()
        val qrCodeUrl = intent.getStringExtra(TAG)
        val ivQrCode = findViewById<TvImageView>(R.id.iv_qr_code)
        // If FP.empty reports no URL, for instance when the activity was launched without start(),
        // the bundled default_code drawable is shown instead of loading an image.
        if (FP.empty(qrCodeUrl)) {
            ivQrCode!!.setImageResource(R.drawable.default_code)
        } else {
            ImageLoader.display(this, ivQrCode!!, qrCodeUrl)
        }
    }

}
