/*
 * Binds a recommended live row whose horizontal grid gets one LiveAdapter per holder, created on
 * the first bind and reused afterwards. The adapter's report listener is made only once, so it
 * reads the row's current item from mBoundItems and its position from holder.mLastBindPos. Both
 * are refreshed on every bind. The adapter's list is replaced only when it differs from the new
 * item's vItems.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.dallevex.nftv.report.impl.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.dallevex.nftv.video.adapter.LiveAdapter;
import com.duowan.kiwitv.main.Constants;
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder;
import com.duowan.kiwitv.main.recommend.model.LiveThemeItem;

import java.util.Map;
import java.util.WeakHashMap;

public class LiveBindStrategy extends BindStrategy<ThemeViewHolder, LiveThemeItem> {

    /**
     * Maps each holder to the item it was most recently bound to. Weak keys let an entry leave the
     * map once its holder is no longer referenced.
     */
    private final Map<ThemeViewHolder, LiveThemeItem> mBoundItems = new WeakHashMap<ThemeViewHolder, LiveThemeItem>();

    @Override
    public void bindViewHolder(RecyclerView mMainRecommendView, final ThemeViewHolder holder, final int position, final LiveThemeItem item) {
        mBoundItems.put(holder, item);
        // One-time setup on a holder's first bind. The inner grid shares the outer list's recycled
        // view pool, and the spacing, padding, focus-out and loading settings are applied once.
        if (holder.mHorizontalGridView.getAdapter() == null) {
            holder.mHorizontalGridView.setRecycledViewPool(mMainRecommendView.getRecycledViewPool());
            holder.mHorizontalGridView.setAdapter(new LiveAdapter(new LiveAdapter.OnReportListener() {

                @Override
                public void reportClick(int row, int column, TVListItem tvListItem) {
                    int rowPosition = holder.mLastBindPos;
                    LiveThemeItem rowItem = mBoundItems.get(holder);
                    // The click event is sent before the null check, so it is logged even for a
                    // null item. The position and the column reach the report helper reduced by
                    // one: row 3, column 2 becomes 2 and 1.
                    Report.event("Click/Home/Recommend/" + rowPosition, String.valueOf(column));
                    if (tvListItem == null) {
                        return;
                    }
                    HuyaReportHelper.getInstance().reportClickLiveCard(rowItem.getContent().sTitle, rowPosition - 1, column - 1, tvListItem);
                    ReportRef.getInstance().setRef("首页/推荐/" + rowItem.getContent().sTitle + "/" + rowPosition);
                }

                @Override
                public void reportBind(int row, int column, TVListItem tvListItem) {
                    if (tvListItem == null) {
                        return;
                    }
                    LiveThemeItem rowItem = mBoundItems.get(holder);
                    HuyaReportHelper.getInstance().putLiveCardReport(rowItem.getContent().sTitle, holder.mLastBindPos - 1, column - 1, tvListItem.sAction);
                }
            }));
            holder.mHorizontalGridView.setHorizontalSpacing(Constants.ROW_MIDDLE_SPACE);
            holder.mHorizontalGridView.setPadding(Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE, Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE);
            GridLayoutManager layoutManager = (GridLayoutManager) holder.mHorizontalGridView.getLayoutManager();
            layoutManager.setFocusOutAllowed(true, false, true, false);
            layoutManager.setLoadAllData(true);
            layoutManager.setFocusScrollStrategy(1);
        }

        LiveAdapter liveAdapter = ((LiveAdapter) holder.mHorizontalGridView.getAdapter());
        // The list is replaced and redrawn only when the items differ by equals, which avoids a
        // full refresh when the same content is rebound.
        if (!(liveAdapter.getLiveItems().equals(item.getContent().vItems))) {
            liveAdapter.getLiveItems().clear();
            liveAdapter.getLiveItems().addAll(item.getContent().vItems);
            liveAdapter.notifyDataSetChanged();
            
            // The grid resets to its first card only when the holder has moved to a different row.
            // Rebinding the same position with new data keeps the current selection.
            if (holder.mLastBindPos != position) {
                holder.mHorizontalGridView.setSelectedPosition(0);
            }
        }

        // The position is stored after the comparison above, so that check sees the position from
        // the holder's previous bind.
        holder.mLastBindPos = position;
    }

}
