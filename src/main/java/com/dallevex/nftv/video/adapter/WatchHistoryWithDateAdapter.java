/*
 * Shows watch history as a grid grouped by day. The flat list in mOriginalData is cut by
 * handleData into rows of mColumnCount entries per date, and only the first row of each date
 * carries the date heading. handleItem binds a row onto up to four cards, and bindWatchHistoryView
 * fills each card and wires its focus, click and report handling. A card's flat position is row *
 * mColumnCount + column; mCurrentFocusPosition holds this value for restoring focus after a
 * rebind, and removeItem decodes it. Removing an entry edits mOriginalData and regroups the whole
 * list.
 */
package com.dallevex.nftv.video.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;
import com.dallevex.nftv.history.entity.WatchHistoryWithDateEntity;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.duowan.HUYA.UserHistoryData;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.ui.util.AnimUtils;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.nftv.user.UserHistoryFragment;
import com.dallevex.nftv.util.CommonUtils;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchHistoryWithDateAdapter extends TvRecyclerAdapter<WatchHistoryWithDateEntity> {

    /**
     * Receives the entries of each bound row for reporting while the fragment is visible, and each
     * clicked entry.
     */
    private ListReportHelper mReportHelper;

    public interface OnItemClickListener {
        void onItemClick(View view, WatchHistoryEntity entity, int position);
    }

    private OnItemClickListener mListener;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private boolean mEditModel = false;

    /**
     * Entries per row. handleData and the flat position math both use it, and handleItem fills at
     * most the four cards a row holds.
     */
    private int mColumnCount = 3;

    /**
     * Set by reference in setOriginalItems, so removeItem removes entries from the caller's list
     * as well.
     */
    private List<WatchHistoryEntity> mOriginalData = new ArrayList<>(0);

    public WatchHistoryWithDateAdapter(Fragment activity) {
        super(activity);
        mReportHelper = new ListReportHelper();
    }

    public WatchHistoryWithDateAdapter(Fragment activity, int columnCount) {
        super(activity);
        mColumnCount = columnCount;
        mReportHelper = new ListReportHelper();
    }

    /**
     * Holds the four card holders a row can show, taken from fixed ids in the row layout.
     */
    private static class HistoryViewHolder extends TvRecyclerAdapter.ViewHolder {
        private final LinearLayout mItemLL;
        private TextView mDateTv;
        private final ArrayList<LiveViewHolder> mItems = new ArrayList<>(4);

        public HistoryViewHolder(View itemView) {
            super(itemView);
            mItemLL = (LinearLayout) itemView.findViewById(R.id.item_ll);
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item0)));
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item1)));
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item2)));
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item3)));
        }

        /**
         * The date heading is a ViewStub inflated on the first row that needs one. mDateTv stays
         * null until then, and a holder that only ever gets rows without a heading never inflates
         * it.
         */
        private void initDateTv() {
            mDateTv = (TextView) ((ViewStub) itemView.findViewById(R.id.date_tv)).inflate();
        }
    }

    /**
     * Overridden so that every holder reaching handleItem can be cast to HistoryViewHolder.
     */
    @Override
    public TvRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = getItemLayout(viewType);
        View view = mInflater.inflate(layout, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.huya_watch_history_with_date_item;
    }

    @Override
    protected void handleItem(final int row, final int rowPosition, final WatchHistoryWithDateEntity data,
                              final TvRecyclerAdapter.ViewHolder holder) {
        HistoryViewHolder tempHolder = (HistoryViewHolder) holder;
        if (TextUtils.isEmpty(data.dateTitle)) {
            if (tempHolder.mDateTv != null) {
                tempHolder.mDateTv.setVisibility(View.GONE);
            }
        } else {
            if (tempHolder.mDateTv == null) {
                tempHolder.initDateTv();
            }
            tempHolder.mDateTv.setVisibility(View.VISIBLE);
            tempHolder.mDateTv.setText(data.dateTitle);
        }
        LinearLayout linearLayout = tempHolder.mItemLL;

        // An empty row collapses its card strip but keeps the heading state set just above.
        if (data.dataList == null || data.dataList.size() <= 0) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);

        // All four cards are hidden first and bindWatchHistoryView shows only those it fills, so
        // cards left over from a longer row bound earlier to this holder disappear.
        for (LiveViewHolder liveViewHolder : tempHolder.mItems) {
            liveViewHolder.itemView.setVisibility(View.GONE);
        }

        //获取date
        int num = 0;
        // Walks back to the nearest row with a heading, counting the rows without one that come
        // between; null rows are skipped uncounted. With mColumnCount 3, rows 5 and 4 without a
        // heading and row 3 with one, num is 2. Card 1 of row 5 then gets item position 2 * 3 + 1
        // + 1 = 8, its 1-based place in that date group.
        String dataTitle = null;
        int tempPosition = rowPosition;
        while (tempPosition >= 0) {
            WatchHistoryWithDateEntity watchHistoryWithDateEntity = getItem(tempPosition);
            if (watchHistoryWithDateEntity != null) {
                if (!TextUtils.isEmpty(watchHistoryWithDateEntity.dateTitle)) {
                    dataTitle = watchHistoryWithDateEntity.dateTitle;
                    break;
                } else {
                    num++;
                }
            }
            tempPosition--;
        }

        // Only debug builds stop here; otherwise the loop below binds at most as many entries as
        // there are cards.
        if (data.dataList.size() > tempHolder.mItems.size()) {
            ArkUtils.crashIfDebug("dataList size bigger than holders size! dataListSize:" + data.dataList.size() + ", holder size:" + tempHolder.mItems.size());
        }

        for (int tempData99 = 0; tempData99 < data.dataList.size() && tempData99 < tempHolder.mItems.size(); tempData99++) {
            final WatchHistoryEntity entity = ListEx.get(data.dataList, tempData99, null);
            LiveViewHolder viewHolder = ListEx.get(tempHolder.mItems, tempData99, null);

            if (viewHolder != null && entity != null) {
                // Row 2, column 1, with mColumnCount 3 gives 7; removeItem turns 7 back into row
                // 2, column 1.
                int currentPosition = rowPosition * mColumnCount + tempData99;
                bindWatchHistoryView(dataTitle, viewHolder, entity, currentPosition, (num * mColumnCount + 1 + tempData99));
            }
        }

        // mFragment must be a UserHistoryFragment, or this cast fails.
        if (!FP.empty(data.dataList)) {
            if (((UserHistoryFragment) mFragment).isVisibleToUser()) {
                mReportHelper.bind2(data.dataList, rowPosition, "我看过的/历史记录");
            }
        }

    }

    /**
     * position is the flat grid position used for focus tracking; itemPosition is the 1-based
     * place within the date group, used only in the click report path.
     */
    private void bindWatchHistoryView(final String dataTitle, final LiveViewHolder holder, final WatchHistoryEntity watchEntity,
                                      final int position, final int itemPosition) {

        if (holder == null) {
            return;
        }
        // An entry without history data has nothing to show, so its card stays hidden.
        if (watchEntity.historyData == null) {
            return;
        }

        KLog.debug(WatchHistoryWithDateAdapter.class.getSimpleName(), "==%s, %s=", watchEntity, position);

        holder.itemView.setVisibility(View.VISIBLE);

        UserHistoryData data = watchEntity.historyData;

        holder.mAudience.setVisibility(View.GONE);
        displayImage(holder.mCover, data.sScreenshot);

        // A card shows the live label only when the entry is living and isNightDeep is false.
        if (watchEntity.isLiving && !watchEntity.isNightDeep) {
            holder.getMLeftTop1().setText("在播");
            holder.getMLeftTop1().setBackgroundResource(R.drawable.huya_live_status_living_bg);
        } else {
            holder.getMLeftTop1().setText("未开播");
            holder.getMLeftTop1().setBackgroundResource(R.drawable.huya_live_status_unliving_bg);
        }

        // Edit mode puts a delete overlay on the card and hides both corner labels; leaving edit
        // mode clears the overlay with a null foreground.
        Drawable drawable = mEditModel ? holder.itemView.getResources().getDrawable(R.drawable.layer_live_item_delete_foreground) : null;

        holder.mDeleteCover.setForeground(drawable);
        holder.getMRightTop().setVisibility(mEditModel ? View.GONE : View.VISIBLE);
        holder.getMRightTop().setText(data.sLiveIntro);
        holder.getMRightTop().setBackgroundResource(R.drawable.huya_game_style_bg);
        holder.getMLeftTop1().setVisibility(mEditModel ? View.GONE : View.VISIBLE);
        holder.getMRightTop().setText(data.sGameName);
        holder.mLiveDesc.setText(data.sLiveIntro);

        // Any focus change rearms mIsShouldRequest, and gaining focus records this card's flat
        // position so a later rebind can restore focus here.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            mIsShouldRequest = true;
            if (hasFocus) {
                mCurrentFocusPosition = position;
            }
            AnimUtils.scaleView(v, hasFocus);
            if (null != mOnFocusChangeListener) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });

        // mListener must be set before a card is clicked. The report path uses the date heading
        // found in handleItem, or a fixed text when there is none, followed by the item position.
        holder.itemView.setOnClickListener(v -> {
            mListener.onItemClick(v, watchEntity, position);

            ReportRef.getInstance().setRef("个人中心/我看过的/" + (TextUtils.isEmpty(dataTitle) ? "未知日期/" : (dataTitle + "/")) + itemPosition);
            mReportHelper.reportOnClick(watchEntity);
        });

        // Gives focus back to the remembered card after the grid is rebound, unless
        // interceptRequest has turned this off since the last focus change.
        if (position == mCurrentFocusPosition && mIsShouldRequest) {
            View view = holder.itemView;
            view.requestFocus();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    /**
     * Leaving edit mode regroups from mOriginalData, so rows shrunk by removals are rebuilt.
     * Entering it only rebinds every row to show the delete overlays.
     */
    public void setEditModel(boolean model, boolean refresh) {
        mEditModel = model;
        if (refresh) {
            if (!mEditModel) {
                setItems(handleData(mOriginalData));
            } else {
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public boolean isEditModel() {
        return mEditModel;
    }

    /**
     * -1 means no card has been focused yet.
     */
    private int mCurrentFocusPosition = -1;

    public int getCurrentFocusPosition() {
        return mCurrentFocusPosition;
    }

    public void setCurrentFocusPosition(int currentFocusPosition) {
        this.mCurrentFocusPosition = currentFocusPosition;
    }

    /**
     * Decodes a flat position into row and column, for example 7 with mColumnCount 3 into row 2,
     * column 1. It returns false when that cell holds no entry.
     */
    @Override
    public boolean removeItem(int position) {
        int tempPostion = position / mColumnCount;
        int tempPostion2 = position % mColumnCount;
        WatchHistoryWithDateEntity entity = ListEx.get(mItems, tempPostion, null);
        int size = entity == null ? 0 : FP.size(entity.dataList);
        WatchHistoryEntity dataEntity = entity == null ? null : ListEx.get(entity.dataList, tempPostion2, null);
        boolean isSuccess = tempPostion < FP.size(mItems)
                && tempPostion2 < size
                && dataEntity != null;
        if (isSuccess) {
            // When the removed entry is the last in its row and the row is the last of the grid or
            // of its date group, focus moves back one position. In a later row, this applies only
            // if the removed entry was not alone in its row. The decrement applies to
            // mCurrentFocusPosition whatever its current value.
            if (tempPostion2 == size - 1) {
                if (tempPostion == FP.size(mItems) - 1) {
                    //最后一行的最后一个
                    mCurrentFocusPosition--;
                } else if (tempPostion < FP.size(mItems) - 1) {
                    WatchHistoryWithDateEntity entity1 = ListEx.get(mItems, tempPostion + 1, null);
                    if ((entity1 == null || !entity1.dateTitle.equals("")) && tempPostion2 != 0) {
                        mCurrentFocusPosition--;
                    }
                }
            }
            // The removal goes through mOriginalData and a full regroup rather than editing the
            // row in place, so rows and headings are recomputed.
            ListEx.remove(mOriginalData, dataEntity);
            setItems(handleData(mOriginalData));
            return true;
        } else {
            return false;
        }
    }

    public void setOriginalItems(List<WatchHistoryEntity> entityList) {
        mOriginalData = entityList;
        setItems(handleData(mOriginalData));
    }

    public List<WatchHistoryEntity> getOriginalData() {
        return new ArrayList<>(mOriginalData);
    }

    /**
     * Returns null for an empty or null source list, so setItems receives null in that case.
     */
    private List<WatchHistoryWithDateEntity> handleData(List<WatchHistoryEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            return null;
        }

        ArrayList<WatchHistoryWithDateEntity> resultList = new ArrayList<>();
        List<String> dateList = new ArrayList<>();
        HashMap<String, List<WatchHistoryEntity>> map = new HashMap<>();
        int columnCount = mColumnCount;
        List<WatchHistoryEntity> tempList = new ArrayList<>();
        WatchHistoryEntity entity = ListEx.get(entityList, 0, null);
        // The date text comes from updateTime divided by 1000. If the first entry is null, the
        // current time is used for the first group's date text.
        String dateText = CommonUtils.parseDate((entity != null ? entity.updateTime : System.currentTimeMillis()) / 1000);
        if (entity != null) {
            ListEx.add(tempList, entity);
        }

        //数据按日期分类
        for (int position = 1; position < entityList.size(); position++) {
            WatchHistoryEntity entity1 = ListEx.get(entityList, position, null);
            if (entity1 != null) {
                String tempText = CommonUtils.parseDate(entity1.updateTime / 1000);
                if (dateText.equals(tempText)) {
                    ListEx.add(tempList, entity1);
                } else {
                    if (!TextUtils.isEmpty(dateText)) {
                        ListEx.add(dateList, dateText);
                        MapEx.put(map, dateText, tempList);
                    }
                    tempList = new ArrayList<>();
                    ListEx.add(tempList, entity1);
                    dateText = tempText;
                }
            }
        }
        // The last run is never stored inside the loop, so it is added here.
        ListEx.add(dateList, dateText);
        MapEx.put(map, dateText, tempList);

        for (String date : dateList) {
            List<WatchHistoryEntity> tempList1 = MapEx.get(map, date, new ArrayList<>(1));
            List<WatchHistoryEntity> list = new ArrayList<>();
            for (int position = 0; position < tempList1.size(); position++) {
                WatchHistoryEntity item = ListEx.get(tempList1, position, null);
                if (item == null) {
                    continue;
                }
                // A row closes at every mColumnCount-th position. With 7 entries and mColumnCount
                // 3, the rows hold entries 0-2 with the date, then 3-5 and 6 with an empty title.
                // A null item still uses up its position, so its row comes out one entry short.
                if (position % columnCount == columnCount - 1) {
                    ListEx.add(list, item);
                    WatchHistoryWithDateEntity entity1 = new WatchHistoryWithDateEntity(date, list);
                    if (!TextUtils.isEmpty(date)) {
                        date = "";
                    }
                    ListEx.add(resultList, entity1);
                    list = new ArrayList<>();
                } else {
                    ListEx.add(list, item);
                }
            }

            // A leftover partial row keeps the date only if no full row was made for this date,
            // for example two entries when mColumnCount is 3.
            if (list.size() == 0) {
                continue;
            }
            WatchHistoryWithDateEntity entity1 = new WatchHistoryWithDateEntity(date, list);
            ListEx.add(resultList, entity1);
        }
        return resultList;
    }

    /**
     * Gates the focus restore in bindWatchHistoryView; any card's focus change sets it back to
     * true.
     */
    private boolean mIsShouldRequest = true;

    /**
     * Stops rebinding from pulling focus back to the remembered card until a card's focus changes
     * again.
     */
    public void interceptRequest() {
        mIsShouldRequest = false;
    }

    public void onInVisibleToUser() {
        mReportHelper.onInvisibleToUser();
    }
}
