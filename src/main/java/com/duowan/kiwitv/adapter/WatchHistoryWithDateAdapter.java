/*
 * Shows watch history as a grid of adapter rows, each with up to four cell slots and an optional
 * date header. mOriginalData keeps the flat history list. setOriginalItems, removeItem and leaving
 * edit mode all regroup that list through handleData into rows mColumnCount wide, split by
 * calendar date. The date title appears only on the first row of each date. handleItem binds one
 * row and finds its date by walking back through earlier rows. bindWatchHistoryView binds each
 * cell and records its flat position, row times mColumnCount plus column, so focus can return to
 * the same cell after a rebind.
 */
package com.duowan.kiwitv.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.db.WatchHistoryEntity;
import com.dallevex.nftv.history.entity.WatchHistoryWithDateEntity;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.dallevex.nftv.report.ListReportHelper;
import com.duowan.kiwitv.user.UserHistoryFragment;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.impl.ReportRef;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchHistoryWithDateAdapter extends TvRecyclerAdapter<WatchHistoryWithDateEntity> {
    /**
     * Always holds four cell slots; when mColumnCount is above four, handleItem leaves the extra
     * entries of a row unshown.
     */
    private static class HistoryViewHolder extends ViewHolder {
        private TextView mDateTv;
        private final LinearLayout mItemLL;       //每一行的itemView容器
        private final ArrayList<LiveViewHolder> mItems = new ArrayList<>(4); //每一行的4个item

        public HistoryViewHolder(View itemView) {
            super(itemView);
            mItemLL = (LinearLayout) itemView.findViewById(R.id.item_ll);
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item0)));
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item1)));
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item2)));
            ListEx.add(mItems, new LiveViewHolder(itemView.findViewById(R.id.history_live_item3)));
        }

        /**
         * Called at most once per holder, guarded by the null check in handleItem, because a
         * ViewStub can be inflated only once.
         */
        private void initDateTv() {
            //日期用ViewStub来管理，初次使用才初始化
            mDateTv = (TextView) ((ViewStub) itemView.findViewById(R.id.date_tv)).inflate();
        }
    }

    private boolean mEditModel = false; //默认不在编辑模式
    private int mColumnCount = 3;   //默认每一行3列
    /**
     * Flat source list; the adapter's rows are always rebuilt from it and never edited directly.
     */
    private List<WatchHistoryEntity> mOriginalData = new ArrayList<>(0);

    /**
     * Flat cell position, row times mColumnCount plus column, or -1 before any cell has gained
     * focus.
     */
    private int mCurrentFocusPosition = -1; // 当前聚焦view在列表中的位置
    /**
     * Cleared by interceptRequest and set back to true by any focus change on a cell.
     */
    private boolean mIsShouldRequest = true; // 是否需要请求焦点

    private OnItemClickListener mListener;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private ListReportHelper mReportHelper;

    public WatchHistoryWithDateAdapter(Fragment fragment) {
        super(fragment);
        mReportHelper = new ListReportHelper();
    }

    public WatchHistoryWithDateAdapter(Fragment fragment, int columnCount) {
        super(fragment);
        mColumnCount = columnCount;
        mReportHelper = new ListReportHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int itemLayout = getItemLayout(viewType);
        View view = mInflater.inflate(itemLayout, parent, false);
        // Always creates a HistoryViewHolder, which the cast in handleItem relies on.
        return new HistoryViewHolder(view);
    }

    @Override
    protected int getItemLayout(int row) {
        return R.layout.huya_watch_history_with_date_item;
    }

    /**
     * @param row    当前行的下标
     * @param entity 每一行的item
     * @param holder 持有当前加载的View
     */

    @Override
    protected void handleItem(int position, int row, WatchHistoryWithDateEntity entity,
                              ViewHolder holder) {
        final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        //该类的每一行固定有一个dateTv 初始化设置visibility
        if (TextUtils.isEmpty(entity.dateTitle)) {
            // If the stub was never inflated, there is no header to hide.
            if (viewHolder.mDateTv != null) {
                viewHolder.mDateTv.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.mDateTv == null) {
                viewHolder.initDateTv();
            }
            viewHolder.mDateTv.setVisibility(View.VISIBLE);
            viewHolder.mDateTv.setText(entity.dateTitle);
        }
        LinearLayout llItem = viewHolder.mItemLL;

        //dataList：每一行的item
        if (entity.dataList != null && entity.dataList.size() > 0) {
            llItem.setVisibility(View.VISIBLE);
            //每次加载先设置为不可见，因为ViewHolder会复用View
            for (LiveViewHolder v : viewHolder.mItems) {
                v.itemView.setVisibility(View.GONE);
            }
            String dateTitle = null;
            // 向前寻找到一个有效的日期，并统计该日期下在当前行之前（含当前行）的无日期行数
            int rowsInDate = 0;
            // Example with 3 columns: row 0 has the title D, and rows 1 and 2 have empty titles.
            // Binding row 2 counts rows 2 and 1, giving rowsInDate of 2, then stops at row 0 with
            // dateTitle D. The first cell of row 2 therefore gets report number 2*3+0+1 = 7 within
            // D.
            for (int i = row; i >= 0; i--) {
                WatchHistoryWithDateEntity tmpEntity = getItem(i);
                if (tmpEntity != null) {
                    if (!TextUtils.isEmpty(tmpEntity.dateTitle)) {
                        dateTitle = tmpEntity.dateTitle;
                        break;
                    } else {
                        rowsInDate++;
                    }
                }
            }
            if (viewHolder.mItems.size() < entity.dataList.size()) {
                //HistoryViewHolder里面的mItems保存的是 LiveViewHolder
                //entity.dataList 是保存的 WatchHistoryEntity
                //entity数量大于item数量不符合预期
                ArkUtils.crashIfDebug("dataList size bigger than holders size! "
                        + "dataListSize:" + entity.dataList.size() + ", holder size:" + viewHolder.mItems.size());
            }
            int index = 0;
            // Stops at whichever is shorter, the data or the slots.
            for (; index < entity.dataList.size() && index < viewHolder.mItems.size(); index++) {
                final LiveViewHolder holder2 = ListEx.get(viewHolder.mItems, index, null);
                final WatchHistoryEntity entity2 = ListEx.get(entity.dataList, index, null);

                //一个holder2 -- 对应的数据为一个item
                if (holder2 != null && entity2 != null) {
                    // The focus position counts whole rows, so with 3 columns, row 2 column 1 is
                    // 7. This matches the position/mColumnCount split in removeItem.
                    bindWatchHistoryView(dateTitle, holder2, entity2, row * mColumnCount + index, rowsInDate * mColumnCount + index + 1);
                }
            }
            //模块上报
            if (!FP.empty(entity.dataList) && ((UserHistoryFragment) mFragment).isVisibleToUser()) {
                mReportHelper.bind2(entity.dataList, row, "我看过的/历史记录");
            }
        } else {
            llItem.setVisibility(View.GONE);
        }
    }

    /**
     * @param holder2        展示一条记录的item
     * @param entity2        对应的观看记录
     * @param focusPosition  该item在列表中的位置
     * @param reportPosition 该item在所属日期中的序号
     */
    private void bindWatchHistoryView(final String date, final LiveViewHolder holder2, final WatchHistoryEntity entity2,
                                     final int focusPosition, final int reportPosition) {

        if (holder2 == null) {
            return;
        }
        KLog.debug("WatchHistoryWithDateAdapter", "==%s, %s=", entity2, focusPosition);

        holder2.itemView.setVisibility(View.VISIBLE);
        UserHistoryData historyData = entity2.historyData;
        // 数据展示
        // 隐藏房间热度
        holder2.mAudience.setVisibility(View.GONE);
        displayImage(holder2.mCover, historyData.sScreenshot);
        // 是否在播
        if (entity2.isLiving && !entity2.isNightDeep) {
            holder2.getMLeftTop1().setText("在播");
            holder2.getMLeftTop1().setBackgroundResource(R.drawable.huya_live_status_living_bg);
        } else {
            holder2.getMLeftTop1().setText("未开播");
            holder2.getMLeftTop1().setBackgroundResource(R.drawable.huya_live_status_unliving_bg);
        }
        // 状态变化
        //是否显示删除图标
        Drawable deleteCoverLayerDrawable = mEditModel ? holder2.itemView.getResources().getDrawable(R.drawable.layer_live_item_delete_foreground) : null;
        holder2.mDeleteCover.setForeground(deleteCoverLayerDrawable);
        // 编辑模式下隐藏游戏分类
        holder2.getMRightTop().setVisibility(mEditModel ? View.GONE : View.VISIBLE);
        holder2.getMRightTop().setText(historyData.sLiveIntro);
        holder2.getMRightTop().setBackgroundResource(R.drawable.huya_game_style_bg);
        // 编辑模式下隐藏开播状态
        holder2.getMLeftTop1().setVisibility(mEditModel ? View.GONE : View.VISIBLE);
        // This overwrites the text set above, so the top-right tag ends up showing the game name.
        holder2.getMRightTop().setText(historyData.sGameName);
        holder2.mLiveDesc.setText(historyData.sLiveIntro);
        // 事件监听
        /*
         item的聚焦状态
         */
        holder2.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Any focus change arms the next focus restore again; gaining focus also records this
            // cell's position.
            mIsShouldRequest = true;
            if (hasFocus) {
                mCurrentFocusPosition = focusPosition;
            }
            AnimUtils.scaleView(v, hasFocus);

            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });

        /*
        item的的单击事件
         */
        holder2.itemView.setOnClickListener(v -> {
            // mListener must be set through setOnItemClickListener before any click.
            mListener.onItemClick(v, entity2, focusPosition);
            // 上报位置按日期分组计算
            String ref = "个人中心/我看过的/" + (TextUtils.isEmpty(date) ? "未知日期/" : date + "/") + reportPosition;
            ReportRef.getInstance().setRef(ref);
            mReportHelper.reportOnClick(entity2);
        });

        // On a rebind, focus returns to the cell that last held it, unless interceptRequest was
        // called since the last focus change.
        if (focusPosition == mCurrentFocusPosition && mIsShouldRequest) {
            holder2.itemView.requestFocus();
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    /**
     * Leaving edit mode regroups all rows from mOriginalData, while entering it only redraws the
     * existing rows with delete overlays.
     */
    public void setEditModel(boolean editModel, boolean needUpdate) {
        mEditModel = editModel;
        if (needUpdate) {
            if (!editModel) {
                setItems(handleData(mOriginalData));
            } else {
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    public boolean isEditModel() {
        return mEditModel;
    }

    public int getCurrentFocusPosition() {
        return mCurrentFocusPosition;
    }

    public void setCurrentFocusPosition(int currentFocusPosition) {
        mCurrentFocusPosition = currentFocusPosition;
    }

    @Override
    public boolean removeItem(int position) {
        //把每一行的position划分为行、列。再从数据源里删除数据
        int row = position / mColumnCount;
        int column = position % mColumnCount;
        WatchHistoryWithDateEntity entity = ListEx.get(mItems, row, null);
        //查询当行有几列
        int count = entity == null ? 0 : FP.size(entity.dataList);
        WatchHistoryEntity watchHistoryEntity = entity == null ? null : ListEx.get(entity.dataList, column, null);
        // An out-of-range position or a missing entry returns false and changes nothing.
        if (row < FP.size(mItems) && column < count && watchHistoryEntity != null) {
            // Focus moves back one when the last cell of the last row is deleted. It also moves
            // back when the last cell of another row is deleted, that cell is not in column 0, and
            // the next row is missing or starts a new date. This relies on nextEntity.dateTitle
            // being non-null.
            if (column == count - 1) {
                if (row == FP.size(mItems) - 1) {
                    mCurrentFocusPosition -= 1;  //最后一行的最后一列，删除后焦点前移
                } else if (row < FP.size(mItems) - 1) {  //不是最后一行时，下一行为新日期且当前不是第一列
                    WatchHistoryWithDateEntity nextEntity = ListEx.get(mItems, row + 1, null);
                    if ((nextEntity == null || !nextEntity.dateTitle.equals("")) && column != 0) {
                        mCurrentFocusPosition -= 1;
                    }
                }
            }

            /*
             *1、删除元素为原始数据
             *2、根据原始数据重新处理日期
             */
            ListEx.remove(mOriginalData, watchHistoryEntity);
            // Regrouping shifts every later cell, so the stored focus position is adjusted above
            // before it happens.
            setItems(handleData(mOriginalData));
            return true;
        }
        return false;
    }

    public void setOriginalItems(List<WatchHistoryEntity> historyEntities) {
        // Keeps the given list itself rather than a copy, and removeItem later removes entries
        // from it.
        mOriginalData = historyEntities;
        setItems(handleData(historyEntities));

    }

    public List<WatchHistoryEntity> getOriginalData() {
        // Returns a copy, so callers cannot change mOriginalData through it.
        return new ArrayList<>(mOriginalData);
    }

    //数据预处理
    private List<WatchHistoryWithDateEntity> handleData(List<WatchHistoryEntity> historyEntities) {
        if (historyEntities == null || historyEntities.size() == 0) {
            return null;
        }
        List<WatchHistoryWithDateEntity> result = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        Map<String, List<WatchHistoryEntity>> dataMap = new HashMap<>();
        // 获取列数
        int column = mColumnCount;
        WatchHistoryEntity firstEntity = ListEx.get(historyEntities, 0, null);
        // If the first entry is null, the current time supplies the first date key with an empty
        // group, which the row loop later skips.
        long firstTimeStamp = firstEntity != null ? firstEntity.updateTime : System.currentTimeMillis();
        // updateTime is divided by 1000 before parseDate, so it is treated as milliseconds.
        String curComparedDate = CommonUtils.parseDate(firstTimeStamp / 1000);
        List<WatchHistoryEntity> curList = new ArrayList<>();
        if (firstEntity != null) {
            ListEx.add(curList, firstEntity);
        }

        for (int i = 1; i < historyEntities.size(); i++) {
            WatchHistoryEntity entity = ListEx.get(historyEntities, i, null);
            if (entity == null) {
                continue;
            }
            String date = CommonUtils.parseDate(entity.updateTime / 1000);
            // Groups runs of consecutive entries that share a date string, keeping their input
            // order.
            if (curComparedDate.equals(date)) {
                ListEx.add(curList, entity);
            } else {
                // An empty date string is not recorded when its run ends partway through the list.
                if (!TextUtils.isEmpty(curComparedDate)) {
                    ListEx.add(dates, curComparedDate);
                    MapEx.put(dataMap, curComparedDate, curList);
                }
                curList = new ArrayList<>();
                ListEx.add(curList, entity);
                curComparedDate = date;
            }
        }
        // Flushes the last run, which the loop never closes.
        ListEx.add(dates, curComparedDate);
        MapEx.put(dataMap, curComparedDate, curList);

        for (String date : dates) {
            List<WatchHistoryEntity> dateList = MapEx.get(dataMap, date, new ArrayList<>(1));//一日的累计
            List<WatchHistoryEntity> resultList = new ArrayList<>();
            for (int i = 0; i < dateList.size(); i++) {
                WatchHistoryEntity entity = ListEx.get(dateList, i, null);
                if (entity == null) {
                    continue;
                }
                // Closes a row at every mColumnCount-th index. With 3 columns and 7 entries, this
                // gives rows [0-2] with the date, [3-5] with "", and a leftover row [6] with "".
                // Null entries are skipped but still count, so a row can come out shorter.
                if (i % column == column - 1) {
                    ListEx.add(resultList, entity);
                    WatchHistoryWithDateEntity entity1 = new WatchHistoryWithDateEntity(date, resultList);
                    // 只有每个日期的第一行显示日期
                    if (!TextUtils.isEmpty(date)) {
                        // Later rows of the same date get an empty title; a new string is
                        // assigned, so a row built earlier keeps its title.
                        date = "";
                    }
                    ListEx.add(result, entity1);
                    resultList = new ArrayList<>();
                } else {
                    ListEx.add(resultList, entity);
                }
            }
            // Skips the empty remainder when the entry count is an exact multiple of the column
            // count.
            if (resultList.size() == 0) {
                continue;
            }
            ListEx.add(result, new WatchHistoryWithDateEntity(date, resultList));
        }
        return result;
    }


    /**
     * 拦截下一次聚焦请求
     */
    public void interceptRequest() {
        // Skips only the next focus restore in bindWatchHistoryView, because any focus change sets
        // the flag back.
        mIsShouldRequest = false;
    }

    public void onInVisibleToUser() {
        mReportHelper.onInvisibleToUser();
    }

    public interface OnItemClickListener {
        /**
         * 当Item点击时回调
         *
         * @param v        点击的视图
         * @param entity   当前点击的Item数据
         * @param position 当前点击位置下标
         */
        void onItemClick(View v, WatchHistoryEntity entity, int position);
    }
}
