/*
 * Binds each NFTVListItem into a video card and tracks which card is selected. It keeps the
 * selected index in a DelayChangeItemHelper instead of relying on the grid's focus. Focus changes
 * on cards are passed to that helper, which later calls setSelection and the owner's callback. The
 * owner can peek at the next item with hasNextItem or advance to it with selectNextItem.
 * setSelection keeps the grid, the helper and the cards' selected state in step, and each bound
 * card reports its exposure and clicks through ListReportHelper.
 */
package com.dallevex.nftv.tvstation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.base.BaseAdapter;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.utils.DelayChangeItemHelper;

import java.util.HashMap;
import java.util.Map;

import app.core.CountFormatter;
import app.core.SafeMaps;

/**
 * Describe: 随便看弹窗列表
 */
public class TvStationListAdapter extends TvRecyclerAdapter<NFTVListItem> {

    /**
     * Holds the selected index; getSelectedPosition, hasNextItem and selectNextItem all read from
     * it.
     */
    public final DelayChangeItemHelper mDelayChangeItemHelper;
    public final DelayChangeItemHelper.IChangeItemCallback mCallback;
    public final VerticalGridView mListView;
    public ListReportHelper mReportHelper = new ListReportHelper();
    /**
     * Fixed page and location values that are sent with every exposure report made by bind.
     */
    public Map<String, String> mReportExtraMap = new HashMap<>();
    public final BaseAdapter.OnItemClickListener onItemClickListener;

    public TvStationListAdapter(Context context, VerticalGridView listView,
                                DelayChangeItemHelper.IChangeItemCallback callback,
                                BaseAdapter.OnItemClickListener itemClickListener) {
        super(context);
        mListView = listView;
        mCallback = callback;
        onItemClickListener = itemClickListener;
        // When a delayed change fires, the selection is updated first so the cards redraw, and
        // only then is the owner's callback told the position.
        mDelayChangeItemHelper = new DelayChangeItemHelper(listView, position -> {
            setSelection(position);
            callback.onItemChanged(position);
        });


        SafeMaps.put(mReportExtraMap, "curpage", "首页");
        SafeMaps.put(mReportExtraMap, "curlocation", "视频/视频卡片");
    }

    public int getSelectedPosition() {
        // This comes from the helper, not from the grid, so it reflects the last committed
        // selection rather than the focus that is still pending.
        return mDelayChangeItemHelper.getCurrentItem();
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.view_video_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, NFTVListItem data, ViewHolder viewHolder) {
        viewHolder.get(R.id.video_name, TextView.class).setText(data.sTitle);
        // When the game name is empty, the label falls back to a video or live text depending on
        // PUtil.isVideoType.
        viewHolder.get(R.id.game_name, TextView.class).setText(FP.empty(data.sGameName) ?
                (PUtil.isVideoType(data) ? "视频" : "直播") :
                data.sGameName);

        //观看人数
        viewHolder.get(R.id.anchor_count, TextView.class)
                .setText(CountFormatter.format(data.iAttendeeCount));

        //设置类型状态icon
        View videoStatusLayout = viewHolder.get(R.id.layout_video_status, View.class);
        videoStatusLayout.setBackgroundResource(PUtil.isVideoType(data) ? R.drawable.vod_tv_station_play_back :
                R.drawable.video_item_play_icon);

        // The card's selected look follows the helper's committed index, which is why setSelection
        // rebinds both the old and the new position.
        viewHolder.itemView.setSelected(position == mDelayChangeItemHelper.getCurrentItem());

        viewHolder.itemView.setOnFocusChangeListener((view1, hasFocus) -> {
            // The grid's selected position is read when focus changes rather than the bound
            // position, and the helper receives whether focus was gained or lost.
            mDelayChangeItemHelper.scheduleChange(hasFocus, mListView.getSelectedPosition());
        });
        UniversalClickUtil.setOnClickListener(viewHolder.itemView, view -> {
            mReportHelper.reportOnClick(data, "视频");
            // The click forwards the position that was captured when this card was bound.
            onItemClickListener.onItemClick(view, position);
        });

        mReportHelper.bind(data, mReportExtraMap);
    }


    public NFTVListItem hasNextItem() {
        // Peeks without changing the selection. For example, with the current item at 4 and a
        // count of 5, nextIndex is 5 and the method returns null.
        int nextIndex = mDelayChangeItemHelper.getCurrentItem() + 1;
        KLog.info("TvStationSubListAdapter", "nextIndex:%s, itemCount", nextIndex, getItemCount());
        if (nextIndex >= getItemCount()) {
            return null;
        }
        return getItem(nextIndex);
    }

    public NFTVListItem selectNextItem() {
        // Uses the same bound as hasNextItem, but it also moves the selection when an item is
        // found, and it leaves the selection unchanged when the item is null.
        int nextIndex = mDelayChangeItemHelper.getCurrentItem() + 1;
        if (nextIndex >= getItemCount()) {
            return null;
        }

        NFTVListItem rcItem = getItem(nextIndex);
        if (rcItem != null) {
            setSelection(nextIndex);
        }
        return rcItem;
    }

    public void setSelection(int position) {
        // The grid is updated before the helper, and oldPosition is read before the helper
        // changes, so the old card can be rebound.
        mListView.setSelectedPosition(position);
        int oldPosition = mDelayChangeItemHelper.getCurrentItem();
        mDelayChangeItemHelper.setCurrentItem(position);
        // Setting the same position again skips the rebinds. For example, moving from 2 to 3
        // rebinds cards 2 and 3 so that their selected state flips.
        if (oldPosition != position) {
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
    }
}
