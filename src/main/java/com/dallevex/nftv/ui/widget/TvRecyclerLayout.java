/*
 * Wraps a vertical grid and an inflated status panel in one FrameLayout and switches between them
 * by the adapter's item count: the panel shows when there are no items, the grid when there is at
 * least one. Paging works as a small state machine. When a child near the end is laid out while
 * the state is LOAD_PENDING, the state moves to LOADING and OnLoadDataListener.onLoadData(false)
 * fires. The caller must then call finishLoad, which moves the state back to LOAD_PENDING or to
 * LOADED_ALL and picks the panel text. The data observer registered in setAdapter re-checks
 * visibility on every adapter change and uses the last ResponseStatus to choose between the empty,
 * fail and network texts.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.duowan.base.widget.v17.BaseGridView;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.OnChildLaidOutListener;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.base.widget.v17.ViewHolderTask;

import app.core.FocusHighlighter;

/**
 * The grid is added first and the status panel second, so the panel draws above the grid.
 */
public class TvRecyclerLayout extends FrameLayout {

    public VerticalGridView mContentRcv;
    public View mLoadStatusLayout;
    public ImageView mLoadIconIv;
    public TextView mLoadTipsTitleTv;
    public TextView mLoadTipsContentTv;
    public TextView mLoadRefreshTv;

    public OnItemClickListener mOnItemClickListener;
    public OnLoadDataListener mOnLoadDataListener;
    public RecyclerView.Adapter mAdapter;
    public Context mContext;
    public GridLayoutManager mLayoutManager;
    /**
     * Starts true and is kept current by the data observer. While it is false, showFail,
     * showNetError, showLoading and showLoadingWithoutAnim return without touching the panel;
     * showEmpty ignores it.
     */
    public boolean isEmpty = true;
    /**
     * LOAD_PENDING allows the near-end auto-load. LOADING blocks both the auto-load and the
     * refresh button. LOADED_ALL blocks only the auto-load, so the refresh button can still
     * request data in that state.
     */
    public LoadStatus mLoadStatus = LoadStatus.LOAD_PENDING;
    /**
     * Holds the last value passed to finishLoad. When the adapter becomes empty, the observer
     * reads it to decide which panel text to show.
     */
    public ResponseStatus mResponseStatus = ResponseStatus.SUCESS;
    public CharSequence mFailText = "暂时获取不到数据";
    public CharSequence mEmptyText = "没有相关数据哦";
    /**
     * Created lazily by showLoading or showLoadingWithoutAnim; finishLoad and onDetachedFromWindow
     * stop it and drop it.
     */
    public AnimationDrawable mLoadAnim;

    /**
     * Every state change goes through here so the layout manager's load-all flag matches
     * mLoadStatus; assigning the field directly would leave that flag stale.
     */
    private void setLoadStatus(LoadStatus status) {
        mLoadStatus = status;
        mLayoutManager.setLoadAllData(mLoadStatus == LoadStatus.LOADED_ALL);
    }

    public OnChildLaidOutListener mOnChildLaidOutListener = new OnChildLaidOutListener() {
        @Override
        public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
            // Both guards skip the check while the list is empty or getNumRows reports zero, so an
            // empty grid never triggers a load from here.
            int adapterSize = mLayoutManager.getItemCount();
            int column = mContentRcv.getNumRows();
            if (adapterSize > 0 && column > 0) {
                // A load starts once the laid-out position is within column + 1 of the end. For
                // example, with 20 items and a value of 4, position 15 qualifies (15 + 4 + 1 = 20)
                // and position 14 does not (19 < 20).
                if (position + column + 1 >= adapterSize &&
                        mLoadStatus == LoadStatus.LOAD_PENDING) {
                    // The state becomes LOADING before the listener is called, so later layout
                    // callbacks for other near-end children fail the LOAD_PENDING check and do not
                    // request data twice. This happens even with no listener set; the state then
                    // stays LOADING until finishLoad or resetLoadStatus.
                    setLoadStatus(LoadStatus.LOADING);
                    if (mOnLoadDataListener != null) {
                        mOnLoadDataListener.onLoadData(TvRecyclerLayout.this, false);
                    }
                }
            }
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null && mAdapter != null) {
                // Turns the clicked item view back into its adapter position, then collects the
                // view type, holder and data item at that position for the callback.
                int position = mContentRcv.getChildAdapterPosition(v);
                int viewType = mAdapter.getItemViewType(position);
                TvRecyclerAdapter.ViewHolder holder =
                        (TvRecyclerAdapter.ViewHolder) mContentRcv.findViewHolderForAdapterPosition(position);
                // The cast assumes a TvRecyclerAdapter; setAdapter wires this listener into the
                // adapter only in that case. A null item means no callback.
                Object dataObject = ((TvRecyclerAdapter) mAdapter).getItem(position);
                if (dataObject != null) {
                    mOnItemClickListener.onItemClick(TvRecyclerLayout.this, viewType, position,
                            dataObject, holder);
                }
            }
        }
    };

    /**
     * Every kind of change routes to onChanged, so visibility always depends on the total item
     * count and never on the changed range.
     */
    public RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter.getItemCount() == 0) {
                mLoadStatusLayout.setVisibility(VISIBLE);
                if (mContentRcv.getVisibility() != GONE) {
                    mContentRcv.setVisibility(GONE);
                }
                // isEmpty must be set to true before the show calls below, because showNetError
                // and showFail do nothing while it is false. NET_NULL takes priority over FAIL;
                // any other response shows the empty text.
                isEmpty = true;
                if (mResponseStatus == ResponseStatus.NET_NULL) {
                    showNetError();
                } else if (mResponseStatus == ResponseStatus.FAIL) {
                    showFail();
                } else {
                    showEmpty();
                }
            } else {
                // With items present only visibility changes; the panel keeps its last text,
                // hidden.
                mLoadStatusLayout.setVisibility(GONE);
                if (mContentRcv.getVisibility() != VISIBLE) {
                    mContentRcv.setVisibility(VISIBLE);
                }
                isEmpty = false;
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public OnClickListener mOnRefreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requests data with forced = true unless a load is already running. The loading panel
            // is not shown here; the caller must call showLoading if it wants it.
            if (mLoadStatus != LoadStatus.LOADING) {
                setLoadStatus(LoadStatus.LOADING);
                if (mOnLoadDataListener != null) {
                    mOnLoadDataListener.onLoadData(TvRecyclerLayout.this, true);
                }
            }
        }
    };

    public TvRecyclerLayout(Context context) {
        super(context);
        initLayout(context, null);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    /**
     * All three constructors call this. Without attrs, the grid gets one column, no spacing, no
     * focus-out and ids of -1, and the panel scale stays 1.
     */
    public final void initLayout(Context context, AttributeSet attrs) {
        mContext = context;
        // attrs
        int loadPaddingLeft = 0;
        int loadPaddingRight = 0;
        int loadPaddingTop = 0;
        int loadPaddingBottom = 0;
        boolean focusOutLeft = false;
        boolean focusOutTop = false;
        boolean focusOutRight = false;
        boolean focusOutBottom = false;
        int focusOutLeftId = -1;
        int focusOutTopId = -1;
        int focusOutRightId = -1;
        int focusOutBottomId = -1;
        int columnWidth = 0;
        int numColumns = 1;
        int verticalSpacing = 0;
        int horizontalSpacing = 0;
        int gravity = 0;
        float scale = 1.0f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerLayout);
            CharSequence failText = a.getString(R.styleable.TvRecyclerLayout_failText);
            // An empty or missing attribute keeps the built-in default text.
            mFailText = TextUtils.isEmpty(failText) ? mFailText : failText;
            CharSequence emptyText = a.getString(R.styleable.TvRecyclerLayout_emptyText);
            mEmptyText = TextUtils.isEmpty(emptyText) ? mEmptyText : emptyText;
            scale = a.getFloat(R.styleable.TvRecyclerLayout_loadScale, 1.0f);
            loadPaddingLeft = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingLeft, 0);
            loadPaddingRight = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingRight, 0);
            loadPaddingTop = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingTop, 0);
            loadPaddingBottom = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingBottom, 0);
            // Each TypedArray is recycled before the next styleable group is read, and the
            // variable is reused.
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
            columnWidth = a.getLayoutDimension(R.styleable.lbVerticalGridView_columnWidth, 0);
            numColumns = a.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.HYlbBaseGridView);
            focusOutLeft = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutLeft, false);
            focusOutTop = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutTop, false);
            focusOutRight = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutRight, false);
            focusOutBottom = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutBottom, false);
            focusOutLeftId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutLeftId, -1);
            focusOutTopId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutTopId, -1);
            focusOutRightId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutRightId, -1);
            focusOutBottomId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutBottomId, -1);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_verticalSpacing, 0);
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_horizontalSpacing, 0);
            // Gravity is read only when the attribute is present. It stays 0 otherwise, and the
            // check further down then leaves the grid's own gravity unchanged.
            if (a.hasValue(R.styleable.lbBaseGridView_android_gravity)) {
                gravity = a.getInt(R.styleable.lbBaseGridView_android_gravity, 0);
            }
            a.recycle();
        }

        // 内容布局
        mContentRcv = new VerticalGridView(mContext);
        mContentRcv.setId(R.id.recycler_content_layout);
        mContentRcv.setClipToPadding(false);
        mContentRcv.setClipChildren(false);
        mContentRcv.setItemAnimator(null);
        mContentRcv.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);
        mContentRcv.setOnChildLaidOutListener(mOnChildLaidOutListener);
        mContentRcv.setNumColumns(numColumns);
        mContentRcv.setColumnWidth(columnWidth);
        mContentRcv.setClipChildren(false);
        mContentRcv.setClipChildren(false);
        // The grid starts hidden; it becomes visible only when the data observer sees at least one
        // item.
        mContentRcv.setVisibility(GONE);

        // This cast assumes the VerticalGridView installs the GridLayoutManager from the same
        // library package.
        mLayoutManager = (GridLayoutManager) mContentRcv.getLayoutManager();
        mLayoutManager.setFocusOutAllowed(focusOutLeft, focusOutTop,
                focusOutRight, focusOutBottom);
        mLayoutManager.setVerticalSpacing(verticalSpacing);
        mLayoutManager.setHorizontalSpacing(horizontalSpacing);
        mLayoutManager.setFocusOutId(focusOutLeftId, focusOutTopId,
                focusOutRightId, focusOutBottomId);
        if (gravity != 0) {
            mContentRcv.setGravity(gravity);
        }

        FrameLayout.LayoutParams mLayoutParams = new LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContentRcv, mLayoutParams);

        // 非内容布局
        mLoadStatusLayout = LayoutInflater.from(mContext).inflate(R.layout.huya_load_status_layout, null);
        mLoadStatusLayout.setPadding(loadPaddingLeft, loadPaddingTop, loadPaddingRight, loadPaddingBottom);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLoadStatusLayout, layoutParams);
        mLoadIconIv = mLoadStatusLayout.findViewById(R.id.load_status_iv);
        // This icon is replaced right away by showEmpty below, so the panel first appears in its
        // empty form.
        mLoadIconIv.setImageResource(R.drawable.huya_load_error_icon);
        mLoadTipsTitleTv = mLoadStatusLayout.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = mLoadStatusLayout.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = mLoadStatusLayout.findViewById(R.id.load_refresh_tv);
        mLoadRefreshTv.setOnClickListener(mOnRefreshClickListener);

        showEmpty();

        // A scale of exactly 1, or of zero or below, keeps the sizes from the layout XML. Any
        // other value rescales the panel children below. This assumes their parent is a
        // LinearLayout, because the casts need LinearLayout.LayoutParams.
        if (scale <= 0 || scale == 1.0f) {
            return;
        }

        Resources resources = mContext.getResources();
        float dpw10 = resources.getDimension(R.dimen.dpw10) * scale;
        float dph10 = resources.getDimension(R.dimen.dph10) * scale;
        // 美术图sp
        float sp40 = resources.getDimension(R.dimen.sp40) * scale;
        float sp32 = resources.getDimension(R.dimen.sp32) * scale;

        LinearLayout.LayoutParams iconP = (LinearLayout.LayoutParams) mLoadIconIv.getLayoutParams();
        // The icon is square, 24 scaled dpw10 units per side. For example, with dpw10 = 10px and
        // scale = 0.5, it is (int)(5 × 24) = 120px; the casts truncate fractions.
        iconP.width = iconP.height = (int) (dpw10 * 24);
        mLoadIconIv.setLayoutParams(iconP);

        LinearLayout.LayoutParams tsP = (LinearLayout.LayoutParams) mLoadTipsTitleTv.getLayoutParams();
        tsP.topMargin = (int) (dph10 * 2.5);
        mLoadTipsTitleTv.setLayoutParams(tsP);

        LinearLayout.LayoutParams ctP = (LinearLayout.LayoutParams) mLoadTipsContentTv.getLayoutParams();
        ctP.topMargin = (int) dph10;
        mLoadTipsContentTv.setLayoutParams(ctP);

        LinearLayout.LayoutParams rrP = (LinearLayout.LayoutParams) mLoadRefreshTv.getLayoutParams();
        rrP.width = (int) (dpw10 * 28);
        rrP.height = (int) (dph10 * 8);
        rrP.topMargin = (int) (dph10 * 2);
        mLoadRefreshTv.setLayoutParams(rrP);

        // The sizes are set in pixels because getDimension has already converted the dimens to px
        // before scaling.
        mLoadTipsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp40);
        mLoadTipsContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp32);
        mLoadRefreshTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp32);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mContentRcv.addOnScrollListener(onScrollListener);
    }

    /**
     * On any result other than SUCESS_LOAD_ALL, including FAIL and NET_NULL, the state returns to
     * LOAD_PENDING, so the next near-end layout can start another auto-load.
     */
    public void finishLoad(ResponseStatus response) {
        if (response == ResponseStatus.SUCESS_LOAD_ALL) {
            setLoadStatus(LoadStatus.LOADED_ALL);
        } else {
            setLoadStatus(LoadStatus.LOAD_PENDING);
        }
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        // The response is stored before the panel is updated, so a data-observer pass that runs
        // later picks the same text. Fail and network texts only appear if the list is still
        // empty.
        mResponseStatus = response;
        switch (response) {
            case SUCESS:
                showEmpty();
                break;
            case SUCESS_LOAD_ALL:
                showEmpty();
                break;
            case NET_NULL:
                showNetError();
                break;
            case FAIL:
                showFail();
                break;
        }
    }

    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public LoadStatus getLoadStatus() {
        return mLoadStatus;
    }

    public VerticalGridView getRecyclerView() {
        return mContentRcv;
    }

    public ResponseStatus getResponseStatus() {
        return mResponseStatus;
    }

    public TvRecyclerAdapter getTvRecyclerViewAdapter() {
        // Returns null when no adapter is set or when it is not a TvRecyclerAdapter.
        return mAdapter instanceof TvRecyclerAdapter ? (TvRecyclerAdapter) mAdapter : null;
    }

    public boolean isLoading() {
        // Reads the panel, not mLoadStatus. It is true after either showLoading variant until a
        // show method replaces the title text.
        return mLoadTipsTitleTv.getVisibility() == VISIBLE &&
                "加载中，请稍后...".equals(mLoadTipsTitleTv.getText().toString());
    }

    @Override
    public void onDetachedFromWindow() {
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // 保存状态可能抛出异常，失败时返回空状态
        try {
            return super.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this, e);
            return BaseSavedState.EMPTY_STATE;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // 恢复状态失败时忽略异常
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this, e);
        }
    }

    /**
     * Unlike the other show methods, this one does not check isEmpty. Exceptions are only logged.
     */
    public final void showEmpty() {
        try {
            mLoadIconIv.setImageResource(R.drawable.huya_load_empty_icon);
            mLoadTipsTitleTv.setVisibility(VISIBLE);
            mLoadTipsTitleTv.setText(mEmptyText);
            mLoadTipsContentTv.setVisibility(INVISIBLE);
            mLoadRefreshTv.setVisibility(INVISIBLE);
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * This is the only panel state that shows the refresh button, which starts a forced reload.
     */
    public final void showFail() {
        try {
            if (isEmpty) {
                mLoadIconIv.setImageResource(R.drawable.huya_load_error_icon);
                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText(mFailText);
                mLoadTipsContentTv.setVisibility(VISIBLE);
                mLoadTipsContentTv.setText("请刷新重试");
                mLoadRefreshTv.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * The refresh button stays hidden here, unlike in the fail state.
     */
    public final void showNetError() {
        try {
            if (isEmpty) {
                mLoadIconIv.setImageResource(R.mipmap.huya_load_net_null_icon);
                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText("你的网络异常");
                mLoadTipsContentTv.setVisibility(VISIBLE);
                mLoadTipsContentTv.setText("请检查网络设置");
                mLoadRefreshTv.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    public void relateFocusBorder(FocusHighlighter highlighter) {
        mLayoutManager.setFocusBorder(highlighter);
    }

    public void requestItemFocus(int position) {
        // Selects the position; once the grid's holder for that position is ready, the task gives
        // its item view focus.
        mContentRcv.setSelectedPosition(position, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                viewHolder.itemView.requestFocus();
            }
        });
    }

    /**
     * Resets the response to SUCESS, so a later empty adapter shows the empty text instead of an
     * old error. The current panel is not changed.
     */
    public void resetLoadStatus() {
        setLoadStatus(LoadStatus.LOAD_PENDING);
        mResponseStatus = ResponseStatus.SUCESS;
    }

    public void scrollToPosition(int position) {
        mContentRcv.scrollToPosition(position);
    }

    /**
     * Passing null leaves any previously stored item listener in place, but the new adapter is not
     * given mOnClickListener.
     */
    public <T> void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, null);
    }

    public <T> void setAdapter(RecyclerView.Adapter adapter, OnItemClickListener<T> onItemClickListener) {
        if (mAdapter != null) {
            // Detaching from the old adapter first stops its later changes from toggling this
            // layout's visibility. The new adapter must not be null, because the observer is
            // registered on it directly.
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        adapter.registerAdapterDataObserver(mDataObserver);
        mAdapter = adapter;
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
            if (mAdapter instanceof TvRecyclerAdapter) {
                ((TvRecyclerAdapter) mAdapter).setOnItemClickListener(mOnClickListener);
            }
        }
        mContentRcv.setAdapter(mAdapter);
        // This forces one observer pass, so visibility and the panel match the new adapter at
        // once; an empty adapter shows the panel right away.
        mAdapter.notifyDataSetChanged();
    }

    public void setEmptyText(CharSequence tips) {
        // Only takes effect the next time showEmpty runs; the text shown now is not updated.
        mEmptyText = tips;
    }

    public void setFailText(CharSequence tips) {
        // Only takes effect the next time showFail runs.
        mFailText = tips;
    }

    public void setOnFocusOutListener(OnFocusOutListener onFocusOutListener) {
        mContentRcv.setOnFocusOutListener(onFocusOutListener);
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        mOnLoadDataListener = onLoadDataListener;
    }

    public void setOnNoMoreListener(OnNoMoreListener listener) {
        mLayoutManager.setOnNoMoreListener(listener);
    }

    public void setScaleChildView(boolean scale) {
        mLayoutManager.setScaleChildView(scale);
    }

    public void setSelectedPosition(int position) {
        mContentRcv.setSelectedPosition(position);
    }

    public void showLoading() {
        // Does nothing while the list has items, so adding a page never covers the grid.
        if (!isEmpty) {
            return;
        }
        try {
            if (mLoadAnim == null) {
                mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_logo_loading_anim);
            } else {
                // A running AnimationDrawable ignores start, so it is stopped first to let the
                // start call below take effect. Throwable is caught, so a failure to load the
                // drawable is only logged.
                if (mLoadAnim.isRunning()) {
                    mLoadAnim.stop();
                }
            }
            mLoadIconIv.setImageDrawable(mLoadAnim);
            mLoadTipsTitleTv.setVisibility(VISIBLE);
            mLoadTipsTitleTv.setText("加载中，请稍后...");
            mLoadTipsContentTv.setVisibility(INVISIBLE);
            mLoadRefreshTv.setVisibility(INVISIBLE);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    /**
     * Shows the same panel as showLoading but never starts or stops the animation; one that is
     * already running keeps running.
     */
    public void showLoadingWithoutAnim() {
        if (!isEmpty) {
            return;
        }
        try {
            if (mLoadAnim == null) {
                mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_logo_loading_anim);
            }
            mLoadIconIv.setImageDrawable(mLoadAnim);
            mLoadTipsTitleTv.setVisibility(VISIBLE);
            mLoadTipsTitleTv.setText("加载中，请稍后...");
            mLoadTipsContentTv.setVisibility(INVISIBLE);
            mLoadRefreshTv.setVisibility(INVISIBLE);
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(TvRecyclerLayout layout, int viewType, int position,
                         T t, TvRecyclerAdapter.ViewHolder viewHolder);
    }

    public interface OnFocusOutListener extends com.duowan.base.widget.TvRecyclerLayout.OnFocusOutListener {
        @Nullable
        View getNextFocus(int direction);
    }

    public interface OnLoadDataListener {
        /**
         * forced is true when the refresh button asks for data and false for the near-end
         * auto-load.
         */
        void onLoadData(TvRecyclerLayout layout, boolean forced);
    }

    public interface OnNoMoreListener extends com.duowan.base.widget.TvRecyclerLayout.OnNoMoreListener {
        void onNoMore();
    }

    public enum LoadStatus {
        LOAD_PENDING, LOADING, LOADED_ALL
    }

    public enum ResponseStatus {
        /**
         * SUCESS_LOAD_ALL also moves the state to LOADED_ALL, which ends the near-end
         * auto-loading. NET_NULL and FAIL choose which panel text the empty list shows.
         */
        SUCESS, SUCESS_LOAD_ALL, NET_NULL, FAIL
    }
}
