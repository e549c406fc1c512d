/*
 * Binds the home banner row: a main recommendation panel, a banner list spaced by a divider, and a
 * watch history panel. onWatchHistoryResult receives the history response, sorts it with
 * mBannerHistoryComparator and posts refreshHistory to the main thread. refreshHistory rebuilds
 * the history panel from scratch each time. With no entries the panel itself becomes a focusable
 * button labelled with the history string. With entries the panel is disabled and filled with up
 * to three rows, a weighted spacer and a button that opens the full history. Both the panel and
 * that button route clicks to onAllHistoryClick.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.GetWatchHistoryResponse;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.nfhome.BannerLiveStateView;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.view.DividerDrawable;
import com.dallevex.nftv.R;
import com.raldavex.collections.ListEx;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        resourceId = R.layout.layout_nf_banner_item,
        type = 160
)
public class NFHomeBannerViewHolder extends RecommendViewHolder {
    private static final String TAG = "NFHomeBannerViewHolder";
    /**
     * At most this many history rows are inflated, however long the list is.
     */
    private static final int COUNT_HISTORY_LIST = 3;
    public final AppCompatTextView mApTvTitle;
    public final AppCompatTextView mApTvSubCount;
    public final AppCompatTextView mApTvGameName;
    public final AppCompatTextView mATvNick;
    public final View mMainRecommend;
    public final FrameLayout mFlPlayerContainer;
    public final TvCoverImageView mCoverImageView;

    public final TvAvatarImageView mMainAvatar;

    public final LinearLayout mLlBannerList;
    public final BannerLiveStateView mBannerStateView;
    public final LinearLayout mLlHistoryList;

    // living entries first, then most recently updated first
    private static final Comparator<WatchHistoryEntity> mBannerHistoryComparator = (o1, o2) -> {
        // Equal living state falls back to update time, newest first. For entries updated at 100
        // and 200, Long.compare gives -1, which is negated to 1, so the 200 entry sorts ahead.
        if (o1.isLiving == o2.isLiving) {
            return -1 * Long.compare(o1.updateTime, o2.updateTime);
        } else {
            return o1.isLiving ? -1 : 1;
        }

    };

    public NFHomeBannerViewHolder(View itemView) {
        super(itemView);
        mMainRecommend = itemView.findViewById(R.id.rl_banner_main_recommend_container);
        mFlPlayerContainer = itemView.findViewById(R.id.fl_nf_banner_player_container);

        mMainAvatar = mMainRecommend.findViewById(R.id.taiv_banner_main_recommend_avatar);
        mATvNick = mMainRecommend.findViewById(R.id.aptv_banner_main_recommend_nick);
        mApTvGameName = mMainRecommend.findViewById(R.id.aptv_banner_main_recommend_game_name);
        mApTvSubCount = mMainRecommend.findViewById(R.id.aptv_banner_main_recommend_subscribe_count);
        mApTvTitle = mMainRecommend.findViewById(R.id.aptv_banner_main_recommend_title);
        mCoverImageView = (TvCoverImageView) mMainRecommend.findViewById(R.id.cover_iv);

        mLlBannerList = itemView.findViewById(R.id.ll_nf_banner_list);
        mLlHistoryList = itemView.findViewById(R.id.ll_nf_banner_history_living);
        // The panel's click listener is set once here, but the panel only responds while
        // setHistoryContainerEnable(true) has enabled it, which happens when the history is empty.
        mLlHistoryList.setOnClickListener(this::onAllHistoryClick);
        mBannerStateView = new BannerLiveStateView(itemView.findViewById(R.id.banner_state));

        // The divider is drawn only between banner list children, not before the first child or
        // after the last.
        DividerDrawable dividerDrawable = new DividerDrawable();
        dividerDrawable.setBounds(0, 0, 0, itemView.getResources().getDimensionPixelOffset(R.dimen.dph28));
        mLlBannerList.setDividerDrawable(dividerDrawable);
        mLlBannerList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void onWatchHistoryResult(GetWatchHistoryResponse watchHistoryResponse) {
        // A null response or null data counts as zero entries for the log line.
        int size = watchHistoryResponse == null || watchHistoryResponse.data == null ? 0 : watchHistoryResponse.data.size();
        KLog.debug("WATCH_HISTORY", "onWatchHistoryResult history size %d", size);
        // An empty list is turned into null, so refreshHistory receives null for every no-history
        // case.
        List<WatchHistoryEntity> historyEntityList = watchHistoryResponse == null || watchHistoryResponse.data == null || watchHistoryResponse.data.size() == 0 ?
                null : watchHistoryResponse.data;
        if (historyEntityList != null) {
            // Sorting happens on the calling thread and reorders the response's own data list in
            // place before it is handed to the main thread.
            Collections.sort(historyEntityList, mBannerHistoryComparator);
        }
        // View changes run through BaseApp.runOnMainThread, since refreshHistory adds and removes
        // views.
        BaseApp.runOnMainThread(() -> refreshHistory(historyEntityList));
    }

    /**
     * Switches the panel between its two modes. Enabled adds a semi-transparent label and a
     * selector background, so the panel can take focus and be clicked. Callers must clear the
     * panel first, as refreshHistory does, or the label is added again. Disabled sets a flat color
     * and turns off focus, so focus moves to the inflated rows instead.
     */
    private void setHistoryContainerEnable(boolean enable) {
        if (enable) {
            mLlHistoryList.setBackgroundResource(R.drawable.selector_banner_history);
            TextView textView = new TextView(mLlHistoryList.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(R.dimen.sp46));
            textView.setTextColor(textView.getResources().getColor(com.yao.core.R.color.white));
            textView.setAlpha(0.6f);
            textView.setText(R.string.my_watch_history);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = textView.getResources().getDimensionPixelOffset(R.dimen.dpw42);
            lp.topMargin = textView.getResources().getDimensionPixelOffset(R.dimen.dpw28);
            mLlHistoryList.addView(textView, lp);
        } else {
            mLlHistoryList.setBackgroundColor(mLlHistoryList.getResources().getColor(R.color.color_243041));
        }
        mLlHistoryList.setFocusable(enable);
        mLlHistoryList.setFocusableInTouchMode(enable);
        mLlHistoryList.setEnabled(enable);
    }

    private void refreshHistory(List<WatchHistoryEntity> historyEntityList) {
        KLog.debug(TAG, "refresh history data " + historyEntityList);
        // A panel that is not shown is left untouched and keeps its previous content until a later
        // result arrives while it is shown.
        if (!mLlHistoryList.isShown()) {
            return;
        }
        // The panel is cleared before either mode, so labels, rows and buttons from an earlier
        // refresh never pile up.
        mLlHistoryList.removeAllViews();
        if (historyEntityList == null || historyEntityList.size() == 0) {
            setHistoryContainerEnable(true);
            return;
        } else {
            setHistoryContainerEnable(false);
        }
        LayoutInflater inflater = LayoutInflater.from(mLlHistoryList.getContext());
        int count = historyEntityList.size();
        // The loop stops at the smaller of the list size and COUNT_HISTORY_LIST: five entries give
        // three rows, and two entries give two.
        for (int i = 0; i < count && i < COUNT_HISTORY_LIST; i++) {
            WatchHistoryEntity history = ListEx.get(historyEntityList, i, null);
            final View root = inflater.inflate(R.layout.layout_banner_history_item, mLlHistoryList, false);
            // Each row opens the live room for its entry's lPid, passing the entry's living flag.
            // The lambda captures this iteration's entry.
            root.setOnClickListener(v -> ActivityNavigation.toLiveRoom(getActivity(), history.historyData.lPid, history.isLiving));
            TvAvatarImageView avatar = root.findViewById(R.id.taiv_banner_history_avatar);
            TextView tvNick = root.findViewById(R.id.atv_banner_history_name);
            TextView tvTitle = root.findViewById(R.id.atv_banner_history_desc);
            LottieAnimationStateView livingStateView = root.findViewById(R.id.lasv_banner_history_living_state);

            avatar.display(history.historyData.sIndiDomain);
            tvNick.setText(history.historyData.sPnick);
            tvTitle.setText(history.historyData.sLiveIntro);

            // Only living entries show and play the animation. Others cancel it first, so no
            // animation is left running on a hidden view.
            if (history.isLiving) {
                livingStateView.setVisibility(View.VISIBLE);
                livingStateView.playAnimation();
            } else {
                livingStateView.cancelAnimation();
                livingStateView.setVisibility(View.GONE);
            }
            // Index i equals the current child count because the panel was cleared, so the rows
            // keep the sorted order.
            mLlHistoryList.addView(root, i);
        }
        // The all button comes after the rows, so it is added only when there is history.
        addAllButton();
    }

    private void addAllButton() {
        Resources resources = mLlHistoryList.getResources();
        // A weight-1 spacer takes the panel's remaining space along its orientation, pushing the
        // all button to the far end.
        mLlHistoryList.addView(new View(mLlHistoryList.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        KLog.debug(TAG, "add all button");
        AppCompatTextView tvAll = new AppCompatTextView(mLlHistoryList.getContext());
        tvAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp32));
        tvAll.setTextColor(Color.WHITE);
        tvAll.setGravity(Gravity.CENTER);
        tvAll.setBackgroundResource(R.drawable.selector_banner_history_all);
        tvAll.setFocusable(true);
        tvAll.setFocusableInTouchMode(true);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        Drawable drawableIcon = resources.getDrawable(R.drawable.layer_banner_history_page_icon);
        int iconSize = resources.getDimensionPixelOffset(R.dimen.dpw32);
        // The icon is drawn dpw42 wide and dpw32 high, aligned to the text baseline.
        drawableIcon.setBounds(0, 0, resources.getDimensionPixelOffset(R.dimen.dpw42), iconSize);
        ImageSpan imageSpan = new ImageSpan(drawableIcon, ImageSpan.ALIGN_BASELINE);
        // The image span replaces a single space character, which is placed before the history
        // text.
        Spannable textSpan = new SpannableString(" ");
        textSpan.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString normalText = new SpannableString(resources.getString(R.string.all_my_watch_history));
        stringBuilder.append(textSpan).append(normalText);
        tvAll.setText(stringBuilder);
        // The button spans the full panel width at a fixed height of dph82.
        LinearLayout.LayoutParams mLvp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dph82));
        mLlHistoryList.addView(tvAll, mLvp);
        tvAll.setOnClickListener(this::onAllHistoryClick);
    }

    /**
     * Opens the history page from the clicked view's context. Both the panel and the all button
     * use this handler.
     */
    private void onAllHistoryClick(View v) {
        ActivityNavigation.toHistory(v.getContext());
    }
}
