/*
 * Drives a daily sign-in and task panel inside the login layout, enabled by a dynamic config flag.
 * initView binds the views and starts a WUP request, and setDataView fills the score, the seven
 * sign-reward days and two task rows from the response. The response is kept in a field that the
 * click handlers and exposure reporting read later. Exchange, sign and receive clicks slide in a
 * QR-code container whose code is built off the main thread. Back while it is visible slides it
 * out and reloads the panel, and each load tells viewHelper.onTaskResult which view ids to use for
 * focus, or -1,-1 when nothing is shown.
 */
package com.dallevex.nftv.user.login

import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import app.core.ActivityUtils
import app.core.CountFormatter
import app.core.ListSafeOps
import com.dallevex.nftv.util.QRCodeCreator
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.GetNFTVUserSignTaskPanelRsp
import com.duowan.HUYA.NFTVUserTaskInfo
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.nftv.wup.wupfunction.WupFunction
import com.dallevex.router.Router

/**
 * All view fields stay null until initView finds them, so the other methods treat every view as
 * nullable.
 */
class DayTaskHelper(private val viewHelper: LoginStatusViewHelper) {

    /**
     * Read once at construction from "key_user_center_task_enable" (default true); later config
     * changes do not affect this instance.
     */
    private val showView = Companion.showTaskView()
    private var taskLayout: View? = null
    private var scrollHideTaskView = true
    /**
     * Last non-null panel response. A failed request does not clear it, so the click handlers keep
     * acting on the previous data.
     */
    private var response: GetNFTVUserSignTaskPanelRsp? = null

    // 加载
    private var ivLoading: View? = null

    // 积分
    private var tvCurrentScore: TextView? = null
    private var tvPanelDesc: TextView? = null

    // 签到
    private var receiveLayout: View? = null
    private var tvReceiveDay: TextView? = null
    private var btnReceiveDay: TextView? = null
    /**
     * Meant to hold the seven day-item views in order, so that view i is paired with vSign entry i
     * in setDayItemView.
     */
    private var vDayItemList: List<View> = ArrayList(7)

    // 任务
    private var vTaskChildLayout: View? = null

    // 直播
    private var vLiveLayout: View? = null
    private var tvTaskLive: TextView? = null
    private var tvTaskLiveCoin: TextView? = null
    private var ivTaskLive: TvImageView? = null
    private var btnTaskLive: TextView? = null

    // 视频
    private var vVideoLayout: View? = null
    private var tvTaskVideo: TextView? = null
    private var tvTaskVideoCoin: TextView? = null
    private var ivTaskVideo: TvImageView? = null
    private var btnTaskVideo: TextView? = null

    // 二维码
    private var vQrCodeContainer: View? = null
    private var tvQrCodeTitle: TextView? = null
    private var ivQrCode: TvImageView? = null

    // 内容
    private var contentScrollView: View? = null


    /**
     * True from refreshTask until the slide-out animation ends, so repeated back presses cannot
     * start a second slide-out or a second reload.
     */
    private var isAnimating = false

    /**
     * Returns true to consume the key. While the QR container is visible, every key is swallowed,
     * and only back starts closing it, and only if no close is already running. If the panel is
     * disabled or the container is not visible, it returns false and the caller handles the key.
     */
    fun handOnKeyDown(keyCode: Int): Boolean {
        if (showView) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val container = vQrCodeContainer
                if (container != null && container.visibility == View.VISIBLE) {
                    if (!isAnimating) {
                        // 二维码页面返回
                        refreshTask()
                    }
                    return true
                }
            } else {
                val container = vQrCodeContainer
                if (container != null && container.visibility == View.VISIBLE) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 任务曝光上报
     */
    private fun checkReportTaskShow() {
        // Exposure covers at most the first two tasks: task 0 is paired with the live row's button
        // text and task 1 with the video row's, matching the indices setTaskView used to fill
        // those rows.
        val rsp = response ?: return
        val vTask = rsp.vTask
        if (vTask == null || vTask.isEmpty()) {
            return
        }
        val info0 = ListSafeOps.get(vTask, 0, null) ?: return
        // setTaskView has just written this text, so the reported status matches what is on
        // screen, for example "去完成" when progress is below target.
        val text1 = btnTaskLive?.text ?: ""
        reportTask(false, info0, text1.toString())
        if (vTask.size <= 1) {
            return
        }
        val info1 = ListSafeOps.get(vTask, 1, null) ?: return
        val text2 = btnTaskVideo?.text ?: ""
        reportTask(false, info1, text2.toString())
    }

    /**
     * When the panel is disabled, only the loading and scroll views are looked up; loading is
     * hidden, -1,-1 is reported and no request is sent. Otherwise the !! lookups below throw if
     * the layout lacks these ids.
     */
    fun initView(loginLayout: View) {
        taskLayout = loginLayout.findViewById(R.id.vLayoutTask)
        ivLoading = loginLayout.findViewById(R.id.ivLoading)
        contentScrollView = loginLayout.findViewById(com.dallevex.sdk.R.id.scrollView)
        if (!showView) {
            hideLoading()
            viewHelper.onTaskResult(-1,-1)
            return
        }
        val layout = taskLayout!!
        tvCurrentScore = layout.findViewById(R.id.tvCurrentScore)
        tvPanelDesc = layout.findViewById(R.id.tvPanelDesc)
        val btnExchange = layout.findViewById<View>(R.id.btnExchange)
        UniversalClickUtil.setOnClickListener(btnExchange) {
            // The click does nothing before a response arrives or when sPointAction is empty;
            // otherwise it opens a QR code for that action.
            val url = response?.sPointAction ?: ""
            if(url.isEmpty()){
                return@setOnClickListener
            }
            showQrCodeLayout(url)
            ReportUtil2.reportEventWithPageLocation("click/daily_taskcenter_exchange", "个人主页", "每日任务")
        }

        receiveLayout = layout.findViewById(R.id.vLayoutReceive)
        val receiveLayout = receiveLayout!!
        // The sign row takes focus straight away, before any data has loaded.
        receiveLayout.requestFocus()
        UniversalClickUtil.setOnClickListener(receiveLayout) {
            // The click is ignored without sign data, once iIsSignedToday is 1, or when sAction is
            // empty.
            val sign = response?.tSign ?: return@setOnClickListener
            if (sign.iIsSignedToday == 1) {
                return@setOnClickListener
            }
            val action = sign.sAction ?: ""
            if(action.isEmpty()){
                return@setOnClickListener
            }
            showQrCodeLayout(action)
            ReportUtil2.reportEventFull("click/daily_taskcenter_sign", "个人主页", "每日任务",
                "sign_days", sign.iContinuousDayNum.toString()
            )
        }
        tvReceiveDay = receiveLayout.findViewById(R.id.tvReceiveDay)
        btnReceiveDay = receiveLayout.findViewById(R.id.btnReceiveDay)

        // The seven day views are placed at indices 0 to 6, the same indices setDayItemView uses
        // to look up vSign.
        ListSafeOps.add(vDayItemList, 0, receiveLayout.findViewById<View>(R.id.vDayItem1))
        ListSafeOps.add(vDayItemList, 1, receiveLayout.findViewById<View>(R.id.vDayItem2))
        ListSafeOps.add(vDayItemList, 2, receiveLayout.findViewById<View>(R.id.vDayItem3))
        ListSafeOps.add(vDayItemList, 3, receiveLayout.findViewById<View>(R.id.vDayItem4))
        ListSafeOps.add(vDayItemList, 4, receiveLayout.findViewById<View>(R.id.vDayItem5))
        ListSafeOps.add(vDayItemList, 5, receiveLayout.findViewById<View>(R.id.vDayItem6))
        ListSafeOps.add(vDayItemList, 6, receiveLayout.findViewById<View>(R.id.vDayItem7))

        vTaskChildLayout = layout.findViewById(R.id.vLayoutTaskChild)

        vLiveLayout = layout.findViewById(R.id.vLayoutZhiBoRen)
        val vLiveLayout = vLiveLayout!!
        tvTaskLive = vLiveLayout.findViewById(R.id.tvTaskLive)
        tvTaskLiveCoin = vLiveLayout.findViewById(R.id.tvTaskLiveCoin)
        ivTaskLive = vLiveLayout.findViewById(R.id.ivTaskLive)
        btnTaskLive = vLiveLayout.findViewById(R.id.btnTaskLive)
        // The live row shows vTask[0] and the video row shows vTask[1], so each row passes that
        // index to doTask.
        UniversalClickUtil.setOnClickListener(vLiveLayout) {
            doTask(0)
        }

        vVideoLayout = layout.findViewById(R.id.vLayoutShiPinJia)
        val vVideoLayout = vVideoLayout!!
        tvTaskVideo = vVideoLayout.findViewById(R.id.tvTaskVideo)
        tvTaskVideoCoin = vVideoLayout.findViewById(R.id.tvTaskVideoCoin)
        ivTaskVideo = vVideoLayout.findViewById(R.id.ivTaskVideo)
        btnTaskVideo = vVideoLayout.findViewById(R.id.btnTaskVideo)
        UniversalClickUtil.setOnClickListener(vVideoLayout) {
            doTask(1)
        }

        vQrCodeContainer = loginLayout.findViewById(R.id.vLayoutQrCodeContainer)
        tvQrCodeTitle = vQrCodeContainer?.findViewById(R.id.tvPopupQrTitle)
        ivQrCode = vQrCodeContainer?.findViewById(R.id.ivPopupQr)

        // The request is sent last so its callbacks find every view already bound.
        requestTaskPanel()
    }

    
    /**
     * Each call builds and executes a new request object. A response goes to setDataView and an
     * error becomes setDataView(null). fromCache is ignored, so cached and fresh responses render
     * the same way.
     */
    private fun requestTaskPanel() {
        object : NFTVUiWupFunction.GetNFTVUserSignTaskPanel() {
            override fun needPrintEntity(): Boolean {
                return ArkValue.debuggable()
            }
            /**
             * Entities are printed only in debuggable builds.
             */
            override fun onResponse(rsp: GetNFTVUserSignTaskPanelRsp?, fromCache: Boolean) {
                super.onResponse(rsp, fromCache)
                setDataView(rsp)
            }
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error("DayTaskHelper", "requestTaskPanel", error)
                setDataView(null)
            }
        }.execute()
    }

    private fun setDataView(rsp: GetNFTVUserSignTaskPanelRsp?) {
        // On failure, -1,-1 is reported only while the panel is not yet visible, so an error
        // during a refresh keeps the previous content and focus ids.
        if (rsp == null) {
            hideLoading()
            val taskLayout = taskLayout
            if (taskLayout != null && taskLayout.visibility != View.VISIBLE) {
                viewHelper.onTaskResult(-1,-1)
            }
            return
        }
        response = rsp

        // 积分
        tvCurrentScore?.text = "当前积分：${CountFormatter.formatCount(rsp.iPointCount.toLong())}"
        tvPanelDesc?.text = rsp.sDesc

        // 签到
        setDayItemView(rsp)

        // 任务列表
        val liveTask = setLiveTask(rsp)
        val videoTask = setVideoTask(rsp)
        // Focus ids passed on: (live, video) when the video row shows, (live, live) when only the
        // live row shows (for example a one-task list), and the sign row twice when neither shows.
        if (liveTask || videoTask) {
            if (videoTask) {
                viewHelper.onTaskResult(R.id.vLayoutZhiBoRen, R.id.vLayoutShiPinJia)
            } else {
                viewHelper.onTaskResult(R.id.vLayoutZhiBoRen, R.id.vLayoutZhiBoRen)
            }
        } else {
            val receiveLayout = receiveLayout
            // With no task rows, the sign row loses its down-focus target and the task block is
            // hidden, so D-pad focus stops at the sign row.
            receiveLayout?.setNextFocusDownId(View.NO_ID)
            vTaskChildLayout?.visibility = View.GONE
            viewHelper.onTaskResult(R.id.vLayoutReceive, R.id.vLayoutReceive)
        }
        // Loading is hidden and the panel shown only after every row is filled; exposure is
        // reported last so the button texts are final.
        hideLoading()
        taskLayout?.visibility = View.VISIBLE
        // 任务曝光上报
        checkReportTaskShow()
    }

    /**
     * 签到
     */
    private fun setDayItemView(rsp: GetNFTVUserSignTaskPanelRsp) {
        // A missing tSign hides the whole sign row and skips its exposure report.
        val sign = rsp.tSign
        if (sign == null) {
            // 签到为异常数据，隐藏签到整条布局
            receiveLayout?.visibility = View.GONE
            return
        }
        // Exposure state: "receive" when iIsSignedToday is 0, and "received" for any other value.
        var reportState: String? = null
        tvReceiveDay?.text = "${sign.iContinuousDayNum} 天"
        if (sign.iIsSignedToday == 0) {
            btnReceiveDay?.alpha = 1.0f
            btnReceiveDay?.text = "领取"
            reportState = "receive"
        } else {
            btnReceiveDay?.alpha = 0.4f
            btnReceiveDay?.text = "今日已领"
            reportState = "received"
        }
        // 每日奖品列表
        val vSign = sign.vSign
        if (vSign.isNullOrEmpty()) {
            receiveLayout?.findViewById<View>(R.id.vLayoutSignReward)?.visibility = View.GONE
        } else {
            receiveLayout?.findViewById<View>(R.id.vLayoutSignReward)?.visibility = View.VISIBLE
            val iconColor = BaseApp.gContext.resources.getColor(R.color.color_FFF59906)
            val textGrayColor = BaseApp.gContext.resources.getColor(R.color.color_ACADB1)
            // Walks all seven day views. A view with no vSign entry at its index is hidden, so a
            // five-entry vSign hides days 6 and 7.
            for ((index, itemLayout) in vDayItemList.withIndex()) {
                val ivSignIcon = itemLayout.findViewById<TvImageView>(R.id.ivSignIcon)
                val tvSignScore = itemLayout.findViewById<TextView>(R.id.tvSignScore)
                val tvSignDay = itemLayout.findViewById<TextView>(R.id.tvSignDay)
                val itemSign = ListSafeOps.get(vSign, index, null)
                if (itemSign == null) {
                    itemLayout.visibility = View.GONE
                } else {
                    tvSignDay!!.text = itemSign.sDesc
                    val vAward = itemSign.vAward
                    if (vAward.isNullOrEmpty()) {
                        itemLayout.visibility = View.GONE
                    } else {
                        // Only the first award of a day is shown, as its icon and "+count".
                        val award = ListSafeOps.get(vAward, 0, null)
                        if (award != null) {
                            ivSignIcon!!.display(award.sIcon)
                            tvSignScore!!.text = "+${award.iCount}"
                        }
                    }
                    // iStatus 1 shows the highlight colour at full opacity, 2 shows grey dimmed to
                    // 0.4, and any other value shows grey at full opacity.
                    when (itemSign.iStatus) {
                        1 -> {
                            tvSignScore!!.setTextColor(iconColor)
                            tvSignDay!!.setTextColor(iconColor)
                            itemLayout.alpha = 1.0f
                        }
                        2 -> {
                            tvSignScore!!.setTextColor(textGrayColor)
                            tvSignDay!!.setTextColor(textGrayColor)
                            itemLayout.alpha = 0.4f
                        }
                        else -> {
                            tvSignScore!!.setTextColor(textGrayColor)
                            tvSignDay!!.setTextColor(textGrayColor)
                            itemLayout.alpha = 1.0f
                        }
                    }
                    itemLayout.visibility = View.VISIBLE
                }
            }
        }
        // The sign row is shown and its exposure reported on every successful load, refreshes
        // included.
        receiveLayout?.visibility = View.VISIBLE
        ReportUtil2.reportEventFull("show/daily_taskcenter_sign", "个人主页", "每日任务",
            "state", reportState)
    }

    /**
     * 设置直播任务
     */
    private fun setLiveTask(rsp: GetNFTVUserSignTaskPanelRsp): Boolean {
        return setTaskView(vLiveLayout, tvTaskLive, tvTaskLiveCoin, ivTaskLive, btnTaskLive, rsp, 0)
    }

    /**
     * 设置视频任务
     */
    private fun setVideoTask(rsp: GetNFTVUserSignTaskPanelRsp): Boolean {
        return setTaskView(vVideoLayout, tvTaskVideo, tvTaskVideoCoin, ivTaskVideo, btnTaskVideo, rsp, 1)
    }

    /**
     * Fills one task row from vTask[index] and returns true only when the row ends up visible. A
     * list too short for the index or a null entry hides the row and makes it unfocusable.
     */
    private fun setTaskView(
        taskLayout: View?,
        tvTaskTitle: TextView?,
        tvTaskReward: TextView?,
        ivTaskIcon: TvImageView?,
        btnTaskAction: TextView?,
        rsp: GetNFTVUserSignTaskPanelRsp,
        index: Int
    ): Boolean {
        val vTask = rsp.vTask
        // Size check before the lookup, so for a one-entry list index 1 returns false here.
        if (vTask.isNullOrEmpty() || vTask.size <= index) {
            taskLayout?.visibility = View.GONE
            setViewFocusable(taskLayout, false)
            return false
        }
        val itemTask = ListSafeOps.get(vTask, index, null)
        if (itemTask == null) {
            taskLayout?.visibility = View.GONE
            setViewFocusable(taskLayout, false)
            return false
        }
        tvTaskTitle?.text = itemTask.sTitle
        val vAward = itemTask.vAward
        if (vAward.isNullOrEmpty()) {
            tvTaskReward?.visibility = View.GONE
            ivTaskIcon?.visibility = View.GONE
        } else {
            tvTaskReward?.visibility = View.VISIBLE
            ivTaskIcon?.visibility = View.VISIBLE
            val award = ListSafeOps.get(vAward, 0, null)
            if (award != null) {
                tvTaskReward?.text = "+${award.iCount}"
                ivTaskIcon?.display(award.sIcon)
            }
        }
        // Button state: progress at or above target and not received shows "可领取" at full opacity,
        // already received shows "已领取" dimmed to 0.4, and anything else shows "去完成".
        if (itemTask.iProgress >= itemTask.iTarget) {
            if (itemTask.iHasReceived == 0) {
                btnTaskAction?.alpha = 1.0f
                btnTaskAction?.text = "可领取"
            } else {
                btnTaskAction?.alpha = 0.4f
                btnTaskAction?.text = "已领取"
            }
        } else {
            btnTaskAction?.alpha = 1.0f
            btnTaskAction?.text = "去完成"
        }
        // Focusability follows visibility so D-pad navigation skips hidden rows.
        setViewFocusable(taskLayout, true)
        taskLayout?.visibility = View.VISIBLE
        return true
    }

    /**
     * Sets both focus flags so the view is skipped in touch mode as well as in key navigation.
     */
    private fun setViewFocusable(v: View?, isFocusable: Boolean) {
        v?.isFocusable = isFocusable
        v?.isFocusableInTouchMode = isFocusable
    }

    /**
     * The flag is set before the animation starts and cleared in its end callback.
     */
    private fun refreshTask() {
        isAnimating = true
        hideAnimation()
    }

    private fun hideAnimation() {
        // Slides the container from its own position to one full width to the right over 500 ms.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.duration = 500L
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                // INVISIBLE keeps the container's layout space. The panel is requested again only
                // after the slide-out finishes.
                vQrCodeContainer?.visibility = View.INVISIBLE
                isAnimating = false
                requestTaskPanel()
            }
        })
        vQrCodeContainer?.startAnimation(animation)
    }

    /**
     * The title is replaced only when the config string is non-empty; otherwise the layout's text
     * stays.
     */
    private fun showQrCodeLayout(url: String) {
        val dynamicConfig = ServiceCenter.getService(IDynamicConfigModule::class.java)
        val tipTitle = dynamicConfig.getString("key_user_center_qrcode_title", "")
        if(!tipTitle.isNullOrEmpty()){
            tvQrCodeTitle?.text=tipTitle
        }
        // The slide-in starts at once. The bitmap, sized by dimen x260, is built on a background
        // thread and set on the main thread, so the old image shows until the new one arrives, and
        // a null result clears it.
        showAnimation()
        KHandlerThread.runAsync(Runnable {
            val qrCodeBitmap: Bitmap? = QRCodeCreator.createQRCode(
                url, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.x260), false
            )
            KHandlerThread.runOnMainThread {
                ivQrCode?.setImageBitmap(qrCodeBitmap)
            }
        })
    }

    private fun showAnimation() {
        // Slides in from one width to the right back to the resting place over 500 ms.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.duration = 500L
        animation.interpolator = AccelerateDecelerateInterpolator()
        vQrCodeContainer?.startAnimation(animation)
        // Visibility is set right after the animation starts, so handOnKeyDown already treats the
        // container as open during the slide-in.
        vQrCodeContainer?.visibility = View.VISIBLE
    }

    // 做任务
    private fun doTask(index: Int) {
        val rsp = response ?: return
        val vTask = rsp.vTask
        if (vTask.isNullOrEmpty()) {
            return
        }
        // Nothing happens before a response arrives or when the row's index has no task.
        val itemTask = ListSafeOps.get(vTask, index, null) ?: return
        if (itemTask.iProgress >= itemTask.iTarget) {
            // 任务完成，领取
            if (itemTask.iHasReceived == 0) {
                val receiveAction = itemTask.sToReceiveAction ?: ""
                if(receiveAction.isEmpty())
                    return
                showQrCodeLayout(receiveAction)
                reportTask(true, itemTask, "可领取")
            }
        } else {
            // 任务未完成，去完成
            val finishAction = itemTask.sToFinishAction ?: ""
            if(finishAction.isEmpty())
                return
            //0-直播 1-视频
            WupFunction.WupUIFunction.ReportUserTaskClickEvent(itemTask.iId).execute()
            Router.instance().send(Uri.parse(itemTask.sToFinishAction))
            reportTask(true, itemTask, "去完成")
            // 关闭页面
            val taskLayout = taskLayout
            if (taskLayout != null) {
                val activity = ActivityUtils.getActivity(taskLayout.context)
                // The hosting activity is found from the layout's context; when none is found, the
                // page stays open.
                activity?.finish()
            }
        }
    }

    /**
     * 任务上报
     */
    private fun reportTask(isClick:Boolean,itemTask:NFTVUserTaskInfo,currentBtnText:String) {
        // Sends "click/daily_taskcenter_task" or "show/daily_taskcenter_task" with the task id,
        // title and the given button text as the status.
        val props = JsonObject()
        props.addProperty("task_id",itemTask.iId)
        props.addProperty("task_name",itemTask.sTitle)
        props.addProperty("task_status",currentBtnText)
        ReportUtil2.reportEventWithPageAndProps((if(isClick) "click" else "show")+ "/daily_taskcenter_task", "个人主页", "每日任务", props)
    }

    /**
     * Swaps the loading view for the scroll content; this is called on success, on failure and
     * when the panel is disabled.
     */
    private fun hideLoading() {
        ivLoading?.visibility = View.GONE
        contentScrollView?.visibility = View.VISIBLE
    }

    /**
     * Returns the value captured at construction, unlike the companion method, which reads the
     * config on each call.
     */
    fun showTaskView(): Boolean {
        return showView
    }

    companion object {
        /**
         * Reads the flag fresh on every call and returns true when the key is unset.
         */
        fun showTaskView(): Boolean {
            val dynamicConfig = ServiceCenter.getService(IDynamicConfigModule::class.java)
            return dynamicConfig.getBoolean("key_user_center_task_enable", true)
        }
    }
}
