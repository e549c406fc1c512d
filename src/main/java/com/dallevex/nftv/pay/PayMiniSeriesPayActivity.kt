/*
 * Drives a payment panel for a video collection inside a host activity: it lists purchasable
 * products and shows a payment QR code for whichever row has focus. `start` packs `collectionId`,
 * `vid` and `paymentPackageId` into a bundle under "key_bundle" and opens `EmbeddedActivity3`; the
 * host then calls `onCreate` with that intent and a container. `init` builds the presenter, the
 * layout is inflated, and `presenter.request` loads products back into `afterRequest`. Focusing a
 * row calls `requestQrcode`, and answers arrive through `onLoadQrcode` or `onLoadError` tagged
 * with the row position. The shared fields `currentSelectPosition` and `errorPosition` decide
 * whether a late answer still applies to the screen.
 */
package com.dallevex.nftv.pay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.HUYA.CreateNFTVVideoCollectionPayOrderRsp
import com.duowan.HUYA.GetNFTVVideoCollectionProdPannelRsp
import com.duowan.HUYA.VideoCollectionProdInfo
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.hyns.wup.WupError
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.embedded.activity.EmbeddedActivity3
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.list.TvRecyclerView
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.widget.LottieAnimationStateView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.user.WebActivity
import com.dallevex.nftv.user.buy.MyBoughtActivity
import com.dallevex.nftv.util.UniversalClickUtil
import app.core.CountFormatter
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast

/**
 * Plain class rather than a platform Activity: `activity` supplies the context for inflation,
 * resources, `finish` and starting other screens, and the host has to call `onCreate`,
 * `onKeyDown`, `onDestroy` and `onResume` itself.
 */
class PayMiniSeriesPayActivity(val activity: BaseActivity) {


    companion object {
        /**
         * A null activity makes this a silent no-op; a null `paymentPackageId` is stored as is and
         * read back as null by `init`.
         */
        @JvmStatic
        fun start(activity: Activity?, collectionId: Int, vid: Long, paymentPackageId: String?) {
            if (activity == null) {
                return;
            }
            val bundle = Bundle()
            bundle.putInt("collectionId", collectionId)
            bundle.putLong("vid", vid)
            bundle.putString("paymentPackageId", paymentPackageId)
            EmbeddedActivity3.start(activity, "key_bundle", bundle)
        }
    }

    var listview: TvRecyclerView? = null
    var presenter: PayMiniSeriesPayPresenter? = null
    var tvTitleView: TextView? = null
    var tvDesc: TextView? = null
    var tvProvider: TextView? = null
    var tvPayMoney: TextView? = null
    var tvAccount: TextView? = null
    var ivQrCodeView: TvImageView? = null
    var qrCodeLoadingView: LottieAnimationStateView? = null

    private val mStateHelper: ListStateViewHelper = ListStateViewHelper()

    /**
     * -1 means no row selected yet; it is set only by the focus listener and compared against
     * async result positions, so answers for rows the user already left are dropped.
     */
    private var currentSelectPosition = -1;
    /**
     * Position of the last failed QR request; `onLoadQrcode` does not clear it, so the click retry
     * also checks it against the current selection.
     */
    private var errorPosition = -1;


    private fun init(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Without the bundle the presenter stays null, so every later `presenter?.` call does
        // nothing and no products are ever requested.
        val bundle: Bundle = intent.getBundleExtra("key_bundle") ?: return

        val collectionId: Int = bundle.getInt("collectionId")
        val vid: Long = bundle.getLong("vid")
        val paymentPackageId: String? = bundle.getString("paymentPackageId")

        presenter = PayMiniSeriesPayPresenter(this, collectionId, vid, paymentPackageId)
        presenter?.onCreate()
        // The show event reads `presenter?.collectionId`, so it has to run after the presenter is
        // built.
        showPayPanel()
    }

    private fun initListView(container: ViewGroup): TvRecyclerView {
        val listview: TvRecyclerView = container.findViewById(R.id.rv_pay_list)!!
        this.listview = listview
        listview.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        listview.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with no data; rows arrive through `clearAndAddList` in
        // `afterRequest`.
        listview.adapter = object : BaseRecyclerViewAdapter<VideoCollectionProdInfo>(activity, null, R.layout.nfy_pay_activity_po_mini_series_item_view) {
            override fun convert(viewHolder: RecyclerViewHolder, entity: VideoCollectionProdInfo, position: Int) {

                // A single row keeps the layout defaults; with 4 rows, position 0 gets the top
                // background with a divider, 1 and 2 the middle one with a divider, and 3 the
                // bottom one without.
                if (itemCount != 1) {
                    if (position == 0) {
                        viewHolder.setVisibility(R.id.tv_divider_view, View.VISIBLE)
                        viewHolder.setItemBackground(R.drawable.pay_mini_series_bg_top)
                    } else if (position == itemCount - 1) {
                        viewHolder.setVisibility(R.id.tv_divider_view, View.GONE)
                        viewHolder.setItemBackground(R.drawable.pay_mini_series_bg_bottom)
                    } else {
                        viewHolder.setVisibility(R.id.tv_divider_view, View.VISIBLE)
                        viewHolder.setItemBackground(R.drawable.pay_mini_series_bg_middle)
                    }
                }

                viewHolder.setText2(R.id.tvPackageName, entity.sProdName)
                viewHolder.setText2(R.id.tvCost, "${'\u00A5'}${CountFormatter.formatDecimal(2, entity.dPrice)}")

                viewHolder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // Refocusing the row that is already selected, for example when coming
                        // back up from the footer links, does not fetch its QR code again.
                        if (currentSelectPosition == position) {
                            return@setOnFocusChangeListener
                        }
                        currentSelectPosition = position
                        tvPayMoney?.setText("${'\u00A5'}${CountFormatter.formatDecimal(2, entity.dPrice)}")
                        // The old code is cleared and the loader restarted; the parent background
                        // is dropped so the placeholder that `onLoadError` or `onLoadQrcode` set
                        // does not show behind the loader.
                        ivQrCodeView?.setImageBitmap(null)
                        qrCodeLoadingView?.let {
                            (it.parent as View).background = null
                            it.playAnimation()
                            it.visibility = View.VISIBLE
                        }

                        // The position travels with the request so the callbacks can compare it
                        // with `currentSelectPosition`.
                        presenter?.requestQrcode(entity, position)

                        val item = entity.sProdName ?: ""
                        val money = CountFormatter.formatDecimal(2, entity.dPrice)
                        reportClickPanel(item, money)
                    }
                }
                // A click retries the QR code request only for the selected item whose request failed
                viewHolder.setClickListener {
                    if (errorPosition == position && position == currentSelectPosition) {
                        // Visibility is not touched here, because `onLoadError` only cancels the
                        // animation and leaves the loader visible.
                        qrCodeLoadingView?.let {
                            (it.parent as View).background = null
                            it.playAnimation()
                        }
                        presenter?.requestQrcode(entity, position)
                    }
                }

            }
        }

        return listview
    }

    /**
     * An empty cost is left out of the event; the footer links always pass "".
     */
    private fun reportClickPanel(btnName: String, cost: String) {
        val json = JsonObject()
        json.addProperty("collect_id", presenter?.collectionId)
        json.addProperty("button_name", btnName)
        if (!TextUtils.isEmpty(cost)) {
            json.addProperty("cost", cost)
        }
        ReportUtil2.reportEventWithPageAndProps(
            "click/payment_detial_paypanel",
            "付费详情页",
            "支付面板",
            json
        )
    }

    private fun showPayPanel() {
        val json = JsonObject()
        json.addProperty("collect_id", presenter?.collectionId)
        ReportUtil2.reportEventWithPageAndProps(
            "show/payment_detail_paypanel",
            "付费详情页",
            "支付面板",
            json
        )
    }

    /**
     * A null response or an empty product list puts the helper into the error state, from which
     * the OK key in `onKeyDown` reloads.
     */
    fun afterRequest(rsp: GetNFTVVideoCollectionProdPannelRsp?) {
        if (rsp?.vProdInfo == null || FP.empty(rsp.vProdInfo)) {
            mStateHelper.onLoadError(0, false)
        } else {
            tvTitleView?.text = rsp.sTitle
            tvDesc?.text = rsp.sSubTitle
            tvProvider?.text = rsp.sDescribe
            tvAccount?.text = rsp.sReceiverDescribe

            // With three or more products the list is capped at three rows of px260 plus 2 pixels;
            // with fewer, the layout height is left alone.
            if (FP.size(rsp.vProdInfo) >= 3) {
                listview?.layoutParams?.let {
                    it.height = activity.resources.getDimensionPixelOffset(R.dimen.px260) * 3 + 2
                }
            }

            listview?.let {
                (it.adapter as BaseRecyclerViewAdapter<VideoCollectionProdInfo>).clearAndAddList(rsp.vProdInfo)
                // Posted so the row views exist first; focusing row 0 fires its focus listener,
                // which issues the first QR request.
                it.post {
                    val viewHolder: RecyclerView.ViewHolder? = it.findViewHolderForAdapterPosition(0)
                    viewHolder?.itemView?.requestFocus()
                }
            }

        }

    }

    /**
     * `init` runs before inflation so the presenter exists when `presenter?.request()` is called
     * at the end of this method.
     */
    fun onCreate(intent: Intent?, container: ViewGroup) {
        init(intent)
        LayoutInflater.from(activity).inflate(R.layout.nfy_pay_activity_po_mini_series, container, true)
        tvTitleView = container.findViewById(R.id.tvTitle)
        tvDesc = container.findViewById(R.id.tvDesc)
        tvProvider = container.findViewById(R.id.tvProvider)
        tvPayMoney = container.findViewById(R.id.tv_pay_money)
        tvAccount = container.findViewById(R.id.tvAccount)
        ivQrCodeView = container.findViewById(R.id.iv_pay_code_view)
        qrCodeLoadingView = container.findViewById(R.id.view_qrcode_loading)

        val tvServiceAgreementView: TextView = container.findViewById(R.id.tv_service_agreement_view)!!
        tvServiceAgreementView.setOnClickListener {
            reportClickPanel("服务协议", "")
            WebActivity.start(ServiceCenter.getService(IAppConfig::class.java).getAppConfig("pay_service_agreement_url"))
        }

        container.findViewById<TextView>(R.id.tv_help_center_view)!!.setOnClickListener {
            reportClickPanel("帮助中心", "")
            WebActivity.start(ServiceCenter.getService(IAppConfig::class.java).getAppConfig("pay_help_center_url"))

        }
        container.findViewById<TextView>(R.id.tv_order_info_view)!!.setOnClickListener {
            reportClickPanel("订购信息", "")
            MyBoughtActivity.start(activity)
        }


        // Focus leaving the list downward jumps to the service agreement link;
        // `needCheckDirection` limits this handling to `FOCUS_DOWN`.
        initListView(container).setFocusedCallback(object : TvRecyclerView.OnFocusCallbackAdapter() {
            override fun needCheckDirection(direction: Int) = direction == View.FOCUS_DOWN
            override fun onFocusedOut(direction: Int) {
                tvServiceAgreementView.requestFocus()
            }
        })


        // The helper is attached before the request so it can show the loading and error states
        // for it.
        mStateHelper.attach2View(container)
        presenter?.request()
    }

    fun onDestroy() {
        presenter?.onDestroy()
    }

    /**
     * OK is consumed only in the error state, where it shows loading and reloads products; Back
     * finishes the host; anything else returns false so default handling continues.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (UniversalClickUtil.isOKKeyPress(keyCode)) {
            if (mStateHelper.isErrorState()) {
                mStateHelper.showLoading()
                presenter?.request()
                return true
            }
        } else if (UniversalClickUtil.isBackKeyPress(keyCode)) {
            activity.finish()
            return true
        }
        return false
    }

    fun onLoadError(position: Int, error: DataException) {
        // The failure is recorded even for a row that is no longer selected, but only the selected
        // row's UI reacts to it.
        errorPosition = position

        if (currentSelectPosition != position) {
            return
        }
        qrCodeLoadingView?.let {
            (it.parent as View).setBackgroundResource(R.drawable.bg_no_available_code)
            it.cancelAnimation()
        }

        val cause = error.cause
        // The server message is shown only when the `WupError` code is positive and the attached
        // response is a pay-order response with a non-empty `sMessage`; every other failure gets
        // the generic retry toast.
        if (cause is WupError) {
            val i = cause.mCode
            val data = cause.mResponse
            if (i > 0 && data is CreateNFTVVideoCollectionPayOrderRsp) {
                if (!FP.empty(data.sMessage)) {
                    TvToast.text(data.sMessage)
                    return
                }
            }
        }
        TvToast.text("服务器繁忙，按OK键请重试")
    }

    fun onLoadQrcode(qrCode: Bitmap, position: Int) {
        // The answer for row 0, the row focused automatically after loading, ends the helper's
        // loading state even if the user has already moved on; a failure at row 0 does not.
        if (position == 0) {
            mStateHelper.hideLoading()
        }
        if (currentSelectPosition != position) {
            return
        }
        ivQrCodeView?.setImageBitmap(qrCode)
        // Once a code is shown, the loader stops and hides, and its parent gets the placeholder
        // background again.
        qrCodeLoadingView?.let {
            (it.parent as View).setBackgroundResource(R.drawable.bg_no_available_code)
            it.cancelAnimation()
            it.visibility = View.GONE
        }
    }

    /**
     * A successful payment just closes the host activity.
     */
    fun onPaySuccess() {
        activity.finish()
    }

    fun onResume() {
    }


}
