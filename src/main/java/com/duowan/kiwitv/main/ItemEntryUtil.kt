/*
 * Fills recycled list and search view holders from live list items, live channels, video moments
 * and match rounds. The three loadUI overloads follow one pattern: set a focus listener that
 * scales the card, show the cover and texts, call resetCorners, place each vCornerMarks entry into
 * the first free slot tracked by the holder's Filled flags, then call updateCorners. The reset
 * must run before the loop, because the loop itself only ever sets the Filled flags to true.
 * loadMatchUI chooses score text, button text, colours and click behaviour from eLiveState.
 */
package com.duowan.kiwitv.main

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
import com.duowan.base.widget.TvToast
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingHolder
import com.duowan.kiwitv.report.ReportUtil
import com.duowan.kiwitv.search.holder.SearchLivingHolder
import com.duowan.kiwitv.search.holder.SearchMatchHolder
import com.duowan.kiwitv.search.holder.SearchResultHolder
import com.duowan.kiwitv.search.holder.SearchVideoHolder
import com.duowan.kiwitv.search.util.SearchHelper
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.DebugUtils
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.ui.tv.drawable.LayerDrawableCompact
import com.dallevex.ui.tv.label.LabelDrawable
import com.dallevex.ui.tv.label.LabelHelper

fun loadUI(holder: LiveViewHolder, content: TVListItem) {
    // The listener scales only when the event comes from the holder's own itemView, and it
    // replaces any listener left by an earlier bind of this holder.
    holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (holder.itemView == view) {
            refreshLiveDescArea(holder, hasFocus)
        }
    }

    holder.mCover.display(content.sCoverUrl)
    holder.mLiveDesc.text = content.sTitle

    resetCornersFor(holder)
    // Position 1 marks take the first left-top slot, then the second; further ones are dropped, as
    // is any second position 2 mark. Example: marks at 1, 1, 1, 2 fill mLeftTop1, mLeftTop2 and
    // mRightTop, and the third position 1 mark is ignored.
    for (item in content.vCornerMarks) {
        // iPos: 1 left top, 2 right top, 7 nick, 8 audience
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
                // Only the flag is set here and no text is written. The break leaves the whole for
                // loop, not just the when, so a second position 7 mark stops every mark after it
                // from being applied.
                if (holder.mNickFilled) break

                holder.mNickFilled = true
            }

            8 -> {
                // As with the nick case, a repeated position 8 mark ends the loop early.
                if (holder.mAudienceFilled) break

                holder.mAudienceFilled = true
            }
        }
    }
    holder.updateCorners()
    // Applies the scale for the current focus, since the listener only reacts to later focus
    // changes.
    refreshLiveDescArea(holder, holder.itemView.isFocused)
}

/**
 * Thin wrapper used only by the TVListItem overload.
 */
private fun resetCornersFor(holder: LiveViewHolder) {
    holder.resetCorners()
}

/**
 * Both LiveViewHolder overloads route focus scaling through here.
 */
fun refreshLiveDescArea(holder: LiveViewHolder, hasFocus: Boolean) {
    AnimUtils.scaleView(holder.itemView, hasFocus)
}

/**
 * Same slot filling as the TVListItem overload, plus the nickname from sNick and position 4 marks
 * drawn as text labels in the right-bottom corner of mDeleteCover's foreground.
 */
fun loadUI(holder: LiveViewHolder, content: NFTVListItem) {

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

    // Clears layers added by a previous bind of this recycled holder, so right-bottom labels do
    // not pile up on each rebind. A null foreground or one of another type is left as it is.
    holder.mDeleteCover.foreground.let {
        if (it is LayerDrawableCompact) {
            it.cleanLayer()
        }
    }
    for (item in content.vCornerMarks) {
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
                if (holder.mNickFilled) break

                holder.mNickFilled = true
            }

            8 -> {
                if (holder.mAudienceFilled) break

                holder.mAudienceFilled = true
            }

            4 -> {
                // If mDeleteCover has no foreground yet, a new LayerDrawableCompact is created and
                // installed. An existing foreground of another type fails the is-check below, and
                // the mark is skipped.
                val foreground = holder.mDeleteCover.foreground ?: LayerDrawableCompact().also {
                    holder.mDeleteCover.foreground = it
                }
                if (foreground is LayerDrawableCompact) {
                    val labelDrawable = LabelDrawable(R.id.right_bottom_label)
                    val res = holder.mDeleteCover.resources
                    // The label is white text at the sp24 size on the alpha60 background shape,
                    // inset by dpw10 on every side.
                    val labelTextSize = res.getDimensionPixelOffset(R.dimen.sp24)
                    val labelLayout =
                        LabelHelper.buildSimpleLabel(item.sText, Color.WHITE, labelTextSize)
                    labelDrawable.gravity = Gravity.RIGHT or Gravity.BOTTOM
                    val labelMargin = res.getDimensionPixelOffset(R.dimen.dpw10)
                    labelDrawable.setMargin(labelMargin, labelMargin, labelMargin, labelMargin)
                    labelDrawable.background =
                        res.getDrawable(R.drawable.shape_label_alpha60_background)
                    labelDrawable.text = labelLayout
                    // A negative index means the layer was refused. That case crashes in debug
                    // builds, and otherwise continue moves on to the next mark without setting
                    // gravity.
                    val index = foreground.addLayer(labelDrawable, R.id.right_bottom_label)
                    if (index < 0) {
                        DebugUtils.crashIfDebug(
                            "LayerDrawableCompact just allow LabelDrawable layer %s | index %d",
                            labelDrawable::class.java.simpleName,
                            index
                        )
                        continue
                    }
                    // Copies the drawable's RIGHT or BOTTOM gravity onto its layer slot in the
                    // foreground.
                    foreground.setLayerGravity(index, labelDrawable.gravity)
                }
            }
        }
    }
    holder.updateCorners()
    refreshLiveDescArea(holder, holder.itemView.isFocused)
}

/**
 * Subscription cards scale on any focus change without the itemView check. Unlike live cards, they
 * take the nickname text straight from a position 7 mark.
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

    // Position 1 fills the first and then the second left corner, position 2 fills only the
    // right-top corner, and other positions are ignored.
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
                // As in the live-card loops, break exits the for loop, so marks after a second
                // position 7 mark are not applied.
                if (holder.mNicknameFilled) break

                holder.mNickname.text = item.sText
                holder.mNicknameFilled = true
            }
        }
    }
    holder.updateCorners()
}

fun loadSearchResultUI(holder: SearchResultHolder, content: String) {
    holder.mResultTv.text = content
}

/**
 * Search living cards set focus scaling, screenshot, intro and nickname only, with no corner
 * marks.
 */
fun loadSearchResultLivingUI(holder: SearchLivingHolder.SearchLivingItemHolder, content: LiveChannelInfo) {
    holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        AnimUtils.scaleView(view, hasFocus)
    }
    holder.mCover.display(content.sScreenshot)
    holder.mLiveDesc.text = content.sLiveIntro
    holder.mNick.text = content.sNick
}

fun loadSearchResultVideoUI(holder: SearchVideoHolder.SearchVideoItemHolder, content: MomentInfo) {
    holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        AnimUtils.scaleView(view, hasFocus)
    }
    // Every video field is read through getTVideoInfo(), which is called once per field.
    holder.mCover.display(content.getTVideoInfo().sVideoCover)
    holder.mLiveDesc.text = content.getTVideoInfo().sVideoTitle
    holder.mDuration.text = content.getTVideoInfo().sVideoDuration
    holder.mNick.text = content.getSNickName()
}

/**
 * Binds one match-round card, treating eLiveState 1 and 2 as watchable, 3 as finished and any
 * other value as not yet started. The subtitle converts iStartTime to a Long before multiplying by
 * 1000, so seconds become milliseconds in Long arithmetic. For example, 1,600,000,000 becomes
 * 1,600,000,000,000, which would not fit in an Int.
 */
fun loadMatchUI(subHolder: SearchMatchHolder.SearchMatchItemHolder, discoverGameSchedule: SSMatchRoundInfo) {
    subHolder.itemView.setOnClickListener(View.OnClickListener {
        // The state is checked at click time on the round captured at bind. States 1 and 2 open
        // the live room of the first presenter, so vPresenter must hold at least one entry. State
        // 3 shows an ended toast, and any other state shows a not-started toast.
        if (discoverGameSchedule.eLiveState != 1 && discoverGameSchedule.eLiveState != 2) {
            if (discoverGameSchedule.eLiveState == 3) {
                TvToast.bottomText("比赛已结束，看看其他比赛吧")
            } else {
                TvToast.bottomText("比赛暂未开始，敬请期待")
            }
        } else {
            ReportUtil.setRef("搜索/全部/赛事卡片", "")
            ActivityNavigation.toLiveRoom(
                discoverGameSchedule.vPresenter.get(0).lPid,
                true,
                null,
                true
            )
        }
    })

    //标题
    subHolder.mFirstTitle.text = discoverGameSchedule.sRoundTitle

    //副标题
    subHolder.mFirstSubTitle.text = SearchHelper.getBillFormatDate(
        BaseApp.gContext,
        (discoverGameSchedule.iStartTime.toString() + "").toLong() * 1000
    )

    //比分或者VS
    if (discoverGameSchedule.eLiveState == 1 || discoverGameSchedule.eLiveState == 2 || discoverGameSchedule.eLiveState == 3) {
        // States 1 to 3 show both team scores, for example 2 : 1, read from vTeam entries 0 and 1,
        // so vTeam must hold at least two teams. Other states show VS.
        subHolder.mFirstScore.text =
            discoverGameSchedule.vTeam.get(0).iScore.toString() + " : " + discoverGameSchedule.vTeam.get(
                1
            ).iScore
    } else {
        subHolder.mFirstScore.text = "VS"
    }

    //战队
    val isVisible = discoverGameSchedule.vTeam.get(0).iTeamId != 0 && discoverGameSchedule.vTeam.get(1).iTeamId != 0
    // Team logos and names appear only when both team ids are non-zero. Otherwise the whole
    // profile row is set to GONE, so it takes no space.
    if (isVisible) {
        subHolder.mProfileFirstImage.display(discoverGameSchedule.vTeam.get(0).sTeamUrl)
        subHolder.mProfileFirstTeam.text = discoverGameSchedule.vTeam.get(0).sTeamName
        subHolder.mProfileSecondImage.display(discoverGameSchedule.vTeam.get(1).sTeamUrl)
        subHolder.mProfileSecondTeam.text = discoverGameSchedule.vTeam.get(1).sTeamName
        subHolder.mProfileLayout.visibility = View.VISIBLE
    } else {
        subHolder.mProfileLayout.visibility = View.GONE
    }
    //观看比赛
    when (discoverGameSchedule.eLiveState) {
        // A live-state round with a non-zero iEndTime gets the blue replay button instead of the
        // orange watch button.
        1 -> if (discoverGameSchedule.iEndTime == 0) {
            subHolder.mStateInfor.text = "观看比赛"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_orange_btn_bg)
        } else {
            subHolder.mStateInfor.text = "回放"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
        }
        2 -> {
            subHolder.mStateInfor.text = "回放"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
        }
        // Finished and unknown states share the dark background and differ only in text.
        3 -> {
            subHolder.mStateInfor.text = "已结束"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
        }
        else -> {
            subHolder.mStateInfor.text = "敬请期待"
            subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
        }
    }
}
