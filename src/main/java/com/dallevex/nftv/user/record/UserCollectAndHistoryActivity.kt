/*
 * Hosts a tabbed screen for followed and recent content, with a left menu of tab layouts built by
 * initTabItems. Focusing or clicking a tab goes through selectTab, which posts selectTabInside on
 * the main handler. selectTabInside shows that tab's fragment and hides the others in one
 * transaction. All selections share one pending Runnable, mSelectTabTask, so only the latest
 * scheduled one runs, and losing focus cancels it. onResume and onStop are forwarded to
 * LivePlayerActivityHelper, which draws into android.R.id.content.
 */
package com.dallevex.nftv.user.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.BaseScreensaverActivity
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity
import com.dallevex.nftv.livingroom.LivePlayerActivityHelper
import com.dallevex.nftv.setting.api.IAppConfig
import app.core.FocusKeyHelper
import app.core.ListSafeOps
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import java.util.HashMap
import java.util.LinkedList

class UserCollectAndHistoryActivity : BaseScreensaverActivity(), View.OnClickListener, View.OnFocusChangeListener, ILivePlayOnCurrentActivity {
    companion object {
        const val TAB_COLLECT = "tab_collect"
        const val TAB_HISTORY = "tab_history"

        @JvmStatic
        fun start(activity: Activity?, index: Int = 0) {
            if (activity == null) return
            val intent = Intent(activity, UserCollectAndHistoryActivity::class.java)
            intent.putExtra("select_index", index)
            activity.startActivity(intent)
        }
    }

    /**
     * The tab key doubles as the fragment tag and as the key in mFragmentAddFlagMap. selected
     * mirrors the layout's selected state, and the code that restores focus reads it.
     */
    class TabItem(
        val tab: String,
        val layout: View
    ) {
        var selected: Boolean = false
    }

    private val mTabItems = LinkedList<TabItem>()
    /**
     * Marks tabs whose fragment add has already been queued. If such a tab is selected while the
     * fragment manager still cannot find its tag, selectTabInside returns without committing
     * rather than adding a second fragment.
     */
    private val mFragmentAddFlagMap = HashMap<String, Boolean>()
    private val mPlayerHelper = LivePlayerActivityHelper(this)

    private var mSelectTabTask: Runnable? = null

    private fun initTabItems() {
        val tvHeaderCollect: TextView = findView(R.id.tv_collect_history)
        val llCollect = findView<View>(R.id.ll_tab_collect)
        // With the feature off, only history is in mTabItems, so history becomes index 0 and a
        // select_index of 1 is reset to 0 in onCreate.
        if (ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()) {
            llCollect.visibility = View.VISIBLE
            ListSafeOps.add(mTabItems, TabItem(TAB_COLLECT, llCollect))
            tvHeaderCollect.text = getString(R.string.title_follow)
        } else {
            llCollect.visibility = View.GONE
            tvHeaderCollect.text = getString(R.string.title_lately_video)
        }
        ListSafeOps.add(mTabItems, TabItem(TAB_HISTORY, findView(R.id.ll_tab_history)))
        for (item in mTabItems) {
            item.layout.setOnClickListener(this)
            item.layout.onFocusChangeListener = this
            // The tag lets onClick and onFocusChange map the view back to its TabItem.
            item.layout.setTag(R.id.user_center_tab_item, item)
        }
    }

    /**
     * Debounces tab changes. When focus sweeps across tabs with a 400 ms delay, each new call
     * removes the previous pending task, so only the tab where focus rests gets selected.
     */
    private fun selectTab(selectTabItem: TabItem, delayMillis: Long) {
        mSelectTabTask?.apply { BaseApp.gMainHandler.removeCallbacks(this) }
        mSelectTabTask = Runnable { selectTabInside(selectTabItem) }
        BaseApp.gMainHandler.postDelayed(mSelectTabTask!!, delayMillis)
    }

    private fun selectTabInside(selectTabItem: TabItem) {
        // The posted task may run after the activity is finishing, and fragment transactions must
        // not start then.
        if(isActivityDestroyed || isFinishing) return
        val tab = selectTabItem.tab
        // Selecting the tab that is already selected does nothing, so changeTab is not called
        // again.
        if (selectTabItem.layout.isSelected) return
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        for (item in mTabItems) {
            val fragment = fragmentManager.findFragmentByTag(item.tab)
            if (item.tab == tab) {
                item.layout.isSelected = true
                item.selected = true
                if (fragment == null) {
                    if (SafeMaps.get(mFragmentAddFlagMap, tab, false) == true) return
                    // Any tab other than TAB_COLLECT gets the history fragment.
                    val fragment1 = if (TAB_COLLECT == tab) UserSubscribeFragmentNew() else UserHistoryFragmentNew()
                    SafeMaps.put(mFragmentAddFlagMap, tab, true)
                    transaction.add(R.id.fragment_container, fragment1, tab)
                } else {
                    // The cast requires every fragment stored under a tab tag to be a
                    // UserRecordFragment.
                    transaction.show(fragment)
                    (fragment as UserRecordFragment<*>).changeTab()
                }
            } else {
                item.layout.isSelected = false
                item.selected = false
                if (fragment != null) transaction.hide(fragment)
            }
        }
        if(isActivityDestroyed || isFinishing) return
        // State loss is allowed because this runs from a delayed handler post, which may fire
        // after the activity's state was saved.
        transaction.commitAllowingStateLoss()
    }

    override fun onClick(view: View) {
        val item = view.getTag(R.id.user_center_tab_item)
        if (item is TabItem) {
            item.layout.requestFocus()
            // requestFocus may already schedule a selection through onFocusChange. This call
            // replaces that pending task, so a click selects after 5 ms.
            selectTab(item, 5)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_collect_and_history)
        initTabItems()

        // For example, a select_index of 1 when only history exists falls back to 0.
        var selectIndex = intent?.getIntExtra("select_index", 0) ?: 0
        if (selectIndex >= FP.size(mTabItems)) selectIndex = 0

        val item = ListSafeOps.get(mTabItems, selectIndex, null)
        item?.let {
            if (selectIndex == 0) FocusKeyHelper.bindFocusIds(it.layout, 0, View.FOCUS_UP)
            it.layout.requestFocus()
        }

        // When the left menu gains focus, hand it to the selected tab
        val vFocus: ViewGroup = findViewById(R.id.ll_left_menu)!!
        // Focus goes to the first tab with selected set. Before any selection has run, no tab is
        // selected and focus stays on the menu.
        vFocus.setOnFocusChangeListener { _, _ ->
            for (tabItem in mTabItems) {
                if (tabItem.selected) {
                    tabItem.layout.requestFocus()
                    break
                }
            }
        }
    }

    /**
     * The first focus gain, which comes from the requestFocus in onCreate, selects after 5 ms, and
     * every later focus gain waits 400 ms.
     */
    var mFlag = false
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val item = view?.getTag(R.id.user_center_tab_item)
        if (item is TabItem) {
            // On focus loss, the else branch removes the pending selection, so a tab that focus
            // only passed through is never shown.
            if (hasFocus) {
                selectTab(item, if (mFlag) 400 else 5)
                mFlag = true
            } else mSelectTabTask?.apply { BaseApp.gMainHandler.removeCallbacks(this) }
        }
    }

    override fun onResume() {
        super.onResume()
        mPlayerHelper.onResume()
    }

    override fun onStop() {
        super.onStop()
        mPlayerHelper.onStop()
    }

    override fun getPlayerContainerId(): Int {
        return android.R.id.content
    }

    fun resetFocus() {
        var item: TabItem? = null
        // The return inside this inline forEach exits resetFocus itself. If any tab already holds
        // focus, nothing changes. Otherwise the last selected tab found gets focus.
        mTabItems.forEach {
            if (it.selected) item = it
            if (it.layout.hasFocus()) return
        }
        item?.layout?.let {
            it.requestFocus()
        }
    }
}
