/*
 * Hosts the bought-content tab page inside a BaseActivity. onCreate inflates the page into the
 * given LinearLayout, registers the tab views, then focuses and selects the first tab. Focus or
 * clicks on a tab schedule a delayed selection on the main handler, and only one such task is kept
 * at a time. A selection shows or adds the chosen tab's fragment and hides the others in one
 * transaction. mFragmentAddFlagMap keeps a tab's fragment from being added twice before the
 * fragment manager can find it by tag.
 */
package com.dallevex.nftv.user.buy

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.duowan.ark.app.BaseApp
import com.google.gson.JsonObject
import com.dallevex.nftv.embedded.activity.EmbeddedActivity1
import com.dallevex.nftv.ui.app.BaseActivity
import app.core.FocusKeyHelper
import app.core.ListSafeOps
import app.core.ReportUtil2
import app.core.SafeMaps
import java.util.HashMap
import java.util.LinkedList

class MyBoughtActivity(
    private val activity: BaseActivity
) : View.OnClickListener,View.OnFocusChangeListener{

    companion object{
        const val TAB_MINISERIES = "tab_miniseries"
        const val TAB_LIVE = "tab_live"

        /**
         * Returns silently for a null activity; otherwise hands it to EmbeddedActivity1.start.
         */
        @JvmStatic
        fun start(activity: Activity?) {
            if (activity == null)
                return

            EmbeddedActivity1.start(activity)
        }
    }

    /**
     * The tab key is also the fragment tag. selected mirrors layout.isSelected, and the left-menu
     * focus listener in onCreate reads it to decide which tab gets focus back.
     */
    private class TabItem(
        open val tab: String,
        open val layout: View
    ) {
        var selected = false
    }

    private val mTabItems = LinkedList<TabItem>()

    /**
     * Set to true for a tab once its fragment add is queued, so a selection that runs before
     * findFragmentByTag can see that fragment returns instead of adding a second one.
     */
    private val mFragmentAddFlagMap = HashMap<String, Boolean>()

    /**
     * False until the first tab focus gain, so the first focus selects after 5 ms and every later
     * one after 400 ms.
     */
    private var mFlag = false


    /**
     * Each view is tagged with its TabItem so onClick and onFocusChange can map the view back to
     * the item.
     */
    private fun initTabItems() {
        ListSafeOps.add(mTabItems, TabItem(TAB_MINISERIES, activity.findView(R.id.ll_tab_miniseries)))
        for (item in mTabItems) {
            item.layout.setOnClickListener(this)
            item.layout.setOnFocusChangeListener(this)
            item.layout.setTag(R.id.user_center_tab_item, item)
        }
    }

    private fun reportShowPageView() {
        ReportUtil2.reportEventWithPageAndProps(
            "pageview/page",
            "订购信息",
            "",
            JsonObject()
        )
    }

    /**
     * The single pending selection, kept so a newer request or a focus loss can cancel it.
     */
    private var mSelectTabTask: Runnable? = null

    private fun selectTab(selectTabItem: TabItem, delayMillis: Long) {
        // Cancelling first means fast moves only select the last tab. For example, focus goes to A
        // and then to B within 400 ms: A's task is removed, and only B's runs.
        mSelectTabTask?.let { BaseApp.gMainHandler.removeCallbacks(it) }
        val selectTabTask = Runnable {
            selectTabInside(selectTabItem)
        }
        this.mSelectTabTask = selectTabTask
        BaseApp.gMainHandler.postDelayed(selectTabTask, delayMillis)
    }
    private fun selectTabInside(selectTabItem: TabItem) {
        // Needed because this usually runs delayed, after the activity may be gone.
        if (activity.isActivityDestroyed || activity.isFinishing) { // 已销毁的Activity不处理
            return
        }
        val selectTab = selectTabItem.tab
        if (selectTabItem.layout.isSelected) { // 已经选中，不处理
            return
        }

        // One transaction for all tabs: the chosen tab is shown or added, and every other tab's
        // existing fragment is hidden.
        val ft = activity.supportFragmentManager.beginTransaction()
        for (item in mTabItems) {
            val fragment = activity.supportFragmentManager
                .findFragmentByTag(item.tab)
            if (item.tab == selectTab) { // 选中
                item.layout.isSelected = true
                item.selected = true
                if (fragment == null) {
                    if (SafeMaps.get(mFragmentAddFlagMap, selectTab, false) == true) { // 已加入标记（加入中），不处理
                            return
                    }
                    // Any tab key other than TAB_MINISERIES gets a PayLiveFragment.
                    val childFragment: AbsMyBoughtFragment<*> = if (TAB_MINISERIES == selectTab) {
                        MiniseriesFragment()
                    } else {
                        PayLiveFragment()
                    }
                    SafeMaps.put(mFragmentAddFlagMap, selectTab, true)
                    // Added under the tab key, so the next selection finds it with
                    // findFragmentByTag and shows it instead of creating a new one.
                    ft.add(R.id.nftv_my_bought_container, childFragment, selectTab)
                } else {
                    // A reused fragment is shown and told through changeTab that its tab became
                    // current again.
                    ft.show(fragment)
                    (fragment as AbsMyBoughtFragment<*>).changeTab()
                }
            } else {
                item.layout.isSelected = false
                item.selected = false
                if (fragment != null) {
                    ft.hide(fragment)
                }
            }
        }
        // Checked again before committing. commitAllowingStateLoss does not throw if the
        // activity's state has already been saved.
        if (!activity.isActivityDestroyed && !activity.isFinishing) {
            ft.commitAllowingStateLoss()
        }
    }

    override fun onClick(view: View) {
        // Views without a TabItem tag are ignored.
        val item = when (val tag: Any = view.getTag(R.id.user_center_tab_item)) {
            is TabItem -> tag
            else -> return
        }
        // 获取焦点
        item.layout.requestFocus()
        // 选中处理
        if (item.layout.isSelected) {
            // Clicking the tab that is already selected asks its fragment to refreshIfNeed instead
            // of selecting it again.
            val fragment = activity.supportFragmentManager
                .findFragmentByTag(item.tab)
            (fragment as? AbsMyBoughtFragment<*>)?.refreshIfNeed()
            return
        }

        // Goes through selectTab, so any pending focus-triggered selection is replaced.
        selectTab(item, 5)
    }

    /**
     * 以下是Lifecycle对应的方法
     */
    fun onCreate(
        intent: Intent?,
        linearLayout: LinearLayout
    ) {

        // fragment tab，选择tab，填充到linearLayout中
        val layout = linearLayout
        layout.orientation = LinearLayout.HORIZONTAL
        LayoutInflater.from(activity).inflate(
            R.layout.nftv_activity_my_bought,
            layout,
            true
        )

        // tab
        initTabItems()
        // Gives a null default, so nothing is focused or selected when there are no tab items.
        ListSafeOps.get(mTabItems, 0, null)?.let { tabItem ->
            FocusKeyHelper.bindFocusIds(
                tabItem.layout,
                0,
                33
            )
            tabItem.layout.requestFocus()
            // Selects right away instead of waiting for the handler. If requestFocus took focus,
            // onFocusChange has posted a 5 ms selection, and that run returns early because the
            // layout is already selected.
            selectTabInside(tabItem)
        }
        val root = activity.findViewById<ViewGroup>(R.id.ll_left_menu)
        // Runs on both focus gain and focus loss of the left menu, and moves focus to the selected
        // tab. The !! throws if ll_left_menu is absent.
        root!!.setOnFocusChangeListener { _: View?, _: Boolean ->
            for (item in mTabItems ) {
                if (item.selected) {
                    item.layout.requestFocus()
                    break
                }
            }
        }
        reportShowPageView()
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        val item = when (val tag = view.getTag(R.id.user_center_tab_item)) {
            is TabItem -> tag
            else -> null
        } ?: return
        if (hasFocus) {
            // The delay is chosen before mFlag is set, so only the first focus gain uses 5 ms.
            selectTab(item, if (mFlag) 400L else 5L)
            mFlag = true
        } else {
            // Losing focus before the delay ends cancels the selection, so a tab that focus only
            // passes over is never selected.
            mSelectTabTask?.let {
                BaseApp.gMainHandler.removeCallbacks(it)
            }
        }
    }

    fun onResume() {
    }

    fun onStop() {
    }
}
