/*
 * Fills a two-sided match header, with a logo and a name for each side, from realtime team data,
 * realtime player data or season team data, and keeps the chosen left/right pair in public fields.
 * onFinishInflate must run first to bind the four views. Each setter orders the pair, caches it,
 * then calls setView. A setter returns false, leaving earlier cached values unchanged, when its
 * input can't yield two entries.
 */
package com.dallevex.nftv.live.match.view

import android.view.View
import android.widget.TextView
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer
import com.duowan.WebMatchData.MatchDataScheduleRealtimeTeam
import com.duowan.WebMatchData.MatchWikiTeamInfo
import com.dallevex.nftv.live.R
import com.dallevex.nftv.ui.widget.TvImageView

class MatchDataPanelHeadHelper {
    companion object {
        @JvmStatic
        private fun checkBaseCondition(teamList: List<*>?): Boolean {
            // True when the list can't supply a pair: it is null or has fewer than two items. The
            // isEmpty check is already covered by size < 2, and only the first two items are read
            // afterwards.
            return teamList == null || teamList.isEmpty() || teamList.size < 2
        }

        /**
         * 解析两队实时数据
         */
        @JvmStatic
        fun parseTeamRealData(
            teamList: List<MatchDataScheduleRealtimeTeam>?
        ): Pair<MatchDataScheduleRealtimeTeam, MatchDataScheduleRealtimeTeam>? {
            if (checkBaseCondition(teamList)) return null
            val teamLeft: MatchDataScheduleRealtimeTeam? = teamList?.getOrNull(0)
            val teamRight: MatchDataScheduleRealtimeTeam? = teamList?.getOrNull(1)
            if (teamLeft == null || teamRight == null) return null
            // iPlaceId 为 1 的队伍放在左边
            return if (teamLeft.iPlaceId == 1) Pair(teamLeft, teamRight) else Pair(teamRight, teamLeft)
        }
    }

    /**
     * These stay null until onFinishInflate binds them, and setView skips null views without
     * error.
     */
    private var ivLeft: TvImageView? = null
    private var ivRight: TvImageView? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null

    /** 两队实时数据 **/
    var realDataBlueTeam: MatchDataScheduleRealtimeTeam? = null
    var realDataRedTeam: MatchDataScheduleRealtimeTeam? = null

    /** 两选手实时数据 **/
    var playerBlue: MatchDataScheduleRealtimePlayer? = null
    var playerRed: MatchDataScheduleRealtimePlayer? = null

    /** 两队赛季数据 **/
    var seasonLeft: MatchWikiTeamInfo? = null
    var seasonRight: MatchWikiTeamInfo? = null

    /**
     * Looks the views up inside container, so the layout holding these four ids must already be
     * inflated into it.
     */
    fun onFinishInflate(container: View) {
        container.run {
            ivLeft = findViewById(R.id.iv_team_left_logo)
            ivRight = findViewById(R.id.iv_team_right_logo)
            tvLeft = findViewById(R.id.tv_team_left_name)
            tvRight = findViewById(R.id.tv_team_right_name)
        }
    }

    /**
     * 解析选手实时数据并展示、缓存到本地
     */
    fun setPlayerRealView(
        teamList: List<MatchDataScheduleRealtimePlayer>?,
    ): Boolean {
        if (checkBaseCondition(teamList)) return false
        val oriLeft: MatchDataScheduleRealtimePlayer? = teamList?.getOrNull(0)
        val oriRight: MatchDataScheduleRealtimePlayer? = teamList?.getOrNull(1)
        if (oriLeft == null || oriRight == null) { return false }
        // Same ordering as parseTeamRealData: the pair swaps unless the first player has iPlaceId
        // 1.
        val left=if (oriLeft.iPlaceId != 1) oriRight else oriLeft
        val right= if (oriLeft.iPlaceId != 1) oriLeft else oriRight
        // 内存缓存
        playerBlue = left
        playerRed = right
        setView(left.tPlayerInfo?.sName, left.tPlayerInfo?.sLogo,
            right.tPlayerInfo?.sName, right.tPlayerInfo?.sLogo)
        return true
    }

    /**
     * 解析队伍实时数据并展示、缓存到本地
     */
    fun setTeamRealView(
        teamList: List<MatchDataScheduleRealtimeTeam>?,
    ): Boolean {
        // Null here means the list was null or had too few teams, and the cached realtime teams
        // are left unchanged.
        val pair = parseTeamRealData(teamList) ?: return false
        // 内存缓存
        realDataBlueTeam = pair.first
        realDataRedTeam = pair.second
        setView(pair.first.tTeamInfo?.sName, pair.first.tTeamInfo?.sLogo,
            pair.second.tTeamInfo?.sName, pair.second.tTeamInfo?.sLogo)
        return true
    }

    /**
     * 解析队伍赛季数据并展示、缓存到本地
     */
    fun setTeamSeasonView(
        currentRound: MatchDataScheduleCurInfo?,
        teamList: List<MatchWikiTeamInfo>?,
        setView: Boolean = true
    ): Boolean {
        if (checkBaseCondition(teamList)) return false
        // Int.MIN_VALUE marks an id as missing, so a real base id of Int.MIN_VALUE is also treated
        // as missing.
        var idLeft = Int.MIN_VALUE
        var idRight = Int.MIN_VALUE
        val matchBo = currentRound?.tScheduleBoTeam
        // Entries with an iPlaceId other than 1 or 2 are ignored. If a place id repeats, the last
        // entry's id is kept.
        matchBo?.forEach {
            when (it.iPlaceId) {
                1 -> {  // 左边队伍
                    idLeft = it.tTeamInfo?.iBaseTeamId ?: Int.MIN_VALUE
                }

                2 -> {  // 右边队伍
                    idRight = it.tTeamInfo?.iBaseTeamId ?: Int.MIN_VALUE
                }
            }
        }
        var teamLeft: MatchWikiTeamInfo?
        var teamRight: MatchWikiTeamInfo?
        // 队伍ID缺失时，按顺序取组
        if (idLeft == Int.MIN_VALUE || idRight == Int.MIN_VALUE) {
            teamLeft = teamList?.getOrNull(0)
            teamRight = teamList?.getOrNull(1)
        } else {    // 队伍ID齐全，根据各自ID取组
            teamLeft = null
            teamRight = null
            // The last item matching an id wins. If idLeft equals idRight, the when always takes
            // the first branch, so teamRight stays null and the call returns false. An id absent
            // from the list also gives false.
            teamList?.forEach {
                when (it.iBaseTeamId) {
                    idLeft -> {
                        teamLeft = it
                    }

                    idRight -> {
                        teamRight = it
                    }
                }
            }
        }
        if (teamLeft == null || teamRight == null) return false
        // 内存缓存
        seasonLeft = teamLeft
        seasonRight = teamRight
        // The Boolean parameter shadows the method name here. Passing false caches the season pair
        // without touching the views.
        if (setView) {
            setView(
                teamLeft?.sName, teamLeft?.sLogo,
                teamRight?.sName, teamRight?.sLogo
            )
        }
        return true
    }

    /**
     * Text is assigned even when a name is null. Each logo goes to TvImageView.display with that
     * view's own context.
     */
    fun setView(leftName: String?, leftLogo: String?, rightName: String?, rightLogo: String?) {
        tvLeft?.text = leftName
        ivLeft?.run { display(context, leftLogo) }
        tvRight?.text = rightName
        ivRight?.run { display(context, rightLogo) }
    }
}
