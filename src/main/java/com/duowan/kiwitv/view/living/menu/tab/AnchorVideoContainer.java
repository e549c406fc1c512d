/*
 * Shows the current presenter's videos in a horizontal grid as one menu container, built on a list
 * adapter whose bind step wires each item's click, focus listener and down-focus target. Callers
 * set the focus listener and down id before items bind, because both are read at bind time, and
 * feed videos through updateVideo. show attaches the adapter and reveals the grid, and isShowing
 * needs both of these to hold. onLiveInfo drops the list once the room's presenter differs from
 * the list's owner.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.view.View;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.adapter.LivingRoomAnchorVideoAdapter;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.livechannel.ILiveInfo;

import java.util.ArrayList;

public class AnchorVideoContainer extends BaseContainer {
    private final HorizontalGridView mTvRecyclerLayout;
    private final LivingRoomAnchorVideoAdapter mVideoAdapter;
    /**
     * View id that every bound item uses as its next focus down; a value of zero or less leaves
     * items unchanged.
     */
    private int mFocusDownId;

    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    public AnchorVideoContainer(HorizontalGridView tvRecyclerLayout) {
        mTvRecyclerLayout = tvRecyclerLayout;
        mVideoAdapter = new LivingRoomAnchorVideoAdapter(mTvRecyclerLayout.getContext()) {
            @Override
            public void onBindViewHolder(final TvRecyclerAdapter.ViewHolder holder, int position) {
                // Super binds the item data first; the listeners below are set again on every bind
                // so that a recycled view gets the current values.
                super.onBindViewHolder(holder, position);
                if (mDefaultOnFocusChangeListener != null) {
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it still
                        // matches the item after list changes; the ref is one-based, e.g. the
                        // first item records .../1.
                        ReportRef.getInstance()
                                .addRef("直播间/主播视频/" + (holder.getAdapterPosition() + 1));
                        ActivityNavigation.toVideoRoom(mVideoAdapter.getItem(holder.getAdapterPosition()));
                        Report.event("Click/Live/AnchorVideo");
                    }
                });

                if (mFocusDownId > 0) {
                    holder.itemView.setNextFocusDownId(mFocusDownId);
                }
            }
        };
    }

    @Override
    public void initViewIfNeed() {

    }

    @Override
    public void show() {
        // isShowing compares the grid's adapter with this one, so the grid only counts as this
        // container's while it holds this adapter.
        mTvRecyclerLayout.setAdapter(mVideoAdapter);
        mTvRecyclerLayout.setVisibility(View.VISIBLE);
        mVideoAdapter.notifyDataSetChanged();
        Report.event("PageView/Live/AnchorVideo");
    }

    @Override
    public void hide() {
        mTvRecyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return mTvRecyclerLayout.getVisibility() == View.VISIBLE && mTvRecyclerLayout.getAdapter() == mVideoAdapter;
    }

    @Override
    public View getView() {
        return mTvRecyclerLayout;
    }

    public void updateVideo(ArrayList<VideoInfo> videoList) {
        mVideoAdapter.setItems(videoList);
        mVideoAdapter.notifyDataSetChanged();
    }

    public void setFocusDownId(int id) {
        mFocusDownId = id;
    }

    /**
     * Returns true when the adapter has no items, so callers use its negation to detect a
     * non-empty list.
     */
    public boolean isNotEmpty() {
        return FP.empty(mVideoAdapter.getItems());
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mDefaultOnFocusChangeListener = listener;
    }

    /**
     * Returns true after clearing the list: the list was non-empty and its first item is null or
     * has an lActorUid different from the presenter uid. An empty list or a matching first item
     * returns false and changes nothing.
     */
    public boolean onLiveInfo(ILiveInfo liveInfo) {
        if (mVideoAdapter.getItemCount() <= 0) {
            return false;
        }

        final VideoInfo item = mVideoAdapter.getItem(0);
        if (item != null && item.lActorUid == liveInfo.getPresenterUid()) {
            return false;
        }

        mVideoAdapter.setItems(new ArrayList<>());
        return true;
    }
}
