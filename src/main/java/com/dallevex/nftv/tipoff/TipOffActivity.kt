/*
 * Shows the tip-off screen by attaching the shared feedback view into the tip_off_qrcode
 * container. Its tvFeedback text is then filled with a group-invitation line carrying the
 * feedbackQQ value from IAppConfig, a newline and a thank-you line.
 */
package com.dallevex.nftv.tipoff

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.user.FeedbackViewComponent

class TipOffActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tip_off)
        val qrcodeView = findView<ViewGroup>(R.id.tip_off_qrcode)
        val loader = FeedbackViewComponent()
        loader.attachToContainer(qrcodeView)

        // tvFeedback is looked up inside the container, so this must follow attachToContainer.
        val feedbackTextView = qrcodeView.findViewById<TextView>(R.id.tvFeedback)
        val sb = StringBuilder()
        sb.append("欢迎您加入交流QQ群：")
        sb.append(ServiceCenter.getService(IAppConfig::class.java).feedbackQQ)
        sb.append("\n")
        sb.append("感谢您的反馈，您的宝贵意见是我们完善产品的最大动力！")
        feedbackTextView!!.text = sb.toString()
    }

}
