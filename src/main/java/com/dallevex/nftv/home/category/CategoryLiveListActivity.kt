/*
 * Shows the live rooms of one game category, opened through start with a category and an
 * entry-page label. onCreate inflates the layout, then initData reads the three extras into
 * fields, and setView uses them to fill the title and to place a HomePageDynamicListFragment in
 * the content area. Each onResume reports a page-show event, and the player helper is driven from
 * onResume and onStop so it follows the activity's visibility.
 */
package com.dallevex.nftv.home.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.core.ActivityStateChecker
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.NFTVCategoryInfo
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.BaseScreensaverActivity
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.home.main.list.HomePageDynamicListFragment
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity
import com.dallevex.nftv.livingroom.LivePlayerActivityHelper
import com.dallevex.nftv.ops.api.IDynamicConfigModule

class CategoryLiveListActivity : BaseScreensaverActivity(), ILivePlayOnCurrentActivity {

    /**
     * These start as empty strings but initData overwrites them with getStringExtra results, which
     * are null when an extra is absent.
     */
    private var mGameId: String? = ""
    private var mGameName: String? = ""
    private var mEntryPage: String? = ""

    private val mPlayerHelper : LivePlayerActivityHelper

    init {
        // Built during construction, so the helper receives the activity before onCreate has run.
        mPlayerHelper = LivePlayerActivityHelper(this)
    }

    companion object {


        const val GAME_ID = "key_param_game_id"
        const val GAME_NAME = "key_param_game_name"
        const val ENTRY_PAGE = "key_param_entry_page"

        @JvmStatic
        fun start(context: Context, category: NFTVCategoryInfo, entryPage: String?){
            val intent = Intent(context, CategoryLiveListActivity::class.java)
                    .apply {
                        // The id is prefixed, e.g. iGameId 5 becomes "game-5"; this prefixed form
                        // is what initData checks and what the list fragment and the report
                        // receive.
                        putExtra(GAME_ID, "game-${category.iGameId}")
                        putExtra(GAME_NAME, category.sName)
                        putExtra(ENTRY_PAGE, entryPage)
                    }
            context.startActivity(intent)
        }

    }

    private fun initData(){
        val intent = intent
        if (intent == null){
            finish()
            return
        }
        mGameId = intent.getStringExtra(GAME_ID)
        mGameName = intent.getStringExtra(GAME_NAME)
        mEntryPage = intent.getStringExtra(ENTRY_PAGE)

        // A missing or empty id ends the activity; finish only schedules the close, so onCreate
        // still goes on to call setView.
        if (FP.empty(mGameId)){
            finish()
            return
        }
    }
    private fun report(){
        val jsonObject = JsonObject()
        jsonObject.addProperty("entry-page", mEntryPage)
        jsonObject.addProperty("gameId", mGameId)

        ReportUtil2.reportEventWithPage("sys/pageshow/c-livelist", jsonObject)
    }

    private fun setView() {
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager == null) {
            finish()
            return
        }
        val title = findViewById<TextView>(R.id.tv_title)!!
        // A dynamic config switch, off by default, hides the title and instead pushes the content
        // area down by the y120 dimension.
        if (ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean("key_hide_category_list_title", false)) {
            title.visibility = View.GONE
            findView<View>(R.id.id_content).setPadding(0, resources.getDimensionPixelOffset(R.dimen.y120), 0, 0)
        } else {
            title.text = mGameName
        }
        val fragment = HomePageDynamicListFragment.getFragment(mGameId, mGameName, "分类/$mGameName", "")
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, at the cost of that change possibly being lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.id_content, fragment)
            .commitAllowingStateLoss()
    }

    override fun getPlayerContainerId(): Int {
        return R.id.player_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PUtil.setHardwareAcceleratedIfNeed(this, true)
        setContentView(R.layout.activity_category_live_list)
        initData()
        setView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // ActivityStateChecker gets the key first, and the default handling only runs when it
        // returns false.
        return ActivityStateChecker.doKeyDown(this, keyCode) || super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports another page show with the
        // entry page and game id.
        report()
        mPlayerHelper.onResume()
    }

    override fun onStop() {
        super.onStop()
        mPlayerHelper.onStop()
    }


}
