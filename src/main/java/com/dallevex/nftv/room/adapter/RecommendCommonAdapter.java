/*
 * Adapter for TV recommendation rows, each showing a cover, a title and corner marks; focus sets
 * the selected position and bolds the focused title. When the adapter was built for a live-end
 * state and auto-play is on, focusing the default row starts a Timer. The Timer fills a circular
 * progress bar over about five seconds and then clicks the focused view. Losing focus stops the
 * countdown. The scale animation on focus is used only on devices that are not low-performance and
 * when the dynamic config flag is true (default true).
 */
package com.dallevex.nftv.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.room.RoomReport;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.room.view.CircleProgressBar;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;

public class RecommendCommonAdapter extends TvRecyclerAdapter<NFTVListItem> {
    /**
     * Each tick adds 5000 / 25 = 200 ms of progress and ticks run every 200 ms, starting at once.
     * Tick k sets 200·k, so tick 25 at about 4800 ms reaches 5000 and triggers the click.
     */
    public static final int AUTO_PLAY_WAIT_TIME = 5000;//5秒
    public static final int PROGRESS_FPS = 25;
    /**
     * -1 means no row has been focused yet.
     */
    public int mPosition = -1;
    public int mCurrentWaitTime = 0;
    public Timer mTimer;
    public View mFocusView;
    public boolean mIsAutoPlay = true;
    /**
     * getTriggerMode exposes this value; it is set to 0 just before the timer's click and reset to
     * 1 by stopAutoPlayNext.
     */
    public int mIsTriggerMode = 1;
    public boolean mIsLiveEnd;
    public boolean mScaleAnimation;

    public RecommendCommonAdapter(Context context, boolean isLiveEnd) {
        super(context);
        this.mIsLiveEnd = isLiveEnd;
        this.mScaleAnimation = !PUtil.isLowPerformance()
                && ServiceCenter.getService(IDynamicConfigModule.class)
                .getBoolean("key_live_room_item_scale_animation", true);
    }

    /**
     * Calls stopAutoPlayNext(true) first, which cancels any running timer and resets the wait time
     * without turning auto-play off. Timer ticks run on a background thread but post their work to
     * the main thread, so mCurrentWaitTime and the progress bar are changed only there.
     */
    private void startAutoPlayNext(final CircleProgressBar circleProgressBar) {
        if (circleProgressBar == null) {
            return;
        }
        stopAutoPlayNext(true);
        circleProgressBar.setProgress(0);
        circleProgressBar.setMaxProgress(AUTO_PLAY_WAIT_TIME);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BaseApp.runOnMainThread(() -> {
                    try {
                        mCurrentWaitTime += AUTO_PLAY_WAIT_TIME / PROGRESS_FPS;
                        if (mCurrentWaitTime >= AUTO_PLAY_WAIT_TIME) {
                            // The trigger mode is set before performClick so click handling can
                            // tell an automatic choice from a manual one. The bar still receives
                            // the final value in the same tick.
                            if (mFocusView != null) {
                                mIsTriggerMode = 0;//自动选择
                                mFocusView.performClick();//模拟 点击后 停止progress 的运动
                            }
                            mTimer.cancel();
                        }
                        circleProgressBar.setProgress(mCurrentWaitTime);
                        circleProgressBar.invalidate();
                    } catch (Exception e) {
                        KLog.error("RecommendCommonAdapter", "progress update error : " + e);
                    }
                });
            }
        }, 0, AUTO_PLAY_WAIT_TIME / PROGRESS_FPS);
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.huya_recommend_common_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new CornerViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void handleItem(int type, final int position, final NFTVListItem item,
                              final ViewHolder holder) {
        holder.get(R.id.cover_iv, TvImageView.class).display(mContext, item.sCoverUrl, 0, null);
        holder.get(R.id.desc_tv, TextView.class).setText(item.sTitle);
        holder.get(R.id.desc_tv, TextView.class).setSelected(false);
        // Points mFocusView at the default row on bind, so requestDefaultFocus and the countdown
        // have a target before any focus event.
        if (position == defaultSelectionIndex()) {
            mFocusView = holder.itemView;
        }
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (mScaleAnimation) {
                AnimUtils.scaleView(v, hasFocus);
            }
            if (hasFocus) {
                mFocusView = v;
                setSelection(position);
                holder.get(R.id.desc_tv, TextView.class).setSelected(true);
                TextPaint paint = holder.get(R.id.desc_tv, TextView.class).getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
                if (mIsLiveEnd && mIsAutoPlay) {
                    // Only the default row shows the progress ring and starts the countdown.
                    if (position == defaultSelectionIndex()) {
                        holder.get(R.id.fl_auto_play_progress, FrameLayout.class).setVisibility(View.VISIBLE);
                        holder.get(R.id.circle_progress_bar, CircleProgressBar.class).setVisibility(View.VISIBLE);
                        startAutoPlayNext(holder.get(R.id.circle_progress_bar, CircleProgressBar.class));
                    }
                }
            } else {
                // Checks position 0 literally: when row 0 loses focus auto-play stays enabled, but
                // any other row losing focus turns auto-play off until setAutoPlayNext(true) is
                // called.
                stopAutoPlayNext(position == 0);
                holder.get(R.id.desc_tv, TextView.class).setSelected(false);
                TextPaint paint = holder.get(R.id.desc_tv, TextView.class).getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(false);
                }
                holder.get(R.id.fl_auto_play_progress, FrameLayout.class).setVisibility(View.GONE);
                holder.get(R.id.circle_progress_bar, CircleProgressBar.class).setVisibility(View.GONE);
            }
            // Subclass hook that runs after the built-in handling, on both focus gain and loss.
            RecommendCommonAdapter.this.onFocusChanged(hasFocus, holder, item);
        });
        if (holder instanceof CornerViewHolder) {
            ((CornerViewHolder) holder).setCornerMark(item.vCornerMarks);
        }
        // Reports on every bind, so a row that is rebound after scrolling is reported again.
        RoomReport.INSTANCE.showRecommendItem(position, item, mIsLiveEnd);
    }

    /**
     * Subclasses can override this to move both the initial focus target and the row that starts
     * auto-play.
     */
    public int defaultSelectionIndex() {
        return 0;
    }

    public void onFocusChanged(boolean hasFocus, ViewHolder holder, NFTVListItem item) {

    }

    public void setSelection(int position) {
        this.mPosition = position;
    }

    public int getSelection() {
        return mPosition;
    }

    public int getTriggerMode() {
        return mIsTriggerMode;
    }

    /**
     * Cancels the timer, resets the wait time and marks the mode as manual. Passing false also
     * disables auto-play for later focus events.
     */
    public void stopAutoPlayNext(boolean clearFocus) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCurrentWaitTime = 0;
        mIsTriggerMode = 1;//手动选择
        if (!clearFocus) {
            setAutoPlayNext(false);
        }
    }

    public void setAutoPlayNext(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
    }

    public void requestDefaultFocus() {
        if (null != mFocusView) {
            mFocusView.requestFocus();
        }
    }

    /**
     * Holder that shows item corner marks in the top and bottom corner containers of the row
     * layout.
     */
    public static class CornerViewHolder extends ViewHolder {
        public CornerFeatureHelper cornerHelper;

        public CornerViewHolder(View itemView) {
            super(itemView);
            cornerHelper = new CornerFeatureHelper(itemView, R.id.fl_top_corner_container, R.id.fl_bottom_corner_container);
        }

        public void setCornerMark(ArrayList<CornerMark> cornerMarks) {
            cornerHelper.setCornerMarks(cornerMarks);
        }
    }

}
