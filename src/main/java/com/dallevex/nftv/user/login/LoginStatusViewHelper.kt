/*
 * Builds and fills the logged-in panel of a user page: a ViewStub is inflated at most once, when
 * login is already known in initView, when a profile arrives while logged in, or when
 * showLoginState is called. The inflated layout gets account details, entry tiles for favorites,
 * history and help, optional activity images, settings and agreement links, and a cancel-account
 * button that is shown only when a dynamic config flag is on. A registered user-profile observer
 * writes avatar, nickname and account text into the panel, gated by the login flag that onLoginOut
 * clears. A DayTaskHelper shares this helper: it receives key events and the inflated layout, and
 * its showTaskView result decides where initial focus goes. onTaskResult then sets the tiles'
 * up-focus targets.
 */
package com.dallevex.nftv.user.login

import android.annotation.SuppressLint
import android.net.Uri
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.UserProfile
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.DependencyProperty
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.authentication.getAccount
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.widget.ITvImageView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.user.WebActivity
import com.dallevex.nftv.user.account.AccountCancelActivity
import com.dallevex.nftv.user.record.UserCollectAndHistoryActivity
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.router.Router
import app.core.ActivityRouter
import app.core.ReportUtil2
import app.core.SafeArrays
import app.core.GlobalState
import com.dallevex.oak.componentkit.service.ServiceCenter

class LoginStatusViewHelper(val fragment: Fragment) {
    private val dayTaskHelper: DayTaskHelper
    /**
     * Set from the login module in initView and in the profile observer, and cleared by onLoginOut. While it is false, profile
     * updates are ignored, so a profile arriving after logout cannot rebuild the panel.
     */
    private var mInLoginStatus: Boolean = false
    /**
     * Assigned in initView. If it is still null, initLoginStateLayout returns without building
     * anything, and every view field below stays null.
     */
    private var mLoginStateViewStub: ViewStub? = null
    /**
     * Non-null once the stub has been inflated. It is the guard that keeps the stub from being
     * inflated a second time, which a ViewStub does not allow.
     */
    private var mLoginLayout: View? = null
    /**
     * Attached to the logout button during inflation, so initView must set it first. Otherwise the
     * button gets a null listener.
     */
    private var logoutListener: View.OnClickListener? = null

    /**
     * 登录后显示布局成员变量
     */
    private var mUserIconSdv: ITvImageView? = null
    private var mUserNameTv: TextView? = null
    private var mUserAccount: TextView? = null
    private var mSMAccount: TextView? = null
    /**
     * The tile fields stay null until inflation. Because of that, onTaskResult's safe calls do
     * nothing before the panel exists.
     */
    private var vMyFavorite: View? = null
    private var vMyHistory: View? = null
    private var vMyHelp: View? = null

    init {
        dayTaskHelper = DayTaskHelper(this)
    }


    /**
     * Key events go only to the day-task helper, and its return value is passed back unchanged.
     */
    fun handOnKeyDown(keyCode: Int): Boolean {
        return dayTaskHelper.handOnKeyDown(keyCode)
    }


    /**
     * If the user is already logged in, the panel is built at once. Otherwise the profile observer
     * or showLoginState builds it later.
     */
    fun initView(layout: View, listener: View.OnClickListener) {
        this.logoutListener = listener
        mLoginStateViewStub = layout.findViewById(R.id.login_state_layout_stub)
        /* 是否处于登录状态 */
        mInLoginStatus = ServiceCenter.getService(ILoginModule::class.java).isLogin
        if (mInLoginStatus) {
            initLoginStateLayout()
        }
    }

    /**
     * Must stay paired with onDestroyView. Otherwise the user-info module keeps a reference to
     * this observer, and through it to the fragment, after the view is gone.
     */
    fun onViewCreated(view: View?) {
        ServiceCenter.getService(IUserInfoModule::class.java).observerUserBase(
            mUserBaseObserver
        )
    }

    fun onDestroyView() {
        ServiceCenter.getService(IUserInfoModule::class.java).unObserverUserBase(
            mUserBaseObserver
        )
    }

    /**
     * 初始化登录状态布局
     */
    @SuppressLint("SetTextI18n")
    private fun initLoginStateLayout() {
        // Repeated calls from the observer and showLoginState return here once the layout exists.
        if (null != mLoginLayout) {
            return
        }
        if (mLoginStateViewStub == null) {
            return
        }
        mLoginLayout = mLoginStateViewStub!!.inflate()
        val loginLayout = mLoginLayout!!
        mUserIconSdv = loginLayout.findViewById<View>(R.id.user_icon_sdv) as ITvImageView?
        mUserNameTv = loginLayout.findViewById(R.id.user_name_tv)
        mUserAccount = loginLayout.findViewById(R.id.user_account)
        mSMAccount = loginLayout.findViewById(R.id.sm_account)
        val cancelBtn = loginLayout.findViewById<TextView>(R.id.btn_account_cancel)
        // Defaults to hidden when the config key is missing.
        if (ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean("key_account_cancel_btn_visible", false)) {
            cancelBtn!!.visibility = View.VISIBLE
            cancelBtn!!.setOnClickListener {
                AccountCancelActivity.start(it.context, 0, "")
                ReportUtil2.reportEventWithArg("click/signin/infpage", "注销账号")
            }
        } else {
            cancelBtn!!.visibility = View.GONE
        }
        loginLayout.findViewById<View>(R.id.user_logout_tv)!!.setOnClickListener(logoutListener)
        setFourAction(loginLayout)
        setActivityImage(loginLayout)
        setProtocol(loginLayout)
        dayTaskHelper.initView(loginLayout)
    }

    /**
     * 设置获得活动图片
     */
    private fun setActivityImage(loginLayout: View) {
        val activityArea = ServiceCenter.getService(
            IUserInfoModule::class.java
        ).personalCenterActArea
        val activityTextView =
            loginLayout.findViewById<TextView>(R.id.tv_activity_getter)
        val activityLayout =
            loginLayout.findViewById<View>(R.id.rl_activity_getter)
        val ids = intArrayOf(
            R.id.iv_activity_item_one,
            R.id.iv_activity_item_two,
            R.id.iv_activity_item_three,
            R.id.iv_activity_item_four
        )
        // The area is hidden unless an area exists, its show flag equals 1 and it has items. All
        // four image slots are also made unfocusable, so D-pad navigation cannot land on them.
        if (null == activityArea || activityArea.iIsShow != 1 || FP.empty(
                activityArea.vItem
            )
        ) {
            activityTextView!!.visibility = View.GONE
            activityLayout!!.visibility = View.GONE
            for (i in ids.indices) {
                val item = activityLayout!!.findViewById<View>(
                    ids[i]
                )
                item?.isFocusable = false
                item?.isFocusableInTouchMode = false
            }
            return
        }
        activityTextView!!.text = activityArea.sTitle
        val arraySize = FP.size(
            activityArea.vItem
        )
        // Hides unused slots from the end. For example, with 2 items j runs 0 and 1, giving
        // indices 3 and 2, so slots four and three are hidden.
        if (arraySize < 4) {
            for (j in 0 until (4 - arraySize)) {
                val child = activityLayout!!.findViewById<View>(
                    SafeArrays.getInt(ids, 4 - j - 1, 0)
                )
                if (null != child) {
                    child.visibility = View.GONE
                    child.isFocusable = false
                    child.isFocusableInTouchMode = false
                }
            }
        }
        // Items beyond the fourth get id 0 from SafeArrays.getInt, which matches no view, so they are
        // skipped.
        for ((i, item) in activityArea.vItem!!.withIndex()) {
            // 超出 ids 范围的下标取 0，不会命中任何控件
            val child =
                activityLayout!!.findViewById<View>(SafeArrays.getInt(ids, i, 0)) as TvImageView?
            if (null != child) {
                child.isFocusable = true
                child.isFocusableInTouchMode = true
                ImageLoader.display(fragment, child, item.sImageUrl)
                // A routed action wins over an H5 url. If an item has neither, its image shows but
                // has no click handler.
                if (!FP.empty(item.sAction)) {
                    child.setOnClickListener { Router.instance().send(Uri.parse(item.sAction)) }
                } else if (!FP.empty(item.sH5Url)) {
                    child.setOnClickListener { WebActivity.start(item.sH5Url) }
                }
            }
        }
    }

    private fun setFourAction(loginLayout: View) {
        vMyFavorite = loginLayout.findViewById(R.id.my_favorite_tv)
        vMyHistory = loginLayout.findViewById(R.id.watch_history_tv)
        // The subscribe feature decides whether the favorite tile shows. Initial focus goes to
        // favorite, or to history when favorite is hidden, but only if the day-task view is not
        // shown.
        val isShowMyFavorite = ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()
        if (isShowMyFavorite) {
            vMyFavorite!!.setOnClickListener {
                UserCollectAndHistoryActivity.start(fragment.activity)
                val jsonObject = JsonObject().apply {
                    addProperty("function_name", "我的收藏")
                }
                ReportUtil2.reportEventWithPageAndProps(
                    "click/function_module_entrance",
                    "个人主页",
                    "功能模块",
                    jsonObject
                )
            }
            if (!dayTaskHelper.showTaskView()) {
                vMyFavorite!!.requestFocus()
            }
        } else {
            if (!dayTaskHelper.showTaskView()) {
                vMyHistory!!.requestFocus()
            }
            vMyFavorite!!.visibility = View.GONE
        }
        // History is always wired. It opens the same activity as favorite but passes 1, while
        // favorite uses the default.
        vMyHistory!!.setOnClickListener {
            UserCollectAndHistoryActivity.start(fragment.activity, 1)
            val jsonObject = JsonObject().apply {
                addProperty("function_name", "观看历史")
            }
            ReportUtil2.reportEventWithPageAndProps(
                "click/function_module_entrance",
                "个人主页",
                "功能模块",
                jsonObject
            )
        }

        //设置观看历史的标题与图标
        vMyHistory!!.findViewById<TextView>(R.id.title_tv)!!.setText(R.string.watch_history)
        // Each tile holds title_tv and image_iv children, so history and help get their text and
        // icon here in code.
        val historyIcon = vMyHistory!!.findViewById<ImageView>(R.id.image_iv)
        historyIcon!!.setImageResource(R.drawable.icon_top_right_history)

        vMyHelp = loginLayout.findViewById(R.id.my_help_tv)
        vMyHelp!!.setOnClickListener {
            WebActivity.start(ServiceCenter.getService(IAppConfig::class.java).getAppConfig("help_center_url"))
            val jsonObject = JsonObject().apply {
                addProperty("function_name", "帮助中心")
            }
            ReportUtil2.reportEventWithPageAndProps(
                "click/function_module_entrance",
                "个人主页",
                "功能模块",
                jsonObject
            )
        }
        vMyHelp!!.findViewById<TextView>(R.id.title_tv)!!.setText(R.string.top_right_account_help)
        val helpImage = vMyHelp!!.findViewById<ImageView>(R.id.image_iv)
        helpImage!!.setImageResource(R.drawable.icon_top_right_help)
    }

    private fun setProtocol(loginLayout: View) {
        // The settings entry is optional in the layout and is reached with a safe call. The
        // agreement entry below is dereferenced with !!, so it must exist.
        loginLayout.findViewById<View>(R.id.setting).let {
            it?.setOnClickListener {
                ActivityRouter.openSettings(fragment.activity, true)
            }
        }
        val protolTv = loginLayout.findViewById<View>(R.id.user_agreement_tv)
        protolTv!!.setOnClickListener {
            WebActivity.start(
                ServiceCenter.getService(
                    IAppConfig::class.java
                ).getAppConfig("user_agreement_url")
            )
        }
    }

    /**
     * 个人信息监听
     */
    private val mUserBaseObserver: DependencyProperty.Observer<UserProfile> = object :
        DependencyProperty.Observer<UserProfile> {
        @SuppressLint("SetTextI18n")
        override fun onPropChange(value: UserProfile?) {
            // When the flag is false the login module is asked again. This lets a profile that
            // arrives after a later login still build the panel, even if initView ran while logged
            // out.
            if (!mInLoginStatus) {
                mInLoginStatus = ServiceCenter.getService(ILoginModule::class.java).isLogin
            }
            if (value?.tUserBase == null || !mInLoginStatus) {
                return
            }
            // May inflate the panel here. If the stub is missing, the fields stay null and the
            // safe calls below skip.
            initLoginStateLayout()
            mUserIconSdv?.display(fragment, value.tUserBase.sAvatarUrl, Int.MIN_VALUE, null)
            mUserNameTv?.text = value.tUserBase.sNickName
            mUserAccount?.text = "账号: " + value.tUserBase.lYYId
            mSMAccount?.text = BaseApp.gContext.getString(R.string.user_sm_account, getAccount())
        }
    }

    /**
     * 退出登录，更新登录状态标记
     *
     * @param loginOut 退出登录事件
     */
    fun onLoginOut(loginOut: EventLogin.LoginOut?) {
        // Only clears the flag, which blocks further profile updates. Hiding the panel is left to
        // showLogoutState.
        mInLoginStatus = false
    }

    fun onTaskResult(nextFocusUpId1: Int, nextFocusUpId2: Int) {
        // An id of -1 means the logout button. For example, with (-1, 5) and favorite visible,
        // favorite and history point up to logout and help points up to 5. With favorite hidden,
        // all three use the first id and the second is ignored.
        var finalFocusUpId = if (nextFocusUpId1 == -1) R.id.user_logout_tv else nextFocusUpId1
        var finalFocusUpId2 = if (nextFocusUpId2 == -1) R.id.user_logout_tv else nextFocusUpId2
        if (vMyFavorite?.visibility == View.VISIBLE) {
            vMyFavorite?.nextFocusUpId = finalFocusUpId
            vMyHistory?.nextFocusUpId = finalFocusUpId
            vMyHelp?.nextFocusUpId = finalFocusUpId2
        } else {
            vMyFavorite?.nextFocusUpId = finalFocusUpId
            vMyHistory?.nextFocusUpId = finalFocusUpId
            vMyHelp?.nextFocusUpId = finalFocusUpId
        }
    }

    /**
     * 显示登录状态
     */
    fun showLoginState() {
        // Builds the panel if it is not built yet. If the stub is missing, nothing is shown, but
        // the pending flag is still set.
        initLoginStateLayout()
        if (null != mLoginLayout) {
            mLoginLayout!!.visibility = View.VISIBLE
        }
        GlobalState.setPendingFlag(true)
    }

    /**
     * 显示未登录状态
     */
    fun showLogoutState() {
        // Only hides the panel. Views and fields are kept, so a later showLoginState reuses them
        // without inflating again.
        if (null != mLoginLayout) {
            mLoginLayout!!.visibility = View.GONE
        }
    }
}
