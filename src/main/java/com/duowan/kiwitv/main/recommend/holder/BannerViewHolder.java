/*
 * Holds the views of the recommend banner row: a preview player area with a tips overlay, three
 * watch-history slots and five banner text slots, all looked up once in the constructor. The
 * background image URL is kept in mImgUrl, so saveItemBackgroudUrl can store it early and the
 * no-argument setItemBackgroud can show it later, while the one-argument form stores and shows it
 * at once. showTips shows a colored hint and posts a ShowTipsRun on the main handler that hides it
 * after sHIDE_TIPS_TIME milliseconds, reusing one runnable object across calls.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvImageView;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.view.PreviewPlayerStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        resourceId = R.layout.huya_recommend_banner_layout,
        type = 0x00
)
public class BannerViewHolder extends RecommendViewHolder {
    /**
     * Delay in milliseconds (5 seconds) before ShowTipsRun hides the play tips text after
     * showTips.
     */
    private static final int sHIDE_TIPS_TIME = 5000;

    /**
     * Slot counts match the view ids looked up in the constructor: history_item1 to 3 and
     * banner_text_1 to 5. The arrays are fixed-size and filled once.
     */
    public static final int MAX_HISTORY_COUNT = 3;
    public static final int MAX_BANNER_COUNT = 5;

    public final HistoryItemHolder[] mHistoryItemHolders = new HistoryItemHolder[MAX_HISTORY_COUNT];
    public final BannerItemHolder[] mBannerItemHolders = new BannerItemHolder[MAX_BANNER_COUNT];

    public View mMyWatchHistoryLl;
    public View mMyWatchHistoryTv;
    public FrameLayout mBannerVideoPlayerContainer;
    public LinearLayout mBannerTextLayout;
    public View mNoHistory;

    public PreviewPlayerStateView mPreviewPlayerStateView;

    public View mPlayerLayout;
    public View mWatchHistoryBg;

    public FrameLayout mPlayTipsArea;
    public TextView mPlayTips;
    public TvCoverImageView mImageView;
    public SimpleDraweeView mPlayTipsView;

    private String mImgUrl;

    public BannerViewHolder(View parentView) {
        super(parentView);

        // Forces the row height to the sum of two dimension resources, so the item view must
        // already carry layout params. requestLayout makes the new height take effect.
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        layoutParams.height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph500) +
                BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph264);
        parentView.requestLayout();

        mMyWatchHistoryLl = parentView.findViewById(R.id.my_watch_history_ll);
        mMyWatchHistoryTv = parentView.findViewById(R.id.my_watch_history_tv);
        mBannerVideoPlayerContainer = parentView.findViewById(R.id.banner_video_player_container);
        mBannerTextLayout = parentView.findViewById(R.id.banner_text_layout);

        mNoHistory = parentView.findViewById(R.id.not_history_tv);

        mPreviewPlayerStateView = parentView.findViewById(R.id.floating_media_loading_area);
        mPlayerLayout = parentView.findViewById(R.id.player_ll);
        mWatchHistoryBg = parentView.findViewById(R.id.my_watch_history_bg);

        // Each slot wraps one included sub-layout, so index 0 maps to history_item1, index 1 to
        // history_item2, and so on.
        ArrayEx.set(mHistoryItemHolders, 0, new HistoryItemHolder(parentView.findViewById(R.id.history_item1)));
        ArrayEx.set(mHistoryItemHolders, 1, new HistoryItemHolder(parentView.findViewById(R.id.history_item2)));
        ArrayEx.set(mHistoryItemHolders, 2, new HistoryItemHolder(parentView.findViewById(R.id.history_item3)));

        ArrayEx.set(mBannerItemHolders, 0, new BannerItemHolder(parentView.findViewById(R.id.banner_text_1)));
        ArrayEx.set(mBannerItemHolders, 1, new BannerItemHolder(parentView.findViewById(R.id.banner_text_2)));
        ArrayEx.set(mBannerItemHolders, 2, new BannerItemHolder(parentView.findViewById(R.id.banner_text_3)));
        ArrayEx.set(mBannerItemHolders, 3, new BannerItemHolder(parentView.findViewById(R.id.banner_text_4)));
        ArrayEx.set(mBannerItemHolders, 4, new BannerItemHolder(parentView.findViewById(R.id.banner_text_5)));

        mPlayTipsArea = parentView.findViewById(R.id.banner_video_tips_area);
        mPlayTips = parentView.findViewById(R.id.play_tips_area);
        mImageView = parentView.findViewById(R.id.tips_background_img);
        mPlayTipsView = parentView.findViewById(R.id.tips_img);
    }

    public static class HistoryItemHolder {
        public final View mRoot;

        public final TvImageView avatarIv;
        public final TextView nicknameTv;
        public final LottieAnimationView watchHistoryIivingIv;
        public final TextView gameName;

        /**
         * Only BannerViewHolder creates these, once per history slot, because the constructor is
         * private.
         */
        private HistoryItemHolder(View root) {
            mRoot = root;
            avatarIv = root.findViewById(R.id.avatar_iv);
            nicknameTv = root.findViewById(R.id.nickname_tv);
            watchHistoryIivingIv = root.findViewById(R.id.watch_history_living_iv);
            gameName = root.findViewById(R.id.live_game_name);
        }
    }

    public static class BannerItemHolder {
        public final View mRoot;

        public final TextView mGameName, mLiveTitle, mNick, mAudience;

        public BannerItemHolder(View parentView) {
            mRoot = parentView;
            mGameName = parentView.findViewById(R.id.game_name_tv);
            mLiveTitle = parentView.findViewById(R.id.live_title_tv);
            mNick = parentView.findViewById(R.id.banner_nick);
            mAudience = parentView.findViewById(R.id.banner_audience);
        }
    }

    /**
     * Shows the static background overlay instead of the preview player state. The loading view is
     * hidden, the tips area is shown with its image, and the tips text is hidden. The URL is kept
     * so the no-argument overload can restore it.
     */
    public void setItemBackgroud(String imgUrl) {
        mPreviewPlayerStateView.setVisibility(View.GONE);
        mPlayTipsArea.setVisibility(View.VISIBLE);
        mPlayTips.setVisibility(View.GONE);
        mImgUrl = imgUrl;
        mImageView.display(mImgUrl);
        mPlayTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies the last stored URL and does nothing when none was saved, since TextUtils.isEmpty
     * treats null and empty alike.
     */
    public void setItemBackgroud() {
        if (!TextUtils.isEmpty(mImgUrl)) {
            mPreviewPlayerStateView.setVisibility(View.GONE);
            mPlayTipsArea.setVisibility(View.VISIBLE);
            mPlayTips.setVisibility(View.GONE);
            mImageView.display(mImgUrl);
            mPlayTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the URL without touching any view, for a later setItemBackgroud() call.
     */
    public void saveItemBackgroudUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }
    private ShowTipsRun mShowTipsRun;

    /**
     * Hides the whole tips area, image included, while showTips only toggles the text inside it.
     */
    public void removeTips() {
        mPlayTipsArea.setVisibility(View.GONE);
    }

    public void showTips(boolean isHasRecord) {
        if (isHasRecord) {
            // Colors the characters at indices 1 and 2 of the current tips text (end index 3 is
            // exclusive), so that text needs at least three characters.
            Spannable span = new SpannableString(mPlayTips.getText());
            span.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_f8800)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPlayTips.setText(span);
            mPlayTips.setVisibility(View.VISIBLE);
            // The runnable is created on the first call and then reused. The existing instance is
            // removed through BaseApp before it is posted again.
            if (mShowTipsRun != null) {
                BaseApp.removeRunOnMainThread(mShowTipsRun);
            } else {
                mShowTipsRun = new ShowTipsRun();
            }
            BaseApp.gMainHandler.postDelayed(mShowTipsRun, sHIDE_TIPS_TIME);
        } else {
            // Without a record the text is hidden at once.
            mPlayTips.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tips text when the delay posted by showTips elapses. It is an inner class so it
     * reaches this holder's mPlayTips.
     */
    public class ShowTipsRun implements Runnable {

        @Override
        public void run() {
            mPlayTips.setVisibility(View.GONE);
        }
    }
}
