/*
 * Binds a match schedule card of up to four slots. It flattens the grouped schedules, orders them
 * by state and start time, then fills each visible slot with a title, score or time, team
 * profiles, a state label and a click action. Focus links and the scale animation are set on the
 * slots before any data is bound. The same type constants drive sorting, the label, the score text
 * and the click behaviour, so changing one value affects all of them.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.DiscoverGameSchedule
import com.duowan.HUYA.GroupGameSchedule
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvToast
import com.duowan.kiwitv.main.recommend.holder.MatchConditionViewHolder
import com.duowan.kiwitv.main.recommend.model.MatchConditionItem
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.nftv.R
import com.dallevex.nftv.report.api.Report
import java.text.SimpleDateFormat
import java.util.Date

class MatchConditionBindStrategy : BindStrategy<MatchConditionViewHolder, MatchConditionItem>() {

    /**
     * These values are compared against DiscoverGameSchedule.iType and returned by getRealType;
     * TYPE_TWO and TYPE_RUNNING both hold 1.
     */
    companion object {
        val TYPE_ONE = 0
        val TYPE_TWO = 1
        val TYPE_RUNNING = 1
        val TYPE_BOOK = 2
        val TYPE_HISTORY = 3
        val TYPE_BOOKED = 4
        val TYPE_FORWARD = 5
        val TYPE_END = 6
    }

    override fun bindViewHolder(recyclerView: RecyclerView?, holder: MatchConditionViewHolder, position: Int, item: MatchConditionItem) {
        // Casts content to GroupGameSchedule; if its schedule map is null, nothing below runs and
        // the recycled holder keeps whatever it showed before.
        val disList = (item.content as GroupGameSchedule).mapDiscoverGameSchedule ?: return
        // Focus links between slots 1 and 2; holder.mArr is expected to hold at least four
        // entries, because the loops below index slots 0 to 3.
        holder.mArr[1].mView.nextFocusRightId = R.id.match_item3
        holder.mArr[2].mView.nextFocusLeftId =  R.id.match_item2
        for (i in 0 until holder.mArr.size) {
            // On focus the slot is brought in front of its siblings, so its scaled-up size draws
            // over the neighbouring slots; it is then scaled up, or back down when focus leaves.
            holder.mArr[i].mView.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) { v?.bringToFront() };AnimUtils.scaleView(v,hasFocus)  }
        }
        val list = arrayListOf<DiscoverGameSchedule>()
        // Flattens every map group into one list; the group keys are dropped, so the order comes
        // only from the bucketing and sorting below.
        for (entry in disList.entries) {
            for (dis in entry.value) {
                list.add(dis)
            }
        }

        val runningList = arrayListOf<DiscoverGameSchedule>()
        val bookList = arrayListOf<DiscoverGameSchedule>()
        val bookedList = arrayListOf<DiscoverGameSchedule>()
        val endList = arrayListOf<DiscoverGameSchedule>()

        // start_time is in seconds, which is why it is multiplied by 1000 before being compared
        // with this millisecond clock.
        val now = System.currentTimeMillis()

        // Bucket order is running first, then TYPE_HISTORY, then any other type whose start is
        // still ahead, and last the ended items plus other types already past their start. For
        // example, iType 2 starting 100 s from now goes to bookedList, while the same item that
        // started 100 s ago goes to endList.
        for (info in list) {
            if (info.iType == TYPE_RUNNING) {
                runningList.add(info)
            } else if (info.iType == TYPE_HISTORY) {
                bookList.add(info)
            } else if (info.iType == TYPE_END) {
                endList.add(info)
            } else if (now < info.start_time * 1000) {
                bookedList.add(info)
            } else {
                endList.add(info)
            }
        }
        // Rebuilds the list in bucket order, each bucket ascending by start_time, so the first
        // four slots favour live matches.
        list.clear()
        list.addAll(runningList.sortedBy { it.start_time })
        list.addAll(bookList.sortedBy { it.start_time })
        list.addAll(bookedList.sortedBy { it.start_time })
        list.addAll(endList.sortedBy { it.start_time })

        // Hides the slots beyond the list; with 2 schedules, slots 2 and 3 become GONE and only
        // slots 0 and 1 are bound below.
        for (i in 0..3) {
            holder.mArr[i].mView.visibility = if (i >= list.size) View.GONE else View.VISIBLE
        }
        for (i in 0 until minOf(list.size, 4)) {
            val matchHolder = holder.mArr[i]
            val info = list[i]

            // The listener captures this slot's info and index i, so the reported label is the
            // slot position 0 to 3.
            matchHolder.mView.setOnClickListener {
                Report.event("Click/EventLive/Schedule",i.toString())
                if (info.iType == TYPE_RUNNING || info.iType == TYPE_HISTORY) {
                    ActivityNavigation.toLiveRoom(info.lPid, true, null, true, "")
                } else if (info.iType == TYPE_END) {
                    TvToast.bottomText("比赛已结束，看看其他比赛吧")
                } else {
                    TvToast.bottomText("比赛暂未开始，敬请期待")
                }
            }

            matchHolder.mFirstTitle.text = info.name
            matchHolder.mFirstSubTitle.text = info.title

            // If either team id is 0, the start time is shown as MM-dd HH:mm. Running, history and
            // ended matches show the "A : B" results. Other types show the start time if it is
            // still ahead, otherwise a time-to-be-decided text.
            matchHolder.mFirstScore.text = if (info.tTeamAInfo.id == 0 || info.tTeamBInfo.id == 0) {
                val sf = SimpleDateFormat("MM-dd HH:mm")
                sf.format(Date(info.start_time * 1000))
            } else if (info.iType == TYPE_RUNNING || info.iType == TYPE_HISTORY || info.iType == TYPE_END) {
                info.team_a_result.toString() + " : " + info.team_b_result
            } else if (info.start_time * 1000 > System.currentTimeMillis()) {
                val sf = SimpleDateFormat("MM-dd HH:mm")
                sf.format(Date(info.start_time * 1000))
            } else {
                "时间待定"
            }

            // The profile row is shown only when both team ids are non-zero, and avatars and names
            // are set only in that case.
            matchHolder.mProfileLayout.visibility = if (info.tTeamAInfo.id == 0 || info.tTeamBInfo.id == 0) View.GONE else View.VISIBLE
            if (info.tTeamAInfo.id != 0 && info.tTeamBInfo.id != 0) {
                matchHolder.mProfileFirstImage.display(info.tTeamAInfo.avatar)
                matchHolder.mProfileFirstTeam.text = info.tTeamAInfo.name
                matchHolder.mProfileSecondImage.display(info.tTeamBInfo.avatar)
                matchHolder.mProfileSecondTeam.text = info.tTeamBInfo.name
            }

            // Every type not listed here, including TYPE_BOOK and TYPE_BOOKED, gets the dark
            // coming-soon style.
            when(info.iType) {
                TYPE_RUNNING -> {
                    matchHolder.mStateInfor.text = "观看比赛"
                    matchHolder.mStateInfor.setBackgroundResource(R.drawable.huya_orange_btn_bg)
                }
                TYPE_HISTORY -> {
                    matchHolder.mStateInfor.text = "回放"
                    matchHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
                }
                TYPE_END -> {
                    matchHolder.mStateInfor.text = "已结束"
                    matchHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
                }
                else -> {
                    matchHolder.mStateInfor.text = "敬请期待"
                    matchHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
                }
            }

        }
    }

    /**
     * Returns TYPE_ONE when both teams have ids; otherwise it returns TYPE_TWO for running or
     * history schedules and TYPE_ONE for everything else. For example, team A id 5, team B id 0
     * and iType 3 give TYPE_TWO.
     */
    fun getRealType(schedule: DiscoverGameSchedule): Int {
        if (schedule.tTeamAInfo.id != 0 && schedule.tTeamBInfo.id != 0) {
            return TYPE_ONE
        } else if (schedule.iType == TYPE_RUNNING || schedule.iType == TYPE_HISTORY) {
            return TYPE_TWO
        } else {
            return TYPE_ONE
        }
    }

}
