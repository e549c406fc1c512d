/*
 * Binds match-page list items and schedule (round) cards to Android views and wires their clicks
 * and analytics. List items get click handlers that either enter a room through RoomJumper or
 * switch to a tab or open MatchTopicActivity for a parsed match id. fillRoundItem is the core
 * renderer: it picks one of three team layouts, then sets time, status text and animation, and
 * binds a click only for status 0 or 1. The two setRoundItemData overloads feed rounds into it, as
 * two fixed card views or as a horizontal grid whose first card opens the full schedule.
 * roundItemReport and roundTabReport build the JSON properties sent through ReportUtil2.
 */
package com.dallevex.nftv.match.main.holder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.HUYA.NFTVMatchRound
import com.duowan.HUYA.NFTVMatchTeamBase
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.list.IHost
import com.dallevex.nftv.list.ISimpleHost
import com.dallevex.nftv.match.activity.MatchRoundListActivity
import com.dallevex.nftv.match.activity.MatchTopicActivity
import com.dallevex.nftv.match.view.HomeMatchRoundFrameLayout
import com.dallevex.nftv.previewplayer.IPlayHolder
import com.dallevex.nftv.report.ReportUtil
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.tab.ITabModule
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.DirectionFocusHorizontalGridView
import com.dallevex.nftv.ui.widget.LottieAnimationStateView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.video.impl.VideoRoomJumper
import java.text.SimpleDateFormat
import app.core.ListSafeOps
import app.core.PageReporter
import app.core.ReportUtil2
import app.core.SafeArrays
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.TabChangeEvent
import app.core.VideoFragmentHelper

/**
 * Pattern gives month-day and hour:minute on one line; fillRoundItem uses it when fromHomeList is
 * true.
 */
@JvmField
val mFormatTime: SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm")

/**
 * Same fields as mFormatTime but with a line break before the time, used for cards outside the
 * home list.
 */
@JvmField
val mFormatTime2: SimpleDateFormat = SimpleDateFormat("MM-dd\nHH:mm")

/**
 * A null item clears the click listener so a recycled holder never keeps the previous item's
 * action. Otherwise a page view is reported at bind time and the click is delegated to
 * doClickAction.
 */
fun configAction(host: IHost<Any>?, holder: RecyclerView.ViewHolder, item: NFTVListItem?, parentEntity: NFTVMatchPageModule, position: Int, parentPosition: Int, matchName: String) {
    if (item == null) {
        UniversalClickUtil.setOnClickListener(holder.itemView, null)
        return
    }

    ReportUtil.reportPageView(host, parentEntity, item, position, matchName)
    UniversalClickUtil.setOnClickListener(holder.itemView) {
        doClickAction(host, holder, item, parentEntity, position, parentPosition, matchName)
    }
}

/**
 * The match id is the second ':'-separated field of sAction, so "x:123" yields "123". It is
 * written into item.sId before the page-view report, so both reports carry the parsed id. A
 * malformed action stores an empty id, and the click then only logs and returns.
 */
fun configAction2(host: IHost<Any>?, itemView: View, item: NFTVListItem?, tag: String, parentEntity: NFTVMatchPageModule, position: Int, parentPosition: Int, matchName: String) {
    if (item == null) {
        UniversalClickUtil.setOnClickListener(itemView, null)
        return
    }

    val split = item.sAction?.split(":")
    var matchId = ""
    if (!split.isNullOrEmpty() && split.size >= 2) {
        matchId = split[1]
    } else {
        KLog.error(tag, "===holder click action url is not right")
    }

    item.sId = matchId
    ReportUtil.reportPageView(host, parentEntity, item, position, matchName)
    UniversalClickUtil.setOnClickListener(itemView) {
        if (FP.empty(item.sId)) {
            KLog.error(tag, "===holder click action matchId is null")
            return@setOnClickListener
        }

        // If a tab already exists for this id, an event is posted so the tab bar can switch to it;
        // otherwise the topic page is opened. The page path is set only for the topic-page branch.
        val tabModule: ITabModule = ServiceCenter.getService(ITabModule::class.java)
        if (tabModule.checkWhetherHasTab(item.sId)) {
            ArkUtils.send(TabChangeEvent(item.sId))
        } else {
            // Positions are 0-based, so the path ends in 1-based indices; parentPosition 0 and
            // position 2 give ".../1/3".
            PageReporter.getInstance().setPagePath("首页/$matchName/${parentPosition + 1}/${position + 1}")
            MatchTopicActivity.start(itemView.context, item.sId, item.sTitle)
        }

        ReportUtil.reportItemClick(host, parentEntity, item, position, matchName)
    }
}

/**
 * A null team returns before touching the view, so the view keeps whatever visibility it already
 * had rather than being hidden.
 */
fun displayTeamLogo(host: ISimpleHost?, logoImage: TvImageView, teamBase: NFTVMatchTeamBase?) {
    teamBase ?: return

    logoImage.visibility = View.VISIBLE
    host?.displayImage(logoImage, teamBase.sTeamLogo)
}

/**
 * The page path and report source are set before RoomJumper runs, so the room entry is recorded
 * against this path. Holders that implement IPlayHolder get their own onClick first.
 */
fun doClickAction(host: IHost<Any>?, holder: RecyclerView.ViewHolder, item: NFTVListItem, parentEntity: NFTVMatchPageModule, position: Int, parentPosition: Int, matchName: String) {
    PageReporter.getInstance().setPagePath("首页/$matchName/${parentPosition + 1}/${position + 1}")
    ReportSource.setRef("首页/$matchName", "")
    if (holder is IPlayHolder) {
        holder.onClick()
    }
    RoomJumper.enterRoom(holder.itemView, item, "MatchItemHolderClick")
    ReportUtil.reportItemClick(host, parentEntity, item, position, matchName)
}

/**
 * The layout is chosen in this order: a non-empty sCompleteTitle wins, then a list of at most two
 * teams uses the left/right views, and a list of three or more uses the logo strip. If either side
 * team is missing in the two-team case, the card is hidden with no click and no report, and the
 * method returns before the time and status views are filled.
 */
fun fillRoundItem(host: ISimpleHost?, holder: BaseRecyclerViewAdapter.RecyclerViewHolder, item: NFTVMatchRound?, matchName: String, position: Int = 0, fromHomeList: Boolean = true, needReport: Boolean = true, date: String? = null, curPage: String = "", curLocation: String = "") {
    item ?: return

    if (!item.sCompleteTitle.isNullOrEmpty()) {
        holder.getView<View>(R.id.layout_team).visibility = View.VISIBLE
        holder.getView<View>(R.id.v_team_left).visibility = View.GONE
        holder.getView<View>(R.id.v_team_right).visibility = View.GONE
        val tvCompleteTitle = holder.getView<TextView>(R.id.tv_complete_title)
        tvCompleteTitle.visibility = View.VISIBLE
        tvCompleteTitle.text = item.sCompleteTitle
        holder.getView<View>(R.id.v_more_team).visibility = View.GONE
    } else {
        val teamList = item.vTeam
        val size = teamList?.size ?: 0
        // A null vTeam counts as size 0, so the card falls into the left/right branch and depends
        // on tLeft and tRight.
        if (teamList == null || size <= 2) {
            holder.getView<View>(R.id.layout_team).visibility = View.GONE
            val leftTeam = item.tLeft
            val rightTeam = item.tRight
            if (leftTeam == null || rightTeam == null) {
                UniversalClickUtil.setOnClickListener(holder.itemView, null)
                holder.itemView.visibility = View.GONE
                return
            }

            holder.getView<View>(R.id.v_team_left).visibility = View.VISIBLE
            val teamLeftImage = holder.getView<TvImageView>(R.id.team_left_image)
            val teamLeftName = holder.getView<TextView>(R.id.team_left_name)
            val teamLeftScore = holder.getView<TextView>(R.id.team_left_score)
            holder.getView<View>(R.id.v_team_right).visibility = View.VISIBLE
            val teamRightImage = holder.getView<TvImageView>(R.id.team_right_image)
            val teamRightName = holder.getView<TextView>(R.id.team_right_name)
            val teamRightScore = holder.getView<TextView>(R.id.team_right_score)
            host?.displayImage(teamLeftImage, leftTeam.sTeamLogo)
            teamLeftName.text = leftTeam.sTeamName
            host?.displayImage(teamRightImage, rightTeam.sTeamLogo)
            teamRightName.text = rightTeam.sTeamName
            // 只有比赛已结束和比赛中才显示比分
            when (item.iStatus) {
                // Statuses 0 and 1 show the real scores, and every other status shows a dash on
                // both sides.
                0, 1 -> {
                    setTeamScore(teamLeftScore, leftTeam.iScore.toString(), teamRightScore, rightTeam.iScore.toString())
                }
                else -> {
                    setTeamScore(teamLeftScore, "-", teamRightScore, "-")
                }
            }
        } else {
            // Only sizes of 3 or more reach this branch, so the when below covers every case. The
            // first three logos are always requested; displayTeamLogo skips null entries.
            holder.getView<View>(R.id.v_team_left).visibility = View.GONE
            holder.getView<View>(R.id.v_team_right).visibility = View.GONE
            holder.getView<View>(R.id.layout_team).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_complete_title).visibility = View.GONE
            val vMoreTeam = holder.getView<View>(R.id.v_more_team)
            vMoreTeam.visibility = View.VISIBLE
            val moreTeamNumber = vMoreTeam.findViewById<TextView>(R.id.layout_more_team_number)
            val moreTeamLogo1 = vMoreTeam.findViewById<TvImageView>(R.id.iv_team_logo1)!!
            val moreTeamLogo2 = vMoreTeam.findViewById<TvImageView>(R.id.iv_team_logo2)!!
            val moreTeamLogo3 = vMoreTeam.findViewById<TvImageView>(R.id.iv_team_logo3)!!
            val moreTeamLogo4 = vMoreTeam.findViewById<TvImageView>(R.id.iv_team_logo4)!!
            val moreTeamLogo5 = vMoreTeam.findViewById<TvImageView>(R.id.iv_team_logo5)!!
            displayTeamLogo(host, moreTeamLogo1, ListSafeOps.get(teamList, 0, null))
            displayTeamLogo(host, moreTeamLogo2, ListSafeOps.get(teamList, 1, null))
            displayTeamLogo(host, moreTeamLogo3, ListSafeOps.get(teamList, 2, null))
            when {
                // With more than five teams, four logos are shown, the fifth slot is hidden, and
                // the total count is shown instead. For example, 7 teams show logos 0–3 and the
                // text "7".
                size > 5 -> {
                    displayTeamLogo(host, moreTeamLogo4, ListSafeOps.get(teamList, 3, null))
                    moreTeamLogo5!!.visibility = View.GONE
                    moreTeamNumber!!.text = size.toString()
                    moreTeamNumber!!.visibility = View.VISIBLE
                }
                size == 5 -> {
                    displayTeamLogo(host, moreTeamLogo4, ListSafeOps.get(teamList, 3, null))
                    displayTeamLogo(host, moreTeamLogo5, ListSafeOps.get(teamList, 4, null))
                    moreTeamNumber!!.visibility = View.GONE
                }
                size == 4 -> {
                    displayTeamLogo(host, moreTeamLogo4, ListSafeOps.get(teamList, 3, null))
                    moreTeamLogo5!!.visibility = View.GONE
                    moreTeamNumber!!.visibility = View.GONE
                }
                size == 3 -> {
                    moreTeamLogo4!!.visibility = View.GONE
                    moreTeamLogo5!!.visibility = View.GONE
                    moreTeamNumber!!.visibility = View.GONE
                }
            }
        }
    }

    // Shared tail for every layout branch that did not return early.
    val tvRoundTime = holder.getView<TextView>(R.id.tv_time)
    val tvRoundInfo = holder.getView<TextView>(R.id.tv_match_info)
    val ivArrow = holder.getView<ImageView>(R.id.iv_arrow)
    val matchStatusImage = holder.getView<LottieAnimationStateView>(R.id.iv_match_status)
    val tvRoundStatus = holder.getView<TextView>(R.id.tv_match_status)

    // Only statuses 0 and 1 get a click listener; any higher status clears it so a recycled card
    // does not keep an old action.
    if (item.iStatus <= 1) {
        UniversalClickUtil.setOnClickListener(holder.itemView, onRoundItemClick(item, matchName, fromHomeList, needReport, position, date, curPage, curLocation))
    } else {
        UniversalClickUtil.setOnClickListener(holder.itemView, null)
    }
    tvRoundInfo.text = item.sRoundName
    if (fromHomeList) {
        // lStartTime is multiplied by 1000 because SimpleDateFormat.format takes milliseconds;
        // this treats the field as seconds.
        tvRoundTime.text = mFormatTime.format(item.lStartTime * 1000)
    } else {
        tvRoundTime.text = mFormatTime2.format(item.lStartTime * 1000)
    }
    // Status 0 shows the arrow and one label only when sAction is non-empty, and a different label
    // otherwise. Status 1 plays the Lottie animation. Every other status cancels it.
    when (item.iStatus) {
        0 -> {
            matchStatusImage.cancelAnimation()
            matchStatusImage.visibility = View.GONE
            if (FP.empty(item.sAction)) {
                ivArrow.visibility = View.GONE
                tvRoundStatus.text = "已结束"
            } else {
                ivArrow.visibility = View.VISIBLE
                tvRoundStatus.text = "回放"
            }
        }
        1 -> {
            tvRoundStatus.text = "比赛中"
            ivArrow.visibility = View.GONE
            matchStatusImage.playAnimation()
            matchStatusImage.visibility = View.VISIBLE
        }
        else -> {
            ivArrow.visibility = View.GONE
            matchStatusImage.cancelAnimation()
            matchStatusImage.visibility = View.GONE
            tvRoundStatus.text = "未开始"
        }
    }
    // Made visible again because an earlier bind of this recycled view may have hidden it in the
    // missing-team case.
    holder.itemView.visibility = View.VISIBLE
    if (needReport) {
        roundItemReport(false, matchName, item, position, date, curPage, curLocation)
    }
}

/**
 * The listener does nothing when sAction is null. Focus is remembered only for home-list cards
 * whose action RoomJumper classifies as video. The click report is sent before VideoRoomJumper
 * handles the action.
 */
private fun onRoundItemClick(roundInfo: NFTVMatchRound, matchName: String, fromHomeList: Boolean, needReport: Boolean, position: Int, date: String?, curPage: String, curLocation: String): View.OnClickListener {
    return View.OnClickListener {
        val action = roundInfo.sAction
        if (action != null) {
            ReportSource.setRef(matchName, "")
            if (fromHomeList && RoomJumper.isVideoType(action)) {
                VideoFragmentHelper.rememberFocus(it)
            }
            if (needReport) {
                roundItemReport(true, matchName, roundInfo, position, date, curPage, curLocation)
            }
            VideoRoomJumper.doAction(roundInfo.sAction)
        }
    }
}

/**
 * Renders for the full schedule page: fromHomeList is false, so the time uses the two-line format
 * and focus is never remembered, and the page and location fields are fixed.
 */
fun fillRoundItemFromRoundPage(host: ISimpleHost?, holder: BaseRecyclerViewAdapter.RecyclerViewHolder, item: NFTVMatchRound?, matchName: String, date: String, position: Int, needReport: Boolean) {
    fillRoundItem(host, holder, item, matchName, position, false, needReport, date, "全部赛程页", "赛程卡片")
}

/**
 * 最近赛程，筛选用于展示的赛程。先保留 iIsShowOutside 为 1 的赛程，不足 2 个时用其余赛程补足。
 */
fun filterMatchRoundList(originDatas: List<NFTVMatchRound>): List<NFTVMatchRound> {
    // Flagged rounds keep their source order and are never trimmed, so more than two flagged
    // rounds all pass through. For example, with rounds A, B, C and only C flagged, restSize is 1,
    // A is appended, and the result is [C, A]. With nothing flagged, the first two rounds are
    // returned.
    val dataList = mutableListOf<NFTVMatchRound>()
    originDatas.forEach {
        if (it.iIsShowOutside == 1) {
            ListSafeOps.add(dataList, it)
        }
    }
    val restSize = 2 - FP.size(dataList)
    if (restSize > 0) {
        var i = restSize
        for (round in originDatas) {
            // Skips rounds already collected so that a flagged round is not added twice.
            if (!ListSafeOps.contains(dataList, round)) {
                ListSafeOps.add(dataList, round)
                i--
                if (i <= 0) {
                    break
                }
            }
        }
    }
    return dataList
}

/**
 * tab_name is left out when null or empty. date, schedule_id and status are added only with an
 * entity, so the "more" card, which passes null, reports just tab_name and position. isClick only
 * chooses between the click and show event names.
 */
fun roundItemReport(isClick: Boolean, tabName: String?, entity: NFTVMatchRound?, position: Int, date: String?, curPage: String, curLocation: String) {
    val jsonObject = JsonObject()
    if (!tabName.isNullOrEmpty()) {
        jsonObject.addProperty("tab_name", tabName)
    }
    jsonObject.addProperty("position", position)
    entity?.let {
        if (!date.isNullOrEmpty()) {
            jsonObject.addProperty("date", date)
        }
        jsonObject.addProperty("schedule_id", it.lRoundId)
        jsonObject.addProperty("status", it.iStatus)
    }
    ReportUtil2.reportEventWithPageAndProps(if (isClick) "click/schedule_card" else "show/schedule_card", curPage, curLocation, jsonObject)
}

/**
 * Unlike roundItemReport, tab_name and game_id are always added; with a null value Gson stores a
 * JSON null.
 */
fun roundTabReport(isTabSelected: Boolean, gameName: String?, gameId: String?, pos: Int, dateStr: String?, curPage: String, curLocation: String) {
    val jsonObject = JsonObject()
    jsonObject.addProperty("tab_name", gameName)
    jsonObject.addProperty("position", pos)
    if (!dateStr.isNullOrEmpty()) {
        jsonObject.addProperty("date", dateStr)
    }
    jsonObject.addProperty("game_id", gameId)
    ReportUtil2.reportEventWithPageAndProps(if (isTabSelected) "click/match_tab" else "show/match_tab", curPage, curLocation, jsonObject)
}

/**
 * Shows at most the two rounds picked by filterMatchRoundList in the fixed round1 and round2
 * slots. Each slot is wrapped in a child holder and filled with reporting off and position 0. The
 * "more" view is always visible and opens the round list with the full unfiltered list.
 */
fun setRoundItemData(context: Context, host: IHost<Any>?, viewHolder: BaseRecyclerViewAdapter.RecyclerViewHolder, list: ArrayList<NFTVMatchRound>, matchName:String) {
    val filterMatchRoundList = filterMatchRoundList(list)
    if (FP.empty(filterMatchRoundList)) {
        viewHolder.getView<View>(R.id.layout_round1).visibility = View.GONE
        viewHolder.getView<View>(R.id.layout_round2).visibility = View.GONE
    } else {
        val roundView1 = viewHolder.getView<View>(R.id.layout_round1)
        val roundItem1 = ListSafeOps.get(filterMatchRoundList, 0, null)
        if (roundItem1 != null) {
            val childHolder = BaseRecyclerViewAdapter.RecyclerViewHolder.from(roundView1)
            // HomeMatchRoundFrameLayout cards get the host's tab id and skin after filling. The
            // host null check guards the later host!! call.
            fillRoundItem(host, childHolder, roundItem1, matchName, 0, true, false, null, "", "")
            (if (host != null) childHolder.itemView as? HomeMatchRoundFrameLayout else null)?.bindView(host!!.getTabId(), host.getSkin())

        } else {
            roundView1.visibility = View.GONE
        }

        val roundView2 = viewHolder.getView<View>(R.id.layout_round2)
        // With a single filtered round, the second slot is hidden instead of being left showing
        // stale data.
        if (FP.size(filterMatchRoundList) < 2) {
            roundView2.visibility = View.GONE
        } else {
            val roundItem2 = ListSafeOps.get(filterMatchRoundList, 1, null)
            if (roundItem2 != null) {
                val childHolder = BaseRecyclerViewAdapter.RecyclerViewHolder.from(roundView2)
                fillRoundItem(host, childHolder, roundItem2, matchName, 0, true, false, null, "", "")
                (if (host != null) childHolder.itemView as? HomeMatchRoundFrameLayout else null)?.bindView(host!!.getTabId(), host.getSkin())

            } else {
                roundView2.visibility = View.GONE
            }
        }
    }

    val moreRoundView = viewHolder.getView<View>(R.id.layout_more_round)
    (if (host != null) moreRoundView as? HomeMatchRoundFrameLayout else null)?.bindView(host!!.getTabId(), host.getSkin())
    moreRoundView.visibility = View.VISIBLE
    UniversalClickUtil.setOnClickListener(moreRoundView) {
        MatchRoundListActivity.start(context,"",list)
    }
}

fun setTeamScore(tvScore1: TextView, score1: String, tvScore2: TextView, score2: String) {
    tvScore1.text = score1
    tvScore2.text = score2
}

/**
 * The adapter's list starts with a synthetic round that carries only the given action. Real rounds
 * therefore sit at positions 1 and up, and those 1-based positions go into their reports.
 */
fun setRoundItemData(host: IHost<Any>?, recyclerView: DirectionFocusHorizontalGridView, tempList: ArrayList<NFTVMatchRound>?, action: String?, matchTabName: String, matchTab: Boolean = true) {
    val roundList = mutableListOf<NFTVMatchRound>()
    val moreRound = NFTVMatchRound()
    moreRound.sAction = action
    ListSafeOps.add(roundList, moreRound)
    if (tempList != null) {
        ListSafeOps.addAll(roundList, tempList)
    }
    // The two arrays are filled index for index, pairing the "more" layout with view type 0 and
    // the round layout with view type 1. This matches getItemViewType below.
    val layouts = IntArray(2)
    SafeArrays.setInt(layouts, 0, R.layout.match_more_round_holder)
    SafeArrays.setInt(layouts, 1, R.layout.match_home_round_holder)
    val viewTypes = IntArray(2)
    SafeArrays.setInt(viewTypes, 0, 0)
    SafeArrays.setInt(viewTypes, 1, 1)
    recyclerView.focusDirectionHelper = host?.getFocusDirectionHelper()
    val adapter = object : BaseRecyclerViewAdapter<NFTVMatchRound>(recyclerView.context, roundList, layouts, viewTypes) {
        override fun convert(viewHolder: BaseRecyclerViewAdapter.RecyclerViewHolder, entity: NFTVMatchRound, position: Int) {
            (if (host != null) viewHolder.itemView as? HomeMatchRoundFrameLayout else null)?.bindView(host!!.getTabId(), host.getSkin())
            val curPage = "首页"
            val curLocation = if (matchTab) "赛事/赛程卡片" else "推荐/今日赛事/赛程卡片"
            // Position 0 is the "more" card. Its show report fires on every bind, and its click
            // opens the round list for the action with no preloaded list.
            if (position == 0) {
                roundItemReport(false, matchTabName, null, position, null, curPage, curLocation)
                UniversalClickUtil.setOnClickListener(viewHolder.itemView) {
                    roundItemReport(true, matchTabName, null, position, null, curPage, curLocation)
                    MatchRoundListActivity.start(recyclerView.context, action, null)
                }
            } else {
                fillRoundItem(host, viewHolder, entity, matchTabName, position, true, true, null, curPage, curLocation)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else 1
        }
    }
    recyclerView.adapter = adapter
    // Selects the "more" card first when the row is set up.
    recyclerView.setSelectedPosition(0)
}
