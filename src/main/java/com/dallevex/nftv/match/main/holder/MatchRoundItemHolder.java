/*
 * Binds one match-page module row on the TV home screen: a preview player that fills the item, up
 * to four live cards, a row of round items below them, and an overlay over the player that shows
 * either a live score or a replay, in-match or upcoming status, plus a play button. The public
 * setData stores the module and plays either the single list item or the card at
 * previousPlayIndex. Each card focus swaps the preview to that card's item. Focusing a round item
 * collapses the player and enlarges the row; pressing up on a round item rebinds the stored module
 * to bring the player back. Two static fields shared by every instance make a setData that arrives
 * within 800 ms of a round-item focus return early, and make the next single-item bind start
 * playback 400 ms late.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.duowan.HUYA.NFTVMatchRound;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.match.view.HomeImmersionItemLiveView;
import com.dallevex.nftv.previewplayer.immersion.HomeFakePreviewPlayerView;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.report.ReportUtil;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.util.UniversalClickUtil;

import java.util.ArrayList;

import com.dallevex.nftv.report.impl.ReportRef;
import app.core.FocusKeyHelper;
import app.core.ListSafeOps;
import app.core.SafeArrays;
import app.core.SafeMaps;

public class MatchRoundItemHolder extends AbsMatchItemHolder<NFTVMatchPageModule> {
    /**
     * Resolved once at class load through BaseApp.gContext, so that context must exist before this
     * class is first used; s440dp is the row height while the player is collapsed.
     */
    public static final int s440dp = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.p_440dp);
    public static final int s172dp = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.px_172);
    public HomeFakePreviewPlayerView playerView;
    /**
     * Fixed at four slots that mirror ll_card_1..ll_card_4; items past the fourth are never bound.
     */
    public final HomeImmersionItemLiveView[] cardList = new HomeImmersionItemLiveView[4];
    /**
     * Card that currently drives the preview; it gets notCurrent() when another card takes focus.
     */
    public HomeImmersionItemLiveView previousFocusView = null;
    /**
     * False while a round item has collapsed the player; setData then only fills the round list,
     * and reset() turns it back on.
     */
    public boolean showPlayer = true;

    /**
     * Shared across all instances: the time of the last round-item focus, and a flag telling the
     * next single-item bind to delay playback.
     */
    public static long sLastOperationTime = 0L;
    public static boolean sNeedPostSetData = false;
    public final View llLivingMessage;
    public final TextView tvLivingTitle;
    public final LottieAnimationStateView stateView;
    public final TvImageView ivLeft;
    public final TvImageView ivRight;
    public final TextView tvTitleLeft;
    public final TextView tvTitleRight;
    public final TextView tvScoreLeft;
    public final TextView tvScoreRight;

    public final View llReplayMessage;
    public final LottieAnimationStateView lasOtherState;
    public final ImageView ivOtherState;
    public final TextView tvOtherState;
    public final TextView tvReplayTitle;
    public final TextView btnPlay;

    public NFTVMatchPageModule pageModule = null;
    public int position = 0;
    public int parentPosition = 0;
    /**
     * Zero-based slot of the card the preview shows; card listeners receive a one-based index and
     * subtract one before storing it here.
     */
    public int previousPlayIndex = 0;

    public MatchRoundItemHolder(Context context, IHost<Object> fragment, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        super(context, fragment, viewHolder, matchName);
        playerView = (HomeFakePreviewPlayerView) viewHolder.itemView;
        llLivingMessage = viewHolder.getView(R.id.ll_living_message);
        tvLivingTitle = viewHolder.getView(R.id.tv_living_title);
        stateView = viewHolder.getView(R.id.las_state);
        ivLeft = viewHolder.getView(R.id.iv_left);
        ivRight = viewHolder.getView(R.id.iv_right);
        tvTitleLeft = viewHolder.getView(R.id.tv_title_left);
        tvTitleRight = viewHolder.getView(R.id.tv_title_right);
        tvScoreLeft = viewHolder.getView(R.id.tv_score_left);
        tvScoreRight = viewHolder.getView(R.id.tv_score_right);

        llReplayMessage = viewHolder.getView(R.id.ll_replay_text_message);
        lasOtherState = viewHolder.getView(R.id.las_other_state);
        ivOtherState = viewHolder.getView(R.id.iv_other_state);
        tvOtherState = viewHolder.getView(R.id.tv_other_state);
        tvReplayTitle = viewHolder.getView(R.id.tv_other_title);
        btnPlay = viewHolder.getView(R.id.btn_play);

        View llCard1 = viewHolder.getView(R.id.ll_card_1);
        View llCard2 = viewHolder.getView(R.id.ll_card_2);
        View llCard3 = viewHolder.getView(R.id.ll_card_3);
        View llCard4 = viewHolder.getView(R.id.ll_card_4);

        // Left presses step from card 4 back to card 1. The outer edges are bound to id 0, and
        // every card sends down to the first round item.
        FocusKeyHelper.bindFocusIds(llCard4, R.id.ll_card_3, View.FOCUS_LEFT);
        FocusKeyHelper.bindFocusIds(llCard3, R.id.ll_card_2, View.FOCUS_LEFT);
        FocusKeyHelper.bindFocusIds(llCard2, R.id.ll_card_1, View.FOCUS_LEFT);
        FocusKeyHelper.bindFocusIds(llCard4, 0, View.FOCUS_RIGHT);
        FocusKeyHelper.bindFocusIds(llCard1, 0, View.FOCUS_LEFT);

        FocusKeyHelper.bindFocusIds(llCard1, R.id.ll_round_1, View.FOCUS_DOWN);
        FocusKeyHelper.bindFocusIds(llCard2, R.id.ll_round_1, View.FOCUS_DOWN);
        FocusKeyHelper.bindFocusIds(llCard3, R.id.ll_round_1, View.FOCUS_DOWN);
        FocusKeyHelper.bindFocusIds(llCard4, R.id.ll_round_1, View.FOCUS_DOWN);

        SafeArrays.set(cardList, 0, llCard1);
        SafeArrays.set(cardList, 1, llCard2);
        SafeArrays.set(cardList, 2, llCard3);
        SafeArrays.set(cardList, 3, llCard4);
    }

    @Override
    public boolean useScale() {
        return false;
    }

    /**
     * On focus gain this retires the highlight of the previously focused card, records the
     * zero-based slot, and swaps the preview to this card's item. Passing focus=true into the
     * overlay keeps the play button hidden while a card holds focus. For example, the third card
     * arrives with index 3 and stores previousPlayIndex 2.
     */
    public void onCardFocusChange(int index, HomeImmersionItemLiveView llCardView,
                                  @NonNull NFTVMatchPageModule entity, NFTVListItem item, int position, View view, boolean hasFocus) {
        if (hasFocus) {
            if (previousFocusView != null && previousFocusView != view) {
                previousFocusView.notCurrent();
            }
            previousPlayIndex = index - 1;
            HomePreviewPlayerHelper.INSTANCE.setFocusView(view);
            previousFocusView = llCardView;
            playerView.setPlayData(mFragment, entity, item, true);
            setPlayerRoundMessage(entity, true, item, position, index);
        } else {
            HomePreviewPlayerHelper.INSTANCE.setFocusView(null);
        }
    }

    public void onCardClick(NFTVListItem item, @NonNull NFTVMatchPageModule entity, int index, int position, View view) {
        KLog.info("MatchRoundItemHolder", "HomeImmersionItemLiveView click");
        doClick(view, item, entity, index, position);
    }

    /**
     * The report path uses one-based positions: with position 0 and index 2 it ends in "/1/3". The
     * refs are set before the helper handles the click so that any report triggered by the click
     * can read them.
     */
    private void doClick(View view, NFTVListItem item, @NonNull NFTVMatchPageModule entity, int index, int position) {
        ReportRef.getInstance().setRef("首页/" + getMatchName() + "/" + (position + 1) + "/" + (index + 1));
        ReportSource.setRef("首页/" + getMatchName(), "");
        HomePreviewPlayerHelper.INSTANCE.onClick(view, false);
        ReportUtil.reportItemClick(mFragment, entity, item, index + 1, getMatchName());
    }

    /**
     * The slot is saved before reset(), because reset() zeroes previousPlayIndex. setData is then
     * called with autoFocus false so that the 800 ms guard cannot skip it. Passing -1 matches no
     * card, so no preview starts during the rebind. The posted block runs after layout: focusing
     * the saved card fires its focus listener, and that listener starts the preview.
     */
    private void reShowPlayer() {
        if (pageModule != null) {
            int index = previousPlayIndex;
            reset();
            setData(false, -1, pageModule, pageModule, position, parentPosition);
            mViewHolder.itemView.post(() -> {
                if (mViewHolder.getView(R.id.live_detail_container).getVisibility() == View.VISIBLE) {
                    int currentIndex = 0;
                    for (HomeImmersionItemLiveView card : cardList) {
                        if (currentIndex == index && card.getVisibility() == View.VISIBLE) {
                            card.focusCallbackImmediately();
                            card.requestFocus();
                            break;
                        }
                        currentIndex++;
                    }

                } else {
                    // A tag of 1 was written by onFocusRoundItem when the play button was visible
                    // before the collapse, so its visibility is restored before focus is asked
                    // for.
                    Object tag = btnPlay.getTag();
                    if (tag instanceof Integer && (int) tag == 1) {
                        btnPlay.setVisibility(View.VISIBLE);
                    }
                    if (btnPlay.getVisibility() == View.VISIBLE && btnPlay.isFocusable()) {
                        btnPlay.requestFocus();
                    }
                }
            });
        }
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule pageModule, @NonNull NFTVMatchPageModule entity, int position, int parentPosition) {
        setData(true, previousPlayIndex, pageModule, entity, position, parentPosition);
    }

    private void setData(boolean autoFocus, int previousPlayIndex, @NonNull NFTVMatchPageModule pageModule, @NonNull NFTVMatchPageModule entity, int position, int parentPosition) {
        // a round item just took focus: defer this refresh
        if ((System.currentTimeMillis() - sLastOperationTime) <= 800 && autoFocus) {
            // The skipped bind is only remembered through this flag; the single-item branch of the
            // next bind that gets through reads it to delay playback.
            sNeedPostSetData = true;
            return;
        }
        this.pageModule = entity;
        this.position = position;
        this.parentPosition = parentPosition;
        // The helper's focus view and the highlighted card are cleared first, so nothing from the
        // previous bind stays marked as current.
        HomePreviewPlayerHelper.INSTANCE.setFocusView(null);
        previousFocusView = null;
        if (!showPlayer) {
            setRoundListData(entity, false);
            return;
        }
        // Only the first list entry is used. If it is missing or empty, only the round list is
        // shown and the card container is left unfocusable.
        NFTVMatchListItem matchListItem = ListSafeOps.get(entity.vList, 0, null);
        if (matchListItem != null && !FP.empty(matchListItem.vItem)) {
            if (FP.size(matchListItem.vItem) == 1) { // just a player
                NFTVListItem nftvListItem = ListSafeOps.get(matchListItem.vItem, 0, null);
                if (nftvListItem != null) {
                    if (FP.empty(nftvListItem.sTraceId)) {
                        // Missing trace ids get an "index:live:uid:match" fallback, written into
                        // the item itself, so later binds keep the same id; a single player always
                        // uses index 0.
                        nftvListItem.sTraceId = (0 + ":live:" + nftvListItem.lUid + ":" + getMatchName());
                    }
                    KLog.info("MatchRoundItemHolder", "index=%s, action=%s", nftvListItem.lUid, nftvListItem.sAction);
                    Runnable runnable = () -> playerView.setPlayData(mFragment, pageModule, nftvListItem, true);
                    if (sNeedPostSetData) {
                        sNeedPostSetData = false;
                        // After a deferred bind, playback starts 400 ms later, while the overlay
                        // and round list are still updated immediately.
                        mViewHolder.itemView.postDelayed(runnable, 400);
                    } else {
                        runnable.run();
                    }
                    setPlayerRoundMessage(pageModule, false, nftvListItem, parentPosition, 1);
                }
                setRoundListData(entity, false);
            } else {
                KLog.info("MatchRoundItemHolder", "setData, previousPlayIndex=%s", this.previousPlayIndex);
                int currentIndex = 0;
                for (NFTVListItem nftvListItem : matchListItem.vItem) {
                    if (FP.empty(nftvListItem.sTraceId)) {
                        nftvListItem.sTraceId = (currentIndex + ":live:" + nftvListItem.lUid + ":" + getMatchName());
                    }
                    HomeImmersionItemLiveView llCard = SafeArrays.get(cardList, currentIndex, null);
                    // The card at the stored slot becomes the highlighted card and its item is
                    // loaded into the preview. The overlay gets focus=true here, so the play
                    // button stays hidden in the multi-card layout.
                    if (currentIndex == previousPlayIndex) {
                        previousFocusView = llCard;
                        playerView.setPlayData(mFragment, pageModule, nftvListItem, true);
                        setPlayerRoundMessage(pageModule, true, nftvListItem, parentPosition, position);
                    }
                    if (llCard != null) {
                        llCard.setData(nftvListItem, mFragment, currentIndex == previousPlayIndex);
                        // currentIndex advances only when a card exists, so cardIndex is
                        // one-based: the first card captures 1. The break after the fourth card
                        // ignores any further items.
                        currentIndex++;
                        final int cardIndex = currentIndex;
                        UniversalClickUtil.setOnClickListener(llCard, v -> onCardClick(nftvListItem, pageModule, cardIndex, parentPosition, v));
                        llCard.setOnFocusChangeListener((v, hasFocus) -> onCardFocusChange(cardIndex, llCard, pageModule, nftvListItem, parentPosition, v, hasFocus));
                        if (currentIndex >= FP.size(cardList)) {
                            break;
                        }
                    }
                }
                mViewHolder.getView(R.id.live_detail_container).setVisibility(View.VISIBLE);
                mViewHolder.getView(R.id.live_detail_container).setNextFocusRightId(0);
                // When the container itself receives focus, focus moves to the visible card at the
                // stored slot, or to the first card if none matches. For example, with
                // previousPlayIndex 2 and card 3 visible, card 3 is focused.
                mViewHolder.getView(R.id.live_detail_container).setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        int currentIndex1 = 0;
                        for (HomeImmersionItemLiveView card : cardList) {
                            if (card.getVisibility() == View.VISIBLE) {
                                if ((this.previousPlayIndex) == currentIndex1) {
                                    KLog.info("MatchRoundItemHolder", "currentIndex=%s, previousPlayIndex=%s", currentIndex1, this.previousPlayIndex);
                                    HomePreviewPlayerHelper.INSTANCE.setFocusView(card);
                                    card.requestFocus();
                                    return;
                                }
                            }
                            currentIndex1 = currentIndex1 + 1;
                        }
                        KLog.info("MatchRoundItemHolder", "previousPlayIndex=%s", this.previousPlayIndex);
                        FrameLayout llCardFirst = SafeArrays.get(cardList, 0, null);
                        if (llCardFirst != null) {
                            HomePreviewPlayerHelper.INSTANCE.setFocusView(llCardFirst);
                            llCardFirst.requestFocus();
                        }
                    }
                });
                setRoundListData(entity, true);
                setItemLiveViewFocus();
            }
        } else {
            setRoundListData(entity, false);
        }
    }

    /**
     * The score layout is used only when the first live round has no vTeam list and both teams
     * carry a positive team id; every other case, including an empty or null first round, goes to
     * the replay/status layout.
     */
    private void setPlayerRoundMessage(NFTVMatchPageModule item, boolean focus, NFTVListItem listItem, int position, int index) {
        KLog.info("MatchRoundItemHolder", "miscData is:%s", listItem.mMiscData);
        ArrayList<NFTVMatchRound> vMatchLiveRound = listItem.vMatchLiveRound;
        if (!FP.empty(vMatchLiveRound)) {
            NFTVMatchRound livingRound = ListSafeOps.get(vMatchLiveRound, 0, null);
            if (livingRound != null) {
                boolean hasLivingMessage = FP.empty(livingRound.vTeam) && livingRound.tLeft != null && livingRound.tLeft.lTeamId > 0 &&
                        livingRound.tRight != null && livingRound.tRight.lTeamId > 0;
                if (hasLivingMessage) {
                    setPlayerRoundLivingMessage(item, livingRound, focus, listItem, position, index);
                } else {
                    setPlayerRoundReplayMessage(item, focus, listItem, position, index);
                }
            } else {
                setPlayerRoundReplayMessage(item, focus, listItem, position, index);
            }
        } else {
            setPlayerRoundReplayMessage(item, focus, listItem, position, index);
        }
    }

    private void setPlayerRoundReplayMessage(NFTVMatchPageModule item, boolean focus, NFTVListItem listItem, int position, int index) {
        // With a match_live_status entry the status panel is shown: "1" is replay, "2" is in
        // progress with the animation, anything else is upcoming. Without that entry both panels
        // are hidden and only the play button remains. The play button's top margin differs per
        // layout.
        boolean hasReplayMessage = listItem.mMiscData != null && SafeMaps.containsKey(listItem.mMiscData, "match_live_status", false);
        if (hasReplayMessage) {
            // 重播、比赛中、即将开始
            String liveStatus = SafeMaps.get(listItem.mMiscData, "match_live_status", "1");
            // 如果 liveStatus 为1是重播中 ； liveStatus 为2是正在比赛中 ； 其他为即将开始
            if ("1".equals(liveStatus)) {
                tvOtherState.setText("重播中");
                lasOtherState.cancelAnimation();
                lasOtherState.setVisibility(View.GONE);
                ivOtherState.setImageResource(R.drawable.img_repaly);
                ivOtherState.setVisibility(View.VISIBLE);
            } else if ("2".equals(liveStatus)) {
                tvOtherState.setText("比赛中");
                ivOtherState.setVisibility(View.GONE);
                lasOtherState.setVisibility(View.VISIBLE);
                lasOtherState.playAnimation();
            } else {
                tvOtherState.setText("即将开始");
                lasOtherState.cancelAnimation();
                lasOtherState.setVisibility(View.GONE);
                ivOtherState.setImageResource(R.drawable.img_ready);
                ivOtherState.setVisibility(View.VISIBLE);
            }
            setLivingStateLayoutGone();
            llReplayMessage.setVisibility(View.VISIBLE);
            tvReplayTitle.setText(getCurrentMatchName(listItem));
            // The margin is 0 when a card has focus because the button is hidden then.
            setBtnPlayFocus(focus, focus ? 0 : BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.p_116dp));
            setBtnPlay(item, listItem, position, index);
            HomePreviewPlayerHelper.INSTANCE.showLeftMask();
        } else {
            setLivingStateLayoutGone();
            setOtherStateLayoutGone();
            setBtnPlayFocus(focus, focus ? 0 : BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.p_45dp));
            setBtnPlay(item, listItem, position, index);
            HomePreviewPlayerHelper.INSTANCE.hideLeftMask();
        }
    }

    private void setBtnPlay(NFTVMatchPageModule item, NFTVListItem listItem, int position, int index) {
        // The listeners are replaced on every bind, so clicks always report the item most recently
        // shown in the preview.
        btnPlay.setOnClickListener(v -> {
            KLog.info("MatchRoundItemHolder", "btnPlay click");
            doClick(v, listItem, item, index, position);
        });
        btnPlay.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                HomePreviewPlayerHelper.INSTANCE.setFocusView(v);
            } else {
                HomePreviewPlayerHelper.INSTANCE.setFocusView(null);
            }
        });
    }

    private void setBtnPlayFocus(boolean focus, int topMargin) {
        // The button is focusable and visible only when no card has focus, so it is the focus
        // target in the single-player layout. The margin is rewritten only when it changes, which
        // avoids needless layout requests.
        btnPlay.setFocusable(!focus);
        btnPlay.setFocusableInTouchMode(!focus);
        if (!focus) {
            ViewGroup.LayoutParams lp = btnPlay.getLayoutParams();
            if ((lp instanceof ViewGroup.MarginLayoutParams) && (topMargin != ((ViewGroup.MarginLayoutParams) lp).topMargin)) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
                btnPlay.setLayoutParams(lp);
            }
            btnPlay.setVisibility(View.VISIBLE);
            FocusKeyHelper.bindFocusIds(btnPlay, 0, View.FOCUS_LEFT, View.FOCUS_RIGHT);
        } else {
            btnPlay.setVisibility(View.GONE);
        }
    }

    private void setPlayerRoundLivingMessage(NFTVMatchPageModule item, NFTVMatchRound livingRound, boolean focus, NFTVListItem listItem, int position, int index) {
        setLivingStateLayoutVisible();
        setOtherStateLayoutGone();
        String title = getCurrentMatchName(listItem);
        if (!FP.empty(title)) {
            tvLivingTitle.setText(title);
        } else {
            tvLivingTitle.setText(livingRound.sRoundName);
        }
        // Both team names are measured with the left title's Paint. Both titles get the same
        // width: s172dp plus dp_21 when both names fit within s172dp, otherwise the wider name
        // plus dp_21. For example, with s172dp at 172 and names measuring 150 and 200, both widths
        // become 200 plus dp_21.
        Paint paint = tvTitleLeft.getPaint();
        float teamLeftWidth = 0;
        if (livingRound.tLeft != null) {
            teamLeftWidth = paint.measureText(livingRound.tLeft.sTeamName);
            tvTitleLeft.setText(livingRound.tLeft.sTeamName);
            mFragment.displayImage(ivLeft, livingRound.tLeft.sTeamLogo, 0, null);
            tvScoreLeft.setText(String.valueOf(livingRound.tLeft.iScore));
        }
        float teamRightWidth = 0;
        if (livingRound.tRight != null) {
            teamRightWidth = paint.measureText(livingRound.tRight.sTeamName);
            tvTitleRight.setText(livingRound.tRight.sTeamName);
            mFragment.displayImage(ivRight, livingRound.tRight.sTeamLogo, 0, null);
            tvScoreRight.setText(String.valueOf(livingRound.tRight.iScore));
        }
        if (teamLeftWidth <= s172dp && teamRightWidth <= s172dp) {
            ViewGroup.LayoutParams lp = tvTitleLeft.getLayoutParams();
            lp.width = s172dp + BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dp_21);
            tvTitleRight.getLayoutParams().width = lp.width;
        } else {
            float maxTitleWidth = Math.max(teamLeftWidth, teamRightWidth);
            ViewGroup.LayoutParams lp = tvTitleLeft.getLayoutParams();
            lp.width = (int) maxTitleWidth + BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dp_21);
            tvTitleRight.getLayoutParams().width = lp.width;
        }
        setBtnPlayFocus(focus, focus ? 0 : BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dp_45));
        setBtnPlay(item, listItem, position, index);
        HomePreviewPlayerHelper.INSTANCE.showLeftMask();
    }

    /**
     * Fills the round row and hooks its three items into the collapse/restore behaviour. Margins
     * are set only while the player is shown; the collapsed margins come from onFocusRoundItem.
     * The top margin is larger when cards sit above the row. The card container takes focus only
     * when cards were bound.
     */
    public void setRoundListData(NFTVMatchPageModule mData, boolean hasCardList) {
        ViewGroup llRoundContainer = (ViewGroup) mViewHolder.getView(R.id.ll_round_container);
        if (!FP.empty(mData.vRound)) {
            MatchItemHolderFillerKt.setRoundItemData(mContext, mFragment, mViewHolder, mData.vRound, getMatchName());
            setRoundItemFocus(mViewHolder.getView(R.id.ll_round_1));
            setRoundItemFocus(mViewHolder.getView(R.id.ll_round_2));
            setRoundItemFocus(mViewHolder.getView(R.id.ll_round_3));
            ViewGroup.LayoutParams lp = llRoundContainer.getLayoutParams();
            if ((lp instanceof ViewGroup.MarginLayoutParams) && showPlayer) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = 0;
                if (hasCardList) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.px_139);
                } else {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.px_116);
                }
                llRoundContainer.setLayoutParams(lp);
            }
            llRoundContainer.setVisibility(View.VISIBLE);
        } else {
            llRoundContainer.setVisibility(View.GONE);
        }
        if (hasCardList) {
            setLiveCardContainerFocusable(true);
        } else {
            setLiveCardContainerFocusable(false);
        }
    }

    private void setLiveCardContainerFocusable(boolean focusable) {
        mViewHolder.getView(R.id.live_detail_container).setFocusableInTouchMode(focusable);
        mViewHolder.getView(R.id.live_detail_container).setFocusable(focusable);
    }

    /**
     * Scans the slots in order and calls focusDetect(FOCUS_RIGHT) on the card just before the
     * first hidden card after slot 0. For example, with cards 1 and 2 shown and 3 and 4 hidden,
     * card 2 gets the call. When all four are shown, nothing is called.
     */
    private void setItemLiveViewFocus() {
        HomeImmersionItemLiveView lastShown = null;
        for (HomeImmersionItemLiveView item : cardList) {
            if (item.getVisibility() != View.VISIBLE && lastShown != null) {
                lastShown.focusDetect(View.FOCUS_RIGHT);
                return;
            }
            lastShown = item;
        }
    }

    /**
     * reset() runs before the slot is read, so index is always 0 here and the preview rebinds to
     * the first card. autoFocus is false, so the 800 ms guard does not apply.
     */
    public void replay() {
        if (pageModule == null) {
            KLog.info("MatchRoundItemHolder", "replay, but play entity is null");
            return;
        }
        KLog.info("MatchRoundItemHolder", "replay");
        reset();
        int index = previousPlayIndex;
        setData(false, index, pageModule, pageModule, position, parentPosition);
    }

    public void reset() {
        // The slot is always zeroed. The cards, key listeners and row height are restored only
        // when a round item had collapsed the player.
        previousPlayIndex = 0;
        if (showPlayer) {
            return;
        }
        resetItemLiveView();
        showPlayer = true;
        setLayoutParams(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.px_160));
    }

    private void resetItemLiveView() {
        for (HomeImmersionItemLiveView itemLiveView : cardList) {
            itemLiveView.setViewGone();
            itemLiveView.setOnKeyListener(null);
        }
    }

    private void setLayoutParams(int height) {
        ViewGroup.LayoutParams lp = mViewHolder.itemView.getLayoutParams();
        // Writes the layout params only when the height actually changes; a view without layout
        // params is left untouched.
        if (lp != null && lp.height != height) {
            lp.height = height;
            mViewHolder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * Collapses the player when a round item gets focus. Preview playback stops, both overlays and
     * the play button are hidden, the cards lose their current state, and the row grows to s440dp.
     * The play button's visibility is stored in its tag for reShowPlayer. Clearing the shared flag
     * and stamping the time make any setData within the next 800 ms return early.
     */
    private void onFocusRoundItem() {
        HomePreviewPlayerHelper.INSTANCE.visibleToUserByPagerSelected(false);
        showPlayer = false;
        playerView.stopPlay();
        stateView.cancelAnimation();
        setLivingStateLayoutGone();
        setOtherStateLayoutGone();
        if (btnPlay.getVisibility() == View.VISIBLE) {
            btnPlay.setTag(1);
        } else {
            btnPlay.setTag(0);
        }
        btnPlay.setVisibility(View.GONE);
        for (HomeImmersionItemLiveView card : cardList) {
            if (card.getVisibility() == View.VISIBLE) {
                card.notCurrent();
            }
        }
        mViewHolder.getView(R.id.live_detail_container).setVisibility(View.GONE);
        ViewGroup llRoundContainer = mViewHolder.getView(R.id.ll_round_container);
        ViewGroup.LayoutParams lp = llRoundContainer.getLayoutParams();
        setLayoutParams(s440dp);
        int topMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.px_75);
        // Both margins are written only when the top margin differs, so the bottom margin is
        // updated together with the top margin.
        if ((lp instanceof ViewGroup.MarginLayoutParams) && (topMargin != ((ViewGroup.MarginLayoutParams) lp).topMargin)) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.px_114);
            llRoundContainer.setLayoutParams(lp);
        }
        sNeedPostSetData = false;
        sLastOperationTime = System.currentTimeMillis();
    }

    private void setOtherStateLayoutGone() {
        llReplayMessage.setVisibility(View.GONE);
        lasOtherState.cancelAnimation();
    }

    private void setLivingStateLayoutVisible() {
        llLivingMessage.setVisibility(View.VISIBLE);
        stateView.playAnimation();
    }

    private void setLivingStateLayoutGone() {
        llLivingMessage.setVisibility(View.GONE);
        stateView.cancelAnimation();
    }

    private String getCurrentMatchName(NFTVListItem listItem) {
        // Returns an empty string when there is no misc data or no match_name entry; the living
        // layout then falls back to the round name.
        if (listItem.mMiscData != null) {
            return SafeMaps.get(listItem.mMiscData, "match_name", "");
        }
        return "";
    }

    private void setRoundItemFocus(View roundItem) {
        roundItem.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onFocusRoundItem();
            }
        });
        // Up is consumed only while the player is collapsed, and then it restores the player.
        // Otherwise it returns false, so the default focus search moves focus upward.
        roundItem.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!showPlayer) {
                    reShowPlayer();
                } else {
                    return false;
                }
                return true;
            }
            return false;
        });
    }
}
