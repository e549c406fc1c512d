package com.dallevex.nftv.home.main

import android.view.View
import com.duowan.HUYA.LiveChannelInfo
import com.duowan.HUYA.MomentInfo
import com.duowan.HUYA.SSMatchRoundInfo
import com.duowan.HUYA.TVListItem
import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.R
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.dallevex.nftv.search.holder.SearchLivingHolder
import com.dallevex.nftv.search.holder.SearchMatchHolder
import com.dallevex.nftv.search.holder.SearchResultHolder
import com.dallevex.nftv.search.holder.SearchVideoHolder
import com.dallevex.nftv.search.util.SearchHelper
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.utils.ActivityNavigation

fun loadUI(holder: LiveViewHolder, content: TVListItem) {
    holder.mCover.display(content.sCoverUrl)

    holder.mLiveDesc.text = content.sTitle

    holder.resetCorners()
    // Corner marks are placed in list order; a position already filled makes later marks for it
    // fall through.
    for (i in content.vCornerMarks.indices) {
        val corner = content.vCornerMarks[i]
        when (corner.iPos) {
            // Two left-top slots are filled in turn; a third left-top mark is ignored.
            1// 左上角
            -> if (!holder.mLeftTop1Filled) {
                holder.mLeftTop1Filled = true
                holder.mLeftTop1.visibility = View.VISIBLE
                holder.mLeftTop1.update(corner)
            } else if (!holder.mLeftTop2Filled) {
                holder.mLeftTop2Filled = true
                holder.mLeftTop2.visibility = View.VISIBLE
                holder.mLeftTop2.update(corner)
            }
            // Only the first right-top mark is shown.
            2// 右上角，固定一个
            -> if (!holder.mRightTopFilled) {
                holder.mRightTopFilled = true
                holder.mRightTop.visibility = View.VISIBLE
                holder.mRightTop.update(corner)
            }
            // 已占用的位置再次出现时停止处理后续角标
            7 -> if (!holder.mNickFilled) {
                holder.mNickFilled = true
            } else {
                break
            }
            8 -> if (!holder.mAudienceFilled) {
                holder.mAudienceFilled = true
            } else {
                break
            }
        }
    }
    // Applied once all fill flags are set, since those flags are what this call reads.
    holder.updateCorners()
}

fun loadSearchResultUI(holder: SearchResultHolder, content: String) {
    val resultTv = holder.mResultTv
    resultTv.text = content
}

fun loadSearchResultLivingUI(holder: SearchLivingHolder.SearchLivingItemHolder, content: LiveChannelInfo) {
    holder.mCover.display(content.sScreenshot)
    holder.mLiveDesc.text = content.sLiveIntro
    holder.mNick.text = content.sNick
}

fun loadSearchResultVideoUI(holder: SearchVideoHolder.SearchVideoItemHolder, content: MomentInfo) {
    holder.mCover.display(content.tVideoInfo?.sVideoCover)
    holder.mLiveDesc.text = content.tVideoInfo?.sVideoTitle
    holder.mDuration.text = content.tVideoInfo?.sVideoDuration
    holder.mNick.text = content.sNickName
}

fun loadMatchUI(subHolder: SearchMatchHolder.SearchMatchItemHolder, discoverGameSchedule: SSMatchRoundInfo) {

    subHolder.itemView.setOnClickListener {
        // States 1 and 2 open the first presenter's room; vPresenter must not be empty then.
        if (discoverGameSchedule.eLiveState == 1 ||
                discoverGameSchedule.eLiveState == 2) {
            ReportSource.setRef("搜索/全部/赛事卡片", "")
            ActivityNavigation.toLiveRoom(discoverGameSchedule.vPresenter[0].lPid, true, null, true, "")
        } else if (discoverGameSchedule.eLiveState == 3) {
            TvToast.bottomText("比赛已结束，看看其他比赛吧")
        } else {
            TvToast.bottomText("比赛暂未开始，敬请期待")
        }
    }

    subHolder.mFirstTitle.text = discoverGameSchedule.sRoundTitle
    // iStartTime is in seconds and is turned into milliseconds, e.g. 1600000000 becomes
    // 1600000000000.
    subHolder.mFirstSubTitle.text = SearchHelper.getBillFormatDate(BaseApp.gContext, ("" + discoverGameSchedule.iStartTime).toLong() * 1000)
    if (discoverGameSchedule.eLiveState == 1
            || discoverGameSchedule.eLiveState == 2
            || discoverGameSchedule.eLiveState == 3) {
        // States 1 to 3 show the score as "a : b", e.g. "2 : 1"; vTeam must hold at least two
        // teams.
        subHolder.mFirstScore.text = discoverGameSchedule.vTeam[0].iScore.toString() + " : " + discoverGameSchedule.vTeam[1].iScore.toString()
    } else {
        subHolder.mFirstScore.text = "VS"
    }
    // A team id of 0 on either side hides the whole team profile row.
    if (discoverGameSchedule.vTeam[0].iTeamId == 0 || discoverGameSchedule.vTeam[1].iTeamId == 0) {
        subHolder.mProfileLayout.visibility = View.GONE
    } else {
        subHolder.mProfileFirstImage.display(discoverGameSchedule.vTeam[0].sTeamUrl)
        subHolder.mProfileFirstTeam.text = discoverGameSchedule.vTeam[0].sTeamName
        subHolder.mProfileSecondImage.display(discoverGameSchedule.vTeam[1].sTeamUrl)
        subHolder.mProfileSecondTeam.text = discoverGameSchedule.vTeam[1].sTeamName
        subHolder.mProfileLayout.visibility = View.VISIBLE
    }
    when (discoverGameSchedule.eLiveState) {
        1 -> {
            // In state 1, a nonzero iEndTime shows the replay label instead of the watch label.
            if (discoverGameSchedule.iEndTime == 0){
                subHolder.mStateInfor.text =  "观看比赛"
                subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_orange_btn_bg)
            }else{
                subHolder.mStateInfor.text =  "回放"
                subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
            }
        }

        2 -> {
            subHolder.mStateInfor.text =  "回放"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
        }

        3 -> {
            subHolder.mStateInfor.text =  "已结束"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
        }

        else ->{
            subHolder.mStateInfor.text =  "敬请期待"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
        }
    }
}
