/*
 * Runs the teenager-mode home screen, a four-column grid of recommended items filled by
 * TeenagerHomePresenter. The presenter calls updateView with each page and onLoadError when a load
 * fails. onCreate builds the views first, then asks the teenager component to check the mode time,
 * passing the password flag from the launch intent. While the server sends prioritized info, a
 * limit view covers the list. The back key first moves focus to the exit button, and pressing back
 * again there opens an exit dialog.
 */
package com.dallevex.nftv.teenager.impl.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.UiThread
import android.support.v17.leanback.widget.BaseGridView
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.MinuteClockView
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration
import com.duowan.HUYA.NFTVYouthRecItem
import com.duowan.HUYA.NFTVYouthRecListRsp
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.teenager.api.ITeenagerComponent
import com.dallevex.nftv.teenager.api.ITeenagerUI
import com.dallevex.nftv.teenager.impl.R
import com.dallevex.nftv.teenager.impl.presenter.TeenagerHomePresenter
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.dialog.ExitAppDialog
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.view.ServerLimitView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.util.UniversalClickUtil

class TeenagerHomeActivity : BaseActivity() {

    companion object {

        const val TAG = "TeenagerHomeActivity"

        @JvmStatic
        fun start(activity: Activity, needInputPassword: Boolean) {
            val intent = Intent(activity, TeenagerHomeActivity::class.java)
            intent.putExtra(TAG, needInputPassword)
            activity.startActivity(intent)
        }
    }

    private val mPresenter = TeenagerHomePresenter(this)

    private var mListView: DynamicListGridView? = null

    private var mExitButton: TextView? = null

    private var mClockUtil: MinuteClockView? = null

    private val mStateHelper = ListStateViewHelper()

    private var mExitDialog: ExitAppDialog? = null

    private var mListContainerView : View? = null

    private var mLimitView :ServerLimitView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teenager_home)
        initView()
        // 校验模式进入权限
        val intent = intent
        // A missing extra defaults to true, so only a null intent yields false.
        val needInputPassword = intent?.getBooleanExtra(TAG, true) ?: false
        ServiceCenter.getService(ITeenagerComponent::class.java).module.checkTeenagerModeTime(this, needInputPassword)
    }

    override fun onResume() {
        super.onResume()
        // Resuming shows loading and refreshes only while the presenter reports index 0; any other
        // index leaves the current list untouched.
        if (mPresenter.getCurrentIndex() == 0) {
            showLoading()
            mPresenter.refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticking started in initView and drops the edge listener registered in
        // configListView.
        mClockUtil?.stopTicking()
        mListView?.unregisterFocusEdgeListener(mEdgeListener)
    }

    /**
     * Loading is hidden even for null data. Non-empty prioritized info creates the limit view once
     * on the decor view, hides the list container and returns before any item is touched.
     * Otherwise the container is restored and the limit view hidden. With isReplace the list is
     * cleared and refilled; without it items are appended.
     */
    fun updateView(data: NFTVYouthRecListRsp?, isReplace: Boolean) {
        hideLoading()
        if (data == null) return

        if (!FP.empty(data.sPrioritizedInfo)) {
            if(mLimitView == null){
                val window = window
                val decorView : View?
                if(window != null){
                    decorView = window.decorView
                }else{
                    decorView = null
                }
                decorView?.let {
                    mLimitView = ServerLimitView(it)
                }
            }

            mLimitView?.setServerLimit(data.sPrioritizedInfo)
            mListContainerView?.visibility = View.GONE
            return
        }
        mListContainerView?.visibility = View.VISIBLE
        mLimitView?.hideServerLimitView()

        if (data.vRecItems == null) {
            return
        }
        val adapter = mListView?.adapter
        if (adapter is BaseRecyclerViewAdapter<*>) {
            adapter as BaseRecyclerViewAdapter<NFTVYouthRecItem>
            if (isReplace) {
                adapter.clearAndAddList(data.vRecItems)
                // Focus and selection of item 0 are applied 200 ms after the refill, not at once.
                mListView?.postDelayed({
                    mListView?.requestFocus()
                    mListView?.selectedPosition = 0
                }, 200)
            } else {
                adapter.addData2End(data.vRecItems)
            }
        }
    }

    /**
     * Back presses are always consumed here, so super never handles them. For example, with the
     * list focused on item 9, back selects item 0 and focuses the exit button; a second back opens
     * the exit dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if(event != null && event.action == KeyEvent.ACTION_DOWN){
            if(event.keyCode == KeyEvent.KEYCODE_BACK){
                if(mExitButton?.hasFocus() == true){
                    exitApp()
                }else{
                    mListView?.selectedPosition = 0
                    mExitButton?.requestFocus()
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun useGrayWhiteMode(): Boolean {
        return PUtil.useGrayWhiteMode(true)
    }

    private fun initView() {
        val btnLock = findViewById<TextView>(R.id.view_btn_teenager_exit)
        // The exit button opens the password screen in exit mode rather than leaving directly.
        btnLock!!.setOnClickListener {
            TeenagerPasswordActivity.start(
                    this,
                    TeenagerPasswordActivity.TYPE_PASSWORD_EXIT)
        }
        mExitButton = btnLock


        val textView = findViewById<TextView>(R.id.view_teenager_clock)!!
        // The clock wraps the text view and is stopped in onDestroy.
        mClockUtil = MinuteClockView(textView)
        mClockUtil?.startTicking()

        configListView()

    }

    private fun configListView() {
        val gridView: View = findView(R.id.teenager_home_list)
        mListView = gridView as DynamicListGridView
        // With no layout manager, the rest of the setup is skipped, so no adapter is set and the
        // container stays null. The visibility calls in updateView then do nothing.
        mListView?.layoutManager ?: run {
            ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ")
            return
        }
        mListView?.setItemViewCacheSize(0)
        mListView?.setNumColumns(4)
        mListView?.setFocusEdgePosition(0)
        mListView?.registerFocusEdgeListener(mEdgeListener)
        // Each cell binds its title and cover, and a click posts a PlayActionEvent carrying that
        // entity.
        mListView?.adapter = object : BaseRecyclerViewAdapter<NFTVYouthRecItem> (this, null, R.layout.item_teenager_home) {
            override fun convert(viewHolder: RecyclerViewHolder?, entity: NFTVYouthRecItem, position: Int) {
                viewHolder ?: return
                viewHolder.setText2(R.id.aptv_live_card_title, entity.sTitle)
                val coverView: View = viewHolder.getView(R.id.tciv_live_card_cover)
                val tciv_live_card_cover = coverView as TvImageView
                tciv_live_card_cover.display(this@TeenagerHomeActivity, entity.sCoverUrl)
                UniversalClickUtil.setOnClickListener(viewHolder.itemView) {
                    ArkUtils.send(ITeenagerUI.PlayActionEvent(entity))
                }
            }

        }
        mListView?.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED)
        mListView?.addItemDecoration(LinearItemDecoration(1, resources.getDimensionPixelSize(R.dimen.dph36)))
        mListView?.addItemDecoration(LinearItemDecoration(0, resources.getDimensionPixelSize(R.dimen.dph44)))

        // Laying out a child at one of the last two positions requests more data. With 20 items,
        // positions 18 and 19 both call loadMore, once per layout.
        mListView?.setOnChildLaidOutListener { parent, view, position, id ->
            val adapter = mListView?.adapter ?: return@setOnChildLaidOutListener
            val count = adapter.itemCount
            if (position >= count - 2) {
                KLog.debug(TAG, "out position %d | item count %d ", position, count)
                mPresenter.loadMore()
            }
        }

        val containerView: View = findView(R.id.teenager_home_list_container)
        val listContainer = containerView as FrameLayout
        mListContainerView = listContainer
        // The state helper draws its loading and error states inside this container.
        mStateHelper.attach2View(listContainer)
    }

    /**
     * Only edge value 2 moves focus to the exit button; other values are ignored.
     */
    private val mEdgeListener = DynamicListGridView.OnFocusToEdgeListener {
        if (it == 2) {
            mExitButton?.requestFocus()
        }
    }

    private fun showLoading() {
        mStateHelper.showLoading()
    }

    private fun hideLoading() {
        mStateHelper.hideLoading()
    }

    /**
     * Must be called on the UI thread; the index is passed to the helper together with true.
     */
    @UiThread
    fun onLoadError(index: Int) {
        mStateHelper.onLoadError(index, true)
    }

    private fun exitApp() {
        // The dialog is created once and reused. Only a positive result sends ExitAppEvent, and
        // gray mode is reapplied before each show.
        if (mExitDialog == null) {
            mExitDialog = ExitAppDialog(this@TeenagerHomeActivity)
            mExitDialog?.setListener { result, _ ->
                if (result) {
                    ArkUtils.send(ITeenagerUI.ExitAppEvent())
                }
            }
        }
        mExitDialog?.useGrayMode(PUtil.homeDialogUseGrayMode())
        mExitDialog?.show()
    }

}
