/*
 * Drives the home-screen login entry, which shows either a static avatar-and-name layout or a
 * rotating TVViewSwitcher of hint texts. initView wires the focus and click handlers and then
 * calls checkLoginStatus, which picks a layout from the login state and showTaskView. When the
 * user is logged in and the task view is on, requestLoginHint fetches the sign-task entry, and
 * onEntryRefresh rebuilds or updates the switcher from it. Login, logout and user-info events post
 * delayed main-thread runnables, which onDestroy removes. reportTipsType is derived from the
 * response status and sent with every show and click report.
 */
package com.dallevex.nftv.user.login

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.duowan.HUYA.GetNFTVUserSignTaskEntryRsp
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper
import com.dallevex.nftv.ui.view.TVViewSwitcher
import com.dallevex.nftv.ui.widget.TvCircleImageView
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import app.core.ActivityRouter
import app.core.GlobalState
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.ui.tv.utils.AnimUtils

/**
 * 登录按钮助手
 */
class LoginViewButtonHelper {

    /**
     * Set only in initView. Building switcher children uses it, so initView must run before any
     * layout build.
     */
    private lateinit var activity: Activity
    private var viewSwitcher: TVViewSwitcher? = null
    /**
     * tvUserName and ivUserAvatar are assigned only when initViewSwitcher builds the logged-in
     * first child; otherwise they stay null and the switcher branch of updateUserCenterLayout
     * writes nothing.
     */
    private var tvUserName: TextView? = null
    private var ivUserAvatar: TvCircleImageView? = null
    /**
     * Shown whenever the switcher is hidden; hideViewSwitcher and showViewSwitcher always toggle
     * the two as a pair.
     */
    private var otherAvatarLayout: View? = null

    //当前切换器状态是不是登录
    private var currentStateIsLogin = false
    /**
     * Points at the prize text child so onEntryRefresh can change its text in place without
     * rebuilding the switcher.
     */
    private var tvDesc: TextView? = null
    private var loginHintText1 = ""
    private var loginHintText2 = ""
    /**
     * Takes values 0, 1 or 2 from rsp.iStatus (status 0 gives 0, status 1 gives 2, any other gives
     * 1); reset to 0 on logout and when there is no prize data.
     */
    private var reportTipsType = 0

    // 第一次onResume不处理
    private var firstResume = true

    /**
     * Both hint strings are read once at construction, so dynamic config changes made later do not
     * reach this instance.
     */
    init {
        //动态配置
        loginHintText1 =
            ServiceCenter.getService(IDynamicConfigModule::class.java).getString(
                "key_login_button_hint_1",
                "登录抽iPhone"
            )

        loginHintText2 =
            ServiceCenter.getService(IDynamicConfigModule::class.java).getString(
                "key_login_button_hint_2",
                "登录领取积分"
            )
    }

    fun initView(activity: Activity, container: View) {
        this.activity = activity
        val loginEntry = container.findViewById<View>(R.id.entry_login)
        // The non-null assertion throws if the container has no R.id.entry_login view.
        viewSwitcher = loginEntry!!.findViewById(R.id.vs_login)
        otherAvatarLayout = loginEntry!!.findViewById(R.id.user_other_layout)

        // Registers the view with the preview player only on gaining focus, but scales it on both
        // gain and loss.
        loginEntry!!.setOnFocusChangeListener { view: View, b: Boolean ->
            if (b) {
                HomePreviewPlayerHelper.setFocusView(view)
            }
            AnimUtils.scaleView(view, b)
        }

        // The click report reads the login state at click time, together with whatever tips type
        // the last refresh set.
        loginEntry!!.setOnClickListener { view ->
            ActivityRouter.openUserCenter(activity, true)
            //点击上报
            val isLogin = ServiceCenter.getService(ILoginModule::class.java).isLogin()
            ReportUtil2.reportEventWithTwoProperties(
                "click/signin",
                "state", (if (isLogin) 1 else 0).toString(),
                "tips_type", reportTipsType.toString()
            )
        }
        // Runs last so that the listeners and view references are already in place.
        checkLoginStatus()

    }

    /**
     * Removes pending delayed runnables so that none touches the views after the host is
     * destroyed.
     */
    fun onDestroy() {
        BaseApp.removeRunOnMainThread(logoutRunnable)
        BaseApp.removeRunOnMainThread(loginSuccessRunnable)
        BaseApp.removeRunOnMainThread(userInfoRunnable)
    }

    fun onLoginSuccess() {
        KLog.info(TAG, "onLoginSuccess")
        // Applied after 1500 ms; the runnable itself decides between requesting the hint and
        // showing the static layout.
        BaseApp.runOnMainThreadDelayed(loginSuccessRunnable, 1500)
    }


    fun onGetUserInfoResult() {
        BaseApp.runOnMainThreadDelayed(userInfoRunnable, 1500)
    }

    fun onLogout() {
        KLog.info(TAG, "onLogout")
        BaseApp.runOnMainThreadDelayed(logoutRunnable, 1500)
        // The tips type resets at once, while the layout change waits for the delayed runnable.
        reportTipsType = 0
    }


    /**
     * The first resume is skipped because checkLoginStatus has already reported. Later, if the
     * pending flag is set and the user is now logged in, the flag is cleared and the hint is
     * re-requested (onEntryRefresh then reports); otherwise only a show event is sent.
     */
    fun onResume() {
        if (firstResume) {
            firstResume = false
        } else {
            firstResume = false
            //如果有标志位是去登陆，登陆成功后更新上报
            if (GlobalState.isPendingFlag() && ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
                GlobalState.setPendingFlag(false)
                if (showTaskView()) {
                    requestLoginHint()
                } else {
                    reportShowEvent()
                }
            } else {
                reportShowEvent()
            }
        }
    }

    /**
     * With the task view on, rebuilds the switcher in logged-out form after a 10 ms delay instead
     * of 1050 ms.
     */
    private val logoutRunnable = Runnable {
        if (showTaskView()) {
            refreshLayout(false, "", false)
        } else {
            hideViewSwitcherStatus()
        }
    }

    private val loginSuccessRunnable = Runnable {
        if (showTaskView()) {
            requestLoginHint()
        } else {
            hideViewSwitcherStatus()
        }
    }

    private val userInfoRunnable = Runnable {
        updateUserCenterLayout()
    }

    /**
     * Every branch reports a show event except logged-in with the task view on, where
     * onEntryRefresh reports once the request returns. Logged out with the task view on builds the
     * two hint texts at once, without a request.
     */
    private fun checkLoginStatus() {
        KLog.info(TAG, "checkLoginStatus")
        //刷新UI
        val isLogin = ServiceCenter.getService(ILoginModule::class.java).isLogin()
        if (isLogin) {
            if (showTaskView()) {
                requestLoginHint()
            } else {
                hideViewSwitcherStatus()
                //登录上报
                reportShowEvent()
            }
        } else {
            if (showTaskView()) {
                showViewSwitcher()
                initViewSwitcher(false, "")
            } else {
                hideViewSwitcherStatus()
            }
            //登录上报
            reportShowEvent()
        }
    }

    private fun hideViewSwitcher() {
        resetViewSwitcher()
        viewSwitcher?.visibility = View.GONE
        otherAvatarLayout?.visibility = View.VISIBLE
    }

    /**
     * The default false lets updateUserCenterLayout pick its target from showTaskView alone.
     */
    private fun hideViewSwitcherStatus(userOtherLayout: Boolean = false) {
        hideViewSwitcher()
        updateUserCenterLayout(userOtherLayout)
    }

    /**
     * The factory lambda increments index on each call. For example, isLogin=true with prizeText
     * "x" yields the user layout and then a TextView with "x"; isLogin=false yields loginHintText1
     * and then loginHintText2; isLogin=true with empty text requests a single child.
     */
    private fun initViewSwitcher(isLogin: Boolean, prizeText: String?) {
        currentStateIsLogin = isLogin
        //有登陆无领奖的状态要特判
        val isOnlyText = isLogin && prizeText.isNullOrEmpty()
        // Starts at -1 so the first increment gives 0.
        var index = -1
        viewSwitcher?.initView(
            {
                index++
                if (isLogin && index == 0) {
                    LayoutInflater.from(activity)
                        .inflate(R.layout.user_other_layout, viewSwitcher, false).apply {
                            tvUserName = findViewById(R.id.tv_name)
                            ivUserAvatar = findViewById(R.id.iv_avatar)
                            // Fills the name and avatar views that were just assigned above.
                            updateUserCenterLayout()
                        }
                } else {
                    TextView(activity).apply {
                        if (isLogin) {
                            tvDesc = this
                            this.text = prizeText
                        } else {
                            if (index == 0) {
                                this.text = loginHintText1
                            } else {
                                this.text = loginHintText2
                            }
                        }
                        setLayoutParams(
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                        gravity = Gravity.CENTER
                        val padding =
                            BaseApp.gContext.getResources()
                                .getDimensionPixelSize(R.dimen.dp_20)
                        setPadding(padding, 0, padding, 0)
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            BaseApp.gContext.getResources()
                                .getDimensionPixelSize(R.dimen.ts_26).toFloat()
                        )
                        setTextColor(
                            BaseApp.gContext.getResources()
                                .getColorStateList(R.color.tv_selector)
                        )
                        // Lets the color selector follow the focus state of the parent entry.
                        isDuplicateParentStateEnabled = true
                    }
                }
            },
            if (isOnlyText) 1 else 2
        )
    }

    /**
     * Order matters: with the task view off, the static layout is shown even when logged out; with
     * it on, logged-out calls change nothing. A null rsp arrives from a request error.
     */
    private fun onEntryRefresh(rsp: GetNFTVUserSignTaskEntryRsp?) {
        val isLogin = ServiceCenter.getService(ILoginModule::class.java).isLogin()
        val showTaskView = showTaskView()
        KLog.info(
            TAG,
            "onEntryRefresh, isLogin=$isLogin, currentStateIsLogin=$currentStateIsLogin, showTaskView=$showTaskView"
        )
        if (!showTaskView) {
            //如果不显示任务，则显示默认状态
            hideViewSwitcherStatus()
            return
        }
        if (!isLogin) {
            //未登录不处理
            return
        }
        val switcher = viewSwitcher ?: return
        if (rsp != null) {
            reportTipsType = when (rsp.iStatus) {
                0 -> {
                    0
                }

                1 -> {
                    2
                }

                else -> {
                    1
                }
            }
            // currentStateIsLogin true means the switcher was already built in logged-in form, so
            // it is adjusted rather than rebuilt.
            if (currentStateIsLogin) {
                if (rsp.iStatus == 0) {
                    reportTipsType = 0
                    //完成已领取
                    switcher.stop()
                    //切换到登录状态
                    if (switcher.displayedChild == 0) {
                        //如果是第一个View
                    } else {
                        // Status 0 stops rotation and steps back to the first child, the user
                        // layout.
                        switcher.showPrevious()
                    }
                } else {
                    //登录状态下有领奖数据
                    reportTipsType = if (rsp.iStatus == 1) {
                        2
                    } else {
                        1
                    }
                    // A one-child switcher has no prize TextView, so it is rebuilt (after 1050 ms)
                    // with the prize text.
                    if (switcher.childCount < 2) {
                        // Built without a prize child, so it is rebuilt with the prize text.
                        refreshLayout(true, rsp.sDesc)
                    } else {
                        // Otherwise the text is updated in place and rotation restarts.
                        tvDesc?.text = rsp.sDesc
                        switcher.stop()
                        switcher.restart()
                    }
                }
            } else {
                // The switcher was in logged-out form. Status 0 rebuilds with empty text, giving
                // one child; any other status rebuilds with the prize text, giving two.
                if (rsp.iStatus == 0) {
                    //完成已领取
                    refreshLayout(true, "")
                } else {
                    //有领奖数据
                    refreshLayout(true, rsp.sDesc)
                }
            }
            //登录上报
            reportShowEvent()
        } else {
            // On error, an existing logged-in layout is kept as is and only reported.
            if (currentStateIsLogin) {
                //登录上报
                reportShowEvent()
                if (switcher.childCount > 0) {
                    return
                }
            } else {
                // On error from logged-out form, builds the logged-in layout without a prize.
                reportTipsType = 0
                refreshLayout(true, "")
                //登录上报
                reportShowEvent()
            }
        }
    }

    /**
     * Clears and shows the switcher at once, but builds only if it is still empty when the delayed
     * callback runs. For example, refreshLayout(true, "a") followed within 1050 ms by
     * refreshLayout(false, "", false) builds the logged-out form after 10 ms, and the first
     * callback then finds children and skips.
     */
    private fun refreshLayout(isLogin: Boolean, prizeText: String?, needDelay: Boolean = true) {
        resetViewSwitcher()
        showViewSwitcher()
        viewSwitcher?.postDelayed({
            val count = viewSwitcher?.childCount ?: 0
            if (count > 0) {
                return@postDelayed
            }
            initViewSwitcher(isLogin, prizeText)
        }, if (needDelay) 1050L else 10L)
    }

    private fun reportShowEvent() {
        val isLogin = ServiceCenter.getService(ILoginModule::class.java).isLogin()
        ReportUtil2.reportEventWithTwoProperties(
            "show/signin",
            "state", (if (isLogin) 1 else 0).toString(),
            "tips_type", reportTipsType.toString()
        )
    }

    private fun requestLoginHint() {
        showViewSwitcher()
        // Both outcomes go to onEntryRefresh; an error passes null, which takes its error branch.
        object : NFTVUiWupFunction.GetNFTVUserSignTaskEntry() {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "requestLoginHint", error)
                onEntryRefresh(null)
            }

            override fun onResponse(response: GetNFTVUserSignTaskEntryRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.info(TAG, "requestLoginHint success:$response")
                onEntryRefresh(response)
            }

            override fun needPrintEntity(): Boolean {
                return true
            }

        }.execute()
    }

    /**
     * Stops rotation, cancels and hides the current view's animation, and removes all children,
     * leaving childCount at 0, which the refreshLayout callback checks.
     */
    private fun resetViewSwitcher() {
        val switcher = viewSwitcher ?: return
        switcher.stop()
        switcher.currentView?.animation?.cancel()
        switcher.currentView?.visibility = View.GONE
        switcher.currentView?.clearAnimation()
        switcher.removeAllViews()
    }

    /**
     * Queried fresh on each call and logged, so its result can change between calls.
     */
    private fun showTaskView(): Boolean {
        val showTaskView = DayTaskHelper.showTaskView()
        KLog.info(TAG, "showTaskView=$showTaskView")
        return showTaskView
    }

    private fun showViewSwitcher() {
        viewSwitcher?.visibility = View.VISIBLE
        otherAvatarLayout?.visibility = View.GONE
    }

    /**
     * When logged in, this needs both userBase and tUserBase to be non-null, or nothing changes.
     * It writes to the static layout when the task view is off or userOtherLayout is true, and
     * otherwise to the switcher's user child. When logged out, it sets the login text and hides
     * the avatar.
     */
    private fun updateUserCenterLayout(userOtherLayout: Boolean = false) {
        //更新用户信息
        if (ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
            val userInfo =
                ServiceCenter.getService(IUserInfoModule::class.java).userBase ?: return
            if (userInfo.tUserBase == null) {
                return
            }
            //登录成功的情况下
            if (!showTaskView() || userOtherLayout) {
                otherAvatarLayout?.findViewById<TextView>(R.id.tv_name)?.text = userInfo.tUserBase.sNickName
                val ivOtherAvatar = otherAvatarLayout?.findViewById<TvCircleImageView>(R.id.iv_avatar)
                ivOtherAvatar?.visibility = View.VISIBLE
                // Falls back to the app context when the switcher's user child has not been built.
                ivOtherAvatar?.display(
                    ivUserAvatar?.context ?: BaseApp.gContext,
                    userInfo.tUserBase.sAvatarUrl
                )

            } else {
                tvUserName?.text = userInfo.tUserBase.sNickName
                ivUserAvatar?.display(
                    ivUserAvatar?.context ?: BaseApp.gContext,
                    userInfo.tUserBase.sAvatarUrl
                )
            }
        } else {
            otherAvatarLayout?.findViewById<TextView>(R.id.tv_name)?.text = "登录"
            otherAvatarLayout?.findViewById<View>(R.id.iv_avatar)?.visibility = View.GONE
        }
    }

    companion object {

        private const val TAG = "LoginViewButtonHelper"
    }
}
