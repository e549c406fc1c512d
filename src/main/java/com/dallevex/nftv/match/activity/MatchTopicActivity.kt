/*
 * Hosts a single-match topic page. It reads a match id and name from the intent, puts
 * HomeMatchListFragment into host_layout and shows the name as the title. It finishes when the
 * intent, the id or the fragment manager is missing. A LivePlayerActivityHelper bound to this
 * activity is registered in onResume and unregistered in onStop, so live-room events reach the
 * visible fragment only while the page is in front. getPlayerContainerId names playerContainer for
 * ILivePlayOnCurrentActivity.
 */
package com.dallevex.nftv.match.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.widget.TextView
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.BaseScreensaverActivity
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity
import com.dallevex.nftv.livingroom.LivePlayerActivityHelper
import com.dallevex.nftv.match.R
import com.dallevex.nftv.match.main.HomeMatchListFragment
import kotlin.jvm.JvmStatic
import app.core.ActivityStateChecker
import app.core.ReportUtil2

class MatchTopicActivity : BaseScreensaverActivity(), ILivePlayOnCurrentActivity {
    private var mMatchName = ""

    /**
     * Created at construction with this activity; it only keeps the reference until onResume
     * registers it.
     */
    private val mPlayerHelper = LivePlayerActivityHelper(this)

    private fun setView() {
        val intent = intent ?: run {
            finish()
            return
        }
        val matchId = intent.getStringExtra(MATCH_ID)
        // A missing or empty match id closes the page before any fragment is added.
        if (matchId == null || FP.empty(matchId)) {
            finish()
            return
        }
        intent.getStringExtra(MATCH_NAME)?.let {
            mMatchName = it
        }
        val manager: FragmentManager = supportFragmentManager ?: run {
            finish()
            return
        }
        val fragment: Fragment = HomeMatchListFragment.getFragment(matchId, mMatchName)
        // The fragment is committed allowing state loss, so the commit is not rejected if the
        // state has already been saved.
        manager.beginTransaction().replace(R.id.host_layout, fragment).commitAllowingStateLoss()
        findViewById<TextView>(R.id.tv_title)!!.text = mMatchName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PUtil.setHardwareAcceleratedIfNeed(this, true)
        setContentView(R.layout.activity_match_topic)
        setView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys that ActivityStateChecker handles are consumed; all others go to the default
        // handling.
        return if (ActivityStateChecker.doKeyDown(this, keyCode)) {
            true
        }  else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // The page-show event is only reported when a match name was passed in.
        if (!FP.empty(mMatchName)) {
            ReportUtil2.reportEventWithProperty("sys/pageshow/single-topic", "name", mMatchName)
        }
        mPlayerHelper.onResume()

        KHandlerThread.runAsync({
            ReportSource.setRef("单开专题/$mMatchName", "")
        },500)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with the registration in onResume, so events stop while the
        // activity is not visible.
        mPlayerHelper.onStop()
    }

    override fun getPlayerContainerId(): Int = R.id.playerContainer

    companion object {
        private const val MATCH_ID = "key_param_match_id"
        private const val MATCH_NAME = "key_param_match_name"
        @JvmStatic
        fun start(context: Context, matchId: String?, matchName: String?) {
            // Both extras are always put, even when null; setView then finishes the activity when
            // the id is missing.
            val intent = Intent(context, MatchTopicActivity::class.java).apply {
                putExtra(MATCH_ID, matchId)
                putExtra(MATCH_NAME, matchName)
            }
            context.startActivity(intent)
        }
    }

}
