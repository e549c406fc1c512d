/*
 * Top-level binding functions that fill home, subscribe and search card holders from server list
 * items. The loadUI overloads share one pattern: reset the holder's corner slots, walk
 * vCornerMarks placing each mark by its iPos into the first free slot, then call updateCorners to
 * apply the result. The NFTVListItem overload also draws right-bottom text labels as layers in the
 * cover's foreground and scales the card on focus. The remaining functions copy fields into search
 * result, live channel, video and match cards. loadMatchUI also installs a click handler that,
 * depending on eLiveState, either opens the live room or shows a toast.
 */
package com.dallevex.nftv.home.main

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.duowan.HUYA.LiveChannelInfo
import com.duowan.HUYA.MomentInfo
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.SSMatchRoundInfo
import com.duowan.HUYA.TVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.base.utils.AnimUtils
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.DebugUtils
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingHolder
import com.dallevex.nftv.search.holder.SearchLivingHolder
import com.dallevex.nftv.search.holder.SearchMatchHolder
import com.dallevex.nftv.search.holder.SearchResultHolder
import com.dallevex.nftv.search.holder.SearchVideoHolder
import com.dallevex.nftv.search.util.SearchHelper
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.nftv.ui.tv.drawable.LayerDrawableCompact
import com.dallevex.nftv.ui.tv.label.LabelDrawable
import com.dallevex.nftv.ui.tv.label.LabelHelper

/**
 * Example: marks with iPos 1, 1, 1, 2 fill left-top 1, then left-top 2; the third 1 is dropped,
 * and the 2 fills right-top. iPos values other than 1, 2, 7 and 8 are ignored.
 */
fun loadUI(holder: LiveViewHolder, content: TVListItem) {
    holder.mCover.display(content.sCoverUrl)

    holder.mLiveDesc.text = content.sTitle

    holder.resetCorners()
    for (i in content.vCornerMarks.indices) {
        val corner = content.vCornerMarks[i]
        when (corner.iPos) {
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
    // Applies whatever the slot flags set above now describe.
    holder.updateCorners()
}

fun refreshLiveDescArea(holder: LiveViewHolder, hasFocus: Boolean) {
    // Scales the whole card up or down with focus; both loadUI overloads for LiveViewHolder reach
    // it.
    AnimUtils.scaleView(holder.itemView, hasFocus)
}

fun loadUI(holder: LiveViewHolder, content: NFTVListItem) {

    // The listener is reassigned on every bind, so a recycled holder always logs and scales with
    // its current data.
    holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        KLog.debug("LIST_FOCUS", "on focus change %s , has focus %s ", holder.mNick.text, hasFocus)
        if (holder.itemView == view) {
            refreshLiveDescArea(holder, hasFocus)
        }
    }

    holder.mCover.display(content.sCoverUrl)
    holder.mLiveDesc.text = content.sTitle
    holder.mNick.text = content.sNick

    holder.resetCorners()

    // A reused holder may still carry a LayerDrawableCompact foreground from an earlier bind.
    // cleanLayer is called on it before any iPos 4 mark adds a label layer.
    holder.mDeleteCover.foreground.let {
        if (it is LayerDrawableCompact) {
            it.cleanLayer()
        }
    }
    // orEmpty lets a null mark list act as an empty one.
    for (item in content.vCornerMarks.orEmpty()) {
        // iPos: 1 left top, 2 right top, 4 right bottom label, 7 nick, 8 audience
        when (item.iPos) {
            1 -> {
                if (!holder.mLeftTop1Filled) {
                    holder.mLeftTop1Filled = true
                    holder.mLeftTop1.visibility = View.VISIBLE
                    holder.mLeftTop1.update(item)
                } else if (!holder.mLeftTop2Filled) {
                    holder.mLeftTop2Filled = true
                    holder.mLeftTop2.visibility = View.VISIBLE
                    holder.mLeftTop2.update(item)
                }
            }

            2 -> {
                if (!holder.mRightTopFilled) {
                    holder.mRightTopFilled = true
                    holder.mRightTop.visibility = View.VISIBLE
                    holder.mRightTop.update(item)
                }
            }

            7 -> {
                // This break leaves the for loop, not just the when, so a repeated nick mark ends
                // corner processing.
                if (holder.mNickFilled) break

                holder.mNickFilled = true
            }

            8 -> {
                if (holder.mAudienceFilled) break

                holder.mAudienceFilled = true
            }

            4 -> {
                // With no foreground, a new LayerDrawableCompact is created and installed. If the
                // foreground is some other drawable type, the label is skipped.
                val foreground = holder.mDeleteCover.foreground ?: LayerDrawableCompact().also {
                    holder.mDeleteCover.foreground = it
                }
                if (foreground is LayerDrawableCompact) {
                    // The label is white text at the sp24 size, anchored right-bottom with a dpw10
                    // margin on each side over a semi-transparent background. It uses
                    // R.id.right_bottom_label as its layer id.
                    val labelDrawable = LabelDrawable(R.id.right_bottom_label)
                    val res = holder.mDeleteCover.resources
                    val labelTextSize = res.getDimensionPixelOffset(R.dimen.sp24)
                    val labelLayout =
                        LabelHelper.buildSimpleLabel(item.sText, Color.WHITE, labelTextSize.toFloat())
                    labelDrawable.gravity = Gravity.RIGHT or Gravity.BOTTOM
                    val labelMargin = res.getDimensionPixelOffset(R.dimen.dpw10)
                    labelDrawable.setMargin(labelMargin, labelMargin, labelMargin, labelMargin)
                    labelDrawable.background =
                        res.getDrawable(R.drawable.shape_label_alpha60_background)
                    labelDrawable.setText(labelLayout)
                    val index = foreground.addLayer(labelDrawable, R.id.right_bottom_label)
                    // A negative index means the layer was refused. Debug builds crash via
                    // crashIfDebug; otherwise this mark is skipped and the loop moves on to the
                    // next one.
                    if (index < 0) {
                        DebugUtils.crashIfDebug(
                            "LayerDrawableCompact just allow LabelDrawable layer %s | index %d",
                            labelDrawable::class.java.simpleName,
                            index
                        )
                        continue
                    }
                    foreground.setLayerGravity(index, labelDrawable.gravity)
                }
            }
        }
    }
    holder.updateCorners()
    // Applies the scale for the current focus state right away, since the focus listener only
    // fires on later changes.
    refreshLiveDescArea(holder, holder.itemView.isFocused)
}

/**
 * Unlike the LiveViewHolder overloads, this one changes no visibility. The nickname text is taken
 * from the iPos 7 mark.
 */
fun loadUI(holder: SubscribeLivingHolder, content: TVListItem) {
    holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        AnimUtils.scaleView(view, hasFocus)
    }
    holder.mAvatarImage.display(content.sActorUrl)
    holder.mCoverImage.display(content.sCoverUrl)
    holder.mTitle.text = content.sTitle
    // With no corner marks the corners are only reset and applied before returning.
    holder.resetCorners()
    if (FP.empty(content.vCornerMarks)) {
        holder.updateCorners()
        return
    }

    // Only iPos 1, 2 and 7 are handled: two left slots, one right-top slot and the nickname. A
    // second 7 breaks the loop and skips all later marks.
    for (item in content.vCornerMarks) {
        // iPos: 1 left top, 2 right top, 7 nickname
        when (item.iPos) {
            1 -> {
                if (!holder.mLeftFirstFilled) {
                    holder.mLeftFirstFilled = true
                    holder.mLeftFirstCorner.update(item)
                } else if (!holder.mLeftSecondFilled) {
                    holder.mLeftSecondFilled = true
                    holder.mLeftSecondCorner.update(item)
                }
            }

            2 -> {
                if (!holder.mRightTopFilled) {
                    holder.mRightTopFilled = true
                    holder.mRightTopCorner.update(item)
                }
            }

            7 -> {
                if (holder.mNicknameFilled) break

                holder.mNickname.text = item.sText
                holder.mNicknameFilled = true
            }
        }
    }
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
    // If tVideoInfo is null, the cover, title and duration each receive null.
    holder.mCover.display(content.tVideoInfo?.sVideoCover)
    holder.mLiveDesc.text = content.tVideoInfo?.sVideoTitle
    holder.mDuration.text = content.tVideoInfo?.sVideoDuration
    holder.mNick.text = content.sNickName
}

fun loadMatchUI(subHolder: SearchMatchHolder.SearchMatchItemHolder, discoverGameSchedule: SSMatchRoundInfo) {

    subHolder.itemView.setOnClickListener {
        // States 1 and 2 both open the first presenter's room, including state 1 with a nonzero
        // iEndTime, which is labelled as a replay below. State 3 shows an "ended" toast, and any
        // other state a "not started" toast.
        if (discoverGameSchedule.eLiveState == 1 ||
                discoverGameSchedule.eLiveState == 2) {
            // The report source is set before toLiveRoom is called.
            ReportSource.setRef("搜索/全部/赛事卡片", "")
            ActivityNavigation.toLiveRoom(discoverGameSchedule.vPresenter[0].lPid, true, null, true, "")
        } else if (discoverGameSchedule.eLiveState == 3) {
            TvToast.bottomText("比赛已结束，看看其他比赛吧")
        } else {
            TvToast.bottomText("比赛暂未开始，敬请期待")
        }
    }

    subHolder.mFirstTitle.text = discoverGameSchedule.sRoundTitle
    // iStartTime is treated as seconds and converted to Long before multiplying by 1000, so the
    // product is a Long; 90 becomes 90000 ms.
    subHolder.mFirstSubTitle.text = SearchHelper.getBillFormatDate(BaseApp.gContext, ("" + discoverGameSchedule.iStartTime).toLong() * 1000)
    if (discoverGameSchedule.eLiveState == 1
            || discoverGameSchedule.eLiveState == 2
            || discoverGameSchedule.eLiveState == 3) {
        // States 1 to 3 show the score as "a : b" (scores 2 and 1 give "2 : 1"); other states show
        // "VS". This line reads vTeam[0] and vTeam[1].
        subHolder.mFirstScore.text = discoverGameSchedule.vTeam[0].iScore.toString() + " : " + discoverGameSchedule.vTeam[1].iScore.toString()
    } else {
        subHolder.mFirstScore.text = "VS"
    }
    // A team id of 0 on either side hides the whole profile row. Otherwise both teams' images and
    // names are filled in.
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
            // In state 1, an iEndTime of 0 gives the orange watch button; any other value gives
            // the blue replay button, the same as state 2.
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
