/*
 * Horizontal row of recommended live rooms inside the living-room menu. show() loads the
 * recommended list from LivingRoomModule into an adapter subclass, attaches it and makes the row
 * visible, while hide() only hides the row. On each bind, the adapter subclass applies the
 * focus-down target and default focus listener given through the two setters. It also reports a
 * live-card impression for the bound item. The row counts as showing only while it is visible and
 * still holds this adapter.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.IdRes;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.dallevex.nftv.report.impl.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.adapter.LiveRoomRecommendAdapter;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.module.ServiceRepository;

import java.util.List;

public class RecommendLiveContainer extends BaseContainer{

    private LiveRoomRecommendAdapter mLivingAdapter;
    private final HorizontalGridView mTvRecyclerLayout;

    @IdRes
    private int mFocusDownId;
    private static final String TAG = "LineContainer";
    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    public RecommendLiveContainer(HorizontalGridView horizontalGridView) {
        mTvRecyclerLayout = horizontalGridView;
        mLivingAdapter = new LiveRoomRecommendAdapter(mTvRecyclerLayout.getContext()) {
            @Override
            public void onBindViewHolder(TvRecyclerAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Zero means no target was set, so items keep their default downward focus.
                if (mFocusDownId > 0) {
                    holder.itemView.setNextFocusDownId(mFocusDownId);
                }

                // The listener is applied at bind time, so one set after items were bound reaches
                // them only when they are bound again.
                if (mDefaultOnFocusChangeListener != null) {
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }
                TVListItem item = mLivingAdapter.getItem(position);
                if (null != item) {
                    // Each bind of a non-null item sends a report with the fixed label and
                    // constant, the item's position and its sActorUrl.
                    HuyaReportHelper.getInstance().putLiveCardReport("推荐直播", 4, position, item.sActorUrl);
                }
            }
        };

    }

    @Override
    public void initViewIfNeed() {

    }

    @Override
    public void show() {
        mLivingAdapter.setItems(ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives());
        // isShowing depends on this exact adapter being attached to the grid.
        mTvRecyclerLayout.setAdapter(mLivingAdapter);
        mTvRecyclerLayout.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Recommend");
    }

    @Override
    public void hide() {
        mTvRecyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // A visible grid that holds some other adapter does not count as showing.
        return mTvRecyclerLayout.getVisibility() == View.VISIBLE && mTvRecyclerLayout.getAdapter() == mLivingAdapter;
    }

    @Override
    public View getView() {
        return mTvRecyclerLayout;
    }

    public void setItems(List<TVListItem> tvListItems) {
        // Replaces the adapter's items without changing visibility; the tab calls this when a
        // later load succeeds.
        mLivingAdapter.setItems(tvListItems);
    }

    public void setFocusDownId(@IdRes int id) {
        mFocusDownId = id;
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        this.mDefaultOnFocusChangeListener = defaultOnFocusChangeListener;
    }
}
