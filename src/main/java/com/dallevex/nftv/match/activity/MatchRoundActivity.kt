/*
 * Lists a match's rounds in a TV recycler view under a title. Callers launch it with start, which
 * packs the title and round list into the intent. onCreate inflates the layout and looks up the
 * views. setView then reads the extras back, binds each round through fillRoundItem and opens the
 * list at the first round flagged for outside display. Rows of live or finished rounds run the
 * round's action when clicked and show the score with a status label, while upcoming rounds show
 * their start time instead.
 */
package com.dallevex.nftv.match.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.duowan.HUYA.NFTVMatchRound
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.nftv.base.BaseScreensaverActivity
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.ui.widget.TvRecyclerLayout
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.utils.SpringBoard
import java.text.SimpleDateFormat

class MatchRoundActivity : BaseScreensaverActivity() {

    companion object{
        private const val TITLE = "key_param_title"
        private const val DATA = "key_param_data"

        @JvmStatic
        fun start(context: Context, title: String?, list: ArrayList<NFTVMatchRound>) {
            val intent = Intent(context, MatchRoundActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putParcelableArrayListExtra(DATA, list)
            context.startActivity(intent)
        }
    }

    private lateinit var mRecyclerLayout: TvRecyclerLayout
    private lateinit var mTvTitle: TextView
    /**
     * Month-day hour:minute in the default time zone, used for rounds that have not started.
     */
    private val mFormatTime = SimpleDateFormat("MM-dd HH:mm")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_with_title)
        initView()
        setView()
    }

    private fun initView() {
        mTvTitle = findView(R.id.tv_title)
        mRecyclerLayout = findView(R.id.tv_list)
    }

    private fun setView(){
        // Both extras must be present; if either is missing, the title and list stay empty.
        val intent = intent ?: return
        val title = intent.getStringExtra(TITLE)
        val list = intent.getParcelableArrayListExtra<NFTVMatchRound>(DATA)
        if(title!=null && list!=null){
            mTvTitle.text = title
            val adapter = object : BaseRecyclerViewAdapter<NFTVMatchRound>(this, list, R.layout.item_match_round_list){

                override fun convert(viewHolder: RecyclerViewHolder?, entity: NFTVMatchRound, position: Int) {
                    viewHolder ?: return
                    fillRoundItem(viewHolder, entity)
                }

            }
            // The layout's item callback is left empty because row clicks are set per row in
            // fillRoundItem.
            mRecyclerLayout.setAdapter<NFTVMatchRound>(adapter) { _, _, _, _, _ ->
            }
            // Selecting and scrolling to the same index opens the list at that round; for example,
            // flags 0, 1, 1 give position 1.
            val firstOutSidePos = findFirstOutSide(list)
            mRecyclerLayout.setSelectedPosition(firstOutSidePos)
            mRecyclerLayout.scrollToPosition(firstOutSidePos)
        }
    }

    // Position of the first round marked to be shown outside, or 0 when there is none.
    private fun findFirstOutSide(list:ArrayList<NFTVMatchRound>):Int{
        for(i:Int in 0 until list.size){
            if(list[i].iIsShowOutside == 1){
                return i
            }
        }
        return 0
    }

    /**
     * A row is left unbound when its item or either team is null.
     */
    fun fillRoundItem(viewHolder: BaseRecyclerViewAdapter.RecyclerViewHolder, item: NFTVMatchRound?) {
        if (item != null && item.tLeft != null && item.tRight != null) {
            // Statuses 0 and 1, and any lower value, get a click that records the report source
            // and then runs sAction through SpringBoard. Other statuses clear the listener, which
            // also removes one left on a reused row.
            if (item.iStatus <= 1) {
                UniversalClickUtil.setOnClickListener(viewHolder.itemView) {
                    ReportSource.setRef("赛程", "")
                    SpringBoard.doAction(item.sAction)
                }
            } else {
                UniversalClickUtil.setOnClickListener(viewHolder.itemView, null)
            }
            val teamLeftImg: TvImageView = viewHolder.getView(R.id.iv_left)
            val teamLeftName: TextView = viewHolder.getView(R.id.tv_left_name)
            val teamRightImg: TvImageView = viewHolder.getView(R.id.iv_right)
            val teamRightName: TextView = viewHolder.getView(R.id.tv_right_name)
            val roundName: TextView = viewHolder.getView(R.id.tv_round_name)
            val score: TextView = viewHolder.getView(R.id.tv_score)
            val tvStatus: TextView = viewHolder.getView(R.id.tv_status)

            ImageLoader.display(this as Activity, teamLeftImg, item.tLeft!!.sTeamLogo)
            teamLeftName.text = item.tLeft!!.sTeamName

            ImageLoader.display(this as Activity, teamRightImg, item.tRight!!.sTeamLogo)
            teamRightName.text = item.tRight!!.sTeamName

            roundName.text = item.sRoundName
            // Status 0 shows the score with a replay label when sAction is non-empty and an ended
            // label otherwise, and the row stays clickable either way.
            when (item.iStatus) {
                0 -> {
                    score.text = item.sVsScore
                    tvStatus.text = if (FP.empty(item.sAction)) "已结束" else "回放"
                    tvStatus.setBackgroundResource(R.drawable.shape_75a8ff_r31)
                }
                1 -> {
                    score.text = item.sVsScore
                    tvStatus.text = "直播中"
                    tvStatus.setBackgroundResource(R.drawable.shape_ffa900_r31dp)
                }
                else -> {
                    // lStartTime is in seconds, so it is scaled to milliseconds; for example, 1700
                    // becomes 1,700,000 ms.
                    score.text = mFormatTime.format(item.lStartTime * 1000)
                    tvStatus.text = "未开始"
                    tvStatus.setBackgroundResource(R.drawable.shape_75a8ff_r31)
                }
            }
        }

    }
}
