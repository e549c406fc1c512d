/*
 * Wraps a vertical grid and an inflated load-status panel (icon, title, tip text, refresh button)
 * in one FrameLayout, and shows exactly one of them based on the adapter's item count, which an
 * adapter data observer rechecks after every change. When the list is empty, the panel shows the
 * empty, failure or no-network state, chosen from the last response passed to finishLoad. Paging
 * is a small state machine. Laying out a child near the end, or tapping refresh, moves
 * LOAD_PENDING (or, for refresh, any non-LOADING state) to LOADING and calls OnLoadDataListener.
 * The caller must then call finishLoad, or no further automatic requests are made. Item clicks go
 * through a TvRecyclerAdapter and come back as adapter position, view type, data and holder.
 */
package com.duowan.base.widget;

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
import com.duowan.base.R;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.v17.BaseGridView;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.OnChildLaidOutListener;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.base.widget.v17.ViewHolderTask;

/**
 * RecyclerView + 加载状态的封装体
 */
public class TvRecyclerLayout extends FrameLayout {

    /**
     * Adapter that mDataObserver is registered on; the observer reads its item count to decide
     * which of the two views is shown.
     */
    private RecyclerView.Adapter mAdapter;
    private VerticalGridView mContentRcv;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mLoadStatusLayout;
    private ImageView mLoadIconIv;
    private TextView mLoadTipsTitleTv;
    private TextView mLoadTipsContentTv;
    private TextView mLoadRefreshTv;

    private AnimationDrawable mLoadAnim;
    private GridLayoutManager mLayoutManager;
    /**
     * True when the adapter had no items at the last observer callback; it starts true to match
     * the initial hidden grid. showNetNull, showFail and both loading methods change the panel
     * only while this is true.
     */
    private boolean isEmpty = true;
    /**
     * Paging state. LOAD_PENDING allows a near-end load, LOADING blocks both near-end loads and
     * refresh, and LOADED_ALL blocks near-end loads but still lets refresh start one.
     */
    private LoadStatus mLoadStatus = LoadStatus.LOAD_PENDING;
    /**
     * Last response given to finishLoad (reset to SUCESS by resetLoadStatus); the observer uses it
     * to pick which panel to show when the list is empty.
     */
    private ResponseStatus mResponseStatus = ResponseStatus.SUCESS;

    /**
     * Default panel texts; non-empty layout attributes replace them in init, and the setters
     * replace them later.
     */
    private CharSequence mFailText = "暂时获取不到数据";
    private CharSequence mEmptyText = "没有相关数据哦";

    private OnLoadDataListener mOnLoadDataListener;

    /**
     * Paging trigger, called by the grid each time it lays out a child.
     */
    private OnChildLaidOutListener mOnChildLaidOutListener = new OnChildLaidOutListener() {
        @Override
        public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
            int totalCount = mLayoutManager.getItemCount();
            int numColumns = mContentRcv.getNumRows();
            // With no items or no columns nothing is requested, so an empty list never asks for
            // more on its own.
            if (totalCount <= 0 || numColumns <= 0) {
                return;
            }
            // load more when the laid out child is close to the end
            if (position + numColumns + 1 >= totalCount) {
                // With 20 items and 4 columns, positions 15 to 19 pass the test above (15+4+1=20),
                // and position 14 does not. Only LOAD_PENDING goes on, so re-laying out those
                // children while a request runs does not send it again.
                if (mLoadStatus == LoadStatus.LOAD_PENDING) {
                    // The status is switched before the callback, so any child laid out during the
                    // request already sees LOADING.
                    setLoadStatus(LoadStatus.LOADING);
                    if(mOnLoadDataListener!=null) {
                        mOnLoadDataListener.onLoadData(TvRecyclerLayout.this,false);
                    }
                }
            }
        }
    };

    /**
     * Installed only on TvRecyclerAdapter items by setAdapter, which is what makes the holder and
     * adapter casts below hold. It maps the clicked item view back to its adapter position. Items
     * whose getItem returns null are not reported.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null && mAdapter != null) {
                int adapterPosition = mContentRcv.getChildAdapterPosition(v);
                int viewType = mAdapter.getItemViewType(adapterPosition);
                TvRecyclerAdapter.ViewHolder holder = (TvRecyclerAdapter.ViewHolder) mContentRcv.findViewHolderForAdapterPosition(adapterPosition);
                Object data = ((TvRecyclerAdapter) mAdapter).getItem(adapterPosition);
                if(data!=null) {
                    mOnItemClickListener.onItemClick(TvRecyclerLayout.this, viewType, adapterPosition, data, holder);
                }
            }
        }
    };

    /**
     * Every range callback below just calls onChanged, so visibility is always recomputed from the
     * total count, whatever kind of change happened.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter.getItemCount() == 0) {
                mLoadStatusLayout.setVisibility(View.VISIBLE);
                if (mContentRcv.getVisibility() != View.GONE) {
                    mContentRcv.setVisibility(View.GONE);
                }
                // Set before the show calls because showNetNull and showFail do nothing unless
                // isEmpty is true.
                isEmpty = true;

                // For example, after finishLoad(FAIL) with zero items, the fail panel shows with
                // its refresh button. After SUCESS or SUCESS_LOAD_ALL the plain empty panel shows.
                if (mResponseStatus == ResponseStatus.NET_NULL) {
                    showNetNull();
                } else if (mResponseStatus == ResponseStatus.FAIL) {
                    showFail();
                } else {
                    showEmpty();
                }
            } else {
                mLoadStatusLayout.setVisibility(View.GONE);
                if (mContentRcv.getVisibility() != View.VISIBLE) {
                    mContentRcv.setVisibility(View.VISIBLE);
                }
                // From here on, showLoading and the NET_NULL/FAIL panels leave the panel alone
                // until the list empties again.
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

    /**
     * Refresh button handler: it starts a load from any state except LOADING, including
     * LOADED_ALL, and reports it with isRefresh true.
     */
    private OnClickListener mOnRefreshClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mLoadStatus!= LoadStatus.LOADING) {
                setLoadStatus(LoadStatus.LOADING);
                if(mOnLoadDataListener!=null) {
                    mOnLoadDataListener.onLoadData(TvRecyclerLayout.this,true);
                }
            }
        }
    };

    public TvRecyclerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ResponseStatus getResponseStatus() {
        return mResponseStatus;
    }


    /**
     * Reads four attribute groups, then builds the grid and the panel. The grid is added first, so
     * the panel, added later, draws on top of it. Both start in the empty state, consistent with
     * isEmpty being true.
     */
    private void init(Context context, AttributeSet attrs) {

        int numColumns = 1;
        int columnWidth = 0;
        int horizontalSpacing = 0;
        int verticalSpacing = 0;
        boolean focusOutAllowedLeft = false;
        boolean focusOutAllowedTop = false;
        boolean focusOutAllowedRight = false;
        boolean focusOutAllowedBottom = false;
        int focusOutLeftId;
        int focusOutTopId;
        int focusOutRightId;
        int focusOutBottomId;
        int verticalGravity = 0;
        float loadScale = 1;
        int loadPaddingLeft = 0;
        int loadPaddingTop = 0;
        int loadPaddingRight = 0;
        int loadPaddingBottom = 0;
        // All four focus-out targets default to NO_ID when no attributes are given.
        focusOutBottomId = focusOutLeftId = focusOutTopId = focusOutRightId = View.NO_ID;

        mContext = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerLayout);
            CharSequence failText = a.getString(R.styleable.TvRecyclerLayout_failText);
            // A missing or empty attribute keeps the built-in text.
            mFailText = TextUtils.isEmpty(failText) ? mFailText : failText;
            CharSequence emptyText = a.getString(R.styleable.TvRecyclerLayout_emptyText);
            mEmptyText = TextUtils.isEmpty(emptyText) ? mEmptyText : emptyText;
            loadScale = a.getFloat(R.styleable.TvRecyclerLayout_loadScale, 1);
            loadPaddingLeft = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingLeft, 0);
            loadPaddingRight = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingRight, 0);
            loadPaddingTop = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingTop, 0);
            loadPaddingBottom = a.getDimensionPixelSize(R.styleable.TvRecyclerLayout_loadPaddingBottom, 0);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
            columnWidth = a.getLayoutDimension(R.styleable.lbVerticalGridView_columnWidth, 0);
            numColumns = a.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.HYlbBaseGridView);
            focusOutAllowedTop = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutTop, false);
            focusOutAllowedBottom = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutBottom, false);
            focusOutAllowedLeft = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutLeft, false);
            focusOutAllowedRight = a.getBoolean(R.styleable.HYlbBaseGridView_focusOutRight, false);
            focusOutTopId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutTopId, View.NO_ID);
            focusOutBottomId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutBottomId, View.NO_ID);
            focusOutLeftId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutLeftId, View.NO_ID);
            focusOutRightId = a.getResourceId(R.styleable.HYlbBaseGridView_focusOutRightId, View.NO_ID);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_verticalSpacing, 0);
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_horizontalSpacing, 0);
            // Gravity is read only when present, and is later applied only if non-zero.
            if (a.hasValue(R.styleable.lbBaseGridView_android_gravity)) {
                verticalGravity = a.getInt(R.styleable.lbBaseGridView_android_gravity, 0);
            }
            a.recycle();
        }
        mContentRcv = new VerticalGridView(mContext);
        mContentRcv.setId(R.id.recycler_content_layout);
        mContentRcv.setClipToPadding(false);
        mContentRcv.setClipChildren(false);
        // With no item animator, changes the observer reacts to appear at once.
        mContentRcv.setItemAnimator(null);
        mContentRcv.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);
        mContentRcv.setOnChildLaidOutListener(mOnChildLaidOutListener);
        mContentRcv.setNumColumns(numColumns);
        mContentRcv.setColumnWidth(columnWidth);
        mContentRcv.setClipChildren(false);
        mContentRcv.setClipChildren(false);
        // Hidden until the data observer sees at least one item.
        mContentRcv.setVisibility(View.GONE);
        // Assumes the grid's layout manager is this GridLayoutManager. The paging listener and
        // setLoadStatus both depend on this reference.
        mLayoutManager = (GridLayoutManager)mContentRcv.getLayoutManager();
        mLayoutManager.setFocusOutAllowed(focusOutAllowedLeft, focusOutAllowedTop, focusOutAllowedRight, focusOutAllowedBottom);
        mLayoutManager.setVerticalSpacing(verticalSpacing);
        mLayoutManager.setHorizontalSpacing(horizontalSpacing);
        mLayoutManager.setFocusOutId(focusOutLeftId,focusOutTopId,focusOutRightId,focusOutBottomId);
        if (verticalGravity != 0) {
            mContentRcv.setGravity(verticalGravity);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContentRcv, lp);


        // Inflated without a parent; its layout params are supplied when it is added below.
        mLoadStatusLayout = LayoutInflater.from(mContext).inflate(R.layout.huya_load_status_layout, null);
        mLoadStatusLayout.setPadding(loadPaddingLeft, loadPaddingTop, loadPaddingRight, loadPaddingBottom);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLoadStatusLayout, lp);
        mLoadIconIv = (ImageView) mLoadStatusLayout.findViewById(R.id.load_status_iv);
        // This icon is replaced right away by showEmpty a few lines down.
        mLoadIconIv.setImageResource(R.drawable.huya_load_error_icon);
        mLoadTipsTitleTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = (TextView) mLoadStatusLayout.findViewById(R.id.load_refresh_tv);
        mLoadRefreshTv.setOnClickListener(mOnRefreshClickListener);
        // Sets the panel contents to the empty state; the panel's visibility itself is left to the
        // data observer.
        showEmpty();

        // Scaling applies only to positive values other than 1, so 0 or negative values keep the
        // inflated sizes. For example, with loadScale 0.5 the icon becomes 12 dpw10 units square
        // and the refresh button 14 by 4 units. The casts assume the inflated views sit in a
        // LinearLayout.
        if (loadScale > 0 && loadScale != 1) {
            Resources resources = context.getResources();
            float dpw10 = resources.getDimension(R.dimen.dpw10) * loadScale;
            float dph10 = resources.getDimension(R.dimen.dph10) * loadScale;

            float titleSize = resources.getDimension(R.dimen.sp40) * loadScale;
            float contentSize = resources.getDimension(R.dimen.sp32) * loadScale;

            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) mLoadIconIv.getLayoutParams();
            iconLp.width = (int) (dpw10 * 24);
            iconLp.height = iconLp.width;
            mLoadIconIv.setLayoutParams(iconLp);

            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mLoadTipsTitleTv.getLayoutParams();
            titleLp.topMargin = (int) (dph10 * 2.5);
            mLoadTipsTitleTv.setLayoutParams(titleLp);

            LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) mLoadTipsContentTv.getLayoutParams();
            contentLp.topMargin = (int) dph10;
            mLoadTipsContentTv.setLayoutParams(contentLp);

            LinearLayout.LayoutParams refreshLp = (LinearLayout.LayoutParams) mLoadRefreshTv.getLayoutParams();
            refreshLp.width = (int) (dpw10 * 28);
            refreshLp.height = (int) (dph10 * 8);
            refreshLp.topMargin = (int) (dph10 * 2);
            mLoadRefreshTv.setLayoutParams(refreshLp);

            // Sizes are already in pixels after scaling, so they are set with COMPLEX_UNIT_PX to
            // avoid converting them a second time.
            mLoadTipsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            mLoadTipsContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
            mLoadRefreshTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        }
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A failed restore is logged and swallowed, so the view simply keeps its current state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this,e);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        try {
            return super.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(this,e);
            // Falls back to an empty state so saving the rest of the view tree can go on.
            return BaseSavedState.EMPTY_STATE;
        }
    }

    /**
     * The adapter must not be null, since the observer is registered on it directly. The old
     * adapter is unregistered first so it no longer drives the panel. A null listener leaves any
     * earlier click listener in place. The final notifyDataSetChanged runs the observer at once,
     * so visibility matches the new count.
     */
    public <T> void setAdapter(RecyclerView.Adapter adapter, OnItemClickListener<T> listener) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        adapter.registerAdapterDataObserver(mDataObserver);
        mAdapter = adapter;
        if (listener != null) {
            // Unchecked cast: listener's T is not checked against what getItem actually returns.
            mOnItemClickListener = (OnItemClickListener) listener;
            if (mAdapter instanceof TvRecyclerAdapter) {
                ((TvRecyclerAdapter) mAdapter).setOnItemClickListener(mOnClickListener);
            }
        }
        mContentRcv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as above, with no click listener.
     */
    public <T> void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, null);
    }

    public VerticalGridView getRecyclerView() {
        return mContentRcv;
    }

    public GridLayoutManager getLayoutManager(){
        return mLayoutManager;
    }

    /**
     * Returns null for any adapter that is not a TvRecyclerAdapter.
     */
    public TvRecyclerAdapter getTvRecyclerViewAdapter() {
        return mAdapter instanceof TvRecyclerAdapter ? (TvRecyclerAdapter) mAdapter : null;
    }

    /**
     * No-network panel: the refresh button is made INVISIBLE rather than GONE, so the layout keeps
     * its space.
     */
    private void showNetNull() {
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
            KLog.error(this,e);
        }
    }

    private void showFail() {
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
            KLog.error(this,e);
        }
    }

    /**
     * Unlike the other panel methods, this one runs even when the list is not empty.
     */
    private void showEmpty() {
        try {
            mLoadIconIv.setImageResource(R.drawable.huya_load_empty_icon);
            mLoadTipsTitleTv.setVisibility(VISIBLE);
            mLoadTipsTitleTv.setText(mEmptyText);
            mLoadTipsContentTv.setVisibility(View.INVISIBLE);
            mLoadRefreshTv.setVisibility(INVISIBLE);
        } catch (Exception e) {
            KLog.error(this,e);
        }
    }

    /**
     * Takes effect the next time showEmpty runs; the text currently shown is not updated.
     */
    public void setEmptyText(CharSequence emptyText) {
        mEmptyText = emptyText;
    }

    public void setFailText(CharSequence failText) {
        mFailText = failText;
    }

    /**
     * Has no effect once items exist. A running animation is stopped first, so the start call
     * below plays it again from the beginning.
     */
    public void showLoading() {
        if (isEmpty) {
            try {
                if (mLoadAnim == null) {
                    mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_logo_loading_anim);
                } else if (mLoadAnim.isRunning()) {
                    mLoadAnim.stop();
                }
                mLoadIconIv.setImageDrawable(mLoadAnim);
                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText("加载中，请稍后...");
                mLoadTipsContentTv.setVisibility(View.INVISIBLE);
                mLoadRefreshTv.setVisibility(INVISIBLE);
                mLoadAnim.start();
            } catch (Throwable e) {
                KLog.error(this,e);
            }
        }
    }

    /**
     * Same panel as showLoading, but the animation is not started here.
     */
    public void showLoadingWithoutAnim(){
        if (isEmpty) {
            try {
                if (mLoadAnim == null) {
                    mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_logo_loading_anim);
                }
                mLoadIconIv.setImageDrawable(mLoadAnim);
                mLoadTipsTitleTv.setVisibility(VISIBLE);
                mLoadTipsTitleTv.setText("加载中，请稍后...");
                mLoadTipsContentTv.setVisibility(View.INVISIBLE);
                mLoadRefreshTv.setVisibility(INVISIBLE);
            } catch (Throwable e) {
                KLog.error(this,e);
            }
        }
    }

    /**
     * Based on the title text, not on mLoadStatus. It stays true after either loading method until
     * another panel method replaces the title.
     */
    public boolean isLoading() {
        return mLoadTipsTitleTv.getVisibility() == VISIBLE && "加载中，请稍后...".equals(mLoadTipsTitleTv.getText().toString());
    }


    /**
     * Keeps the layout manager's load-all flag in step with the status; the flag is true only for
     * LOADED_ALL.
     */
    private void setLoadStatus(LoadStatus loadStatus) {
        mLoadStatus = loadStatus;
        mLayoutManager.setLoadAllData(mLoadStatus == LoadStatus.LOADED_ALL);

    }

    /**
     * Returns paging to LOAD_PENDING so the next near-end layout requests data again; the panel's
     * contents are not changed.
     */
    public void resetLoadStatus(){
        setLoadStatus(LoadStatus.LOAD_PENDING);
        mResponseStatus = ResponseStatus.SUCESS;
    }

    public void scrollToPosition(int position){
        mContentRcv.scrollToPosition(position);
    }

    /**
     * Must follow every request to leave LOADING. SUCESS_LOAD_ALL ends near-end paging; every
     * other response allows it again.
     */
    public void finishLoad(ResponseStatus responseStatus) {
        if (responseStatus == ResponseStatus.SUCESS_LOAD_ALL) {
            setLoadStatus(LoadStatus.LOADED_ALL);
        } else {
            setLoadStatus(LoadStatus.LOAD_PENDING);
        }
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            // Releasing the animation makes the next showLoading create a new one.
            mLoadAnim = null;
        }

        mResponseStatus = responseStatus;
        switch (responseStatus) {
            // Both success cases reset the panel to the empty state. NET_NULL and FAIL use methods
            // that act only while the list is empty.
            case SUCESS:
                showEmpty();
                break;
            case SUCESS_LOAD_ALL:
                showEmpty();
                break;
            case NET_NULL:
                showNetNull();
                break;
            case FAIL:
                showFail();
                break;
        }
    }

    public void setOnFocusOutListener(OnFocusOutListener listener) {
        mContentRcv.setOnFocusOutListener(listener);
    }

    /**
     * Selects the position, then focuses that item's view once its holder is available to the
     * grid's task.
     */
    public void requestItemFocus(int position) {
        mContentRcv.setSelectedPosition(position, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder vh) {
                vh.itemView.requestFocus();
            }
        });
    }

    public void relateFocusBorder(FocusBorder focusBorder){
        mLayoutManager.relateFocusBorder(focusBorder);
    }

    public void setScaleChildView(boolean scaleChildView){
        mLayoutManager.setScaleChildView(scaleChildView);
    }

    public void setOnNoMoreListener(OnNoMoreListener listener){
        mLayoutManager.setOnNoMoreListener(listener);
    }

    public void setOnLoadDataListener(OnLoadDataListener listener){
        mOnLoadDataListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // stop the loading animation so it does not keep running after detach
        if(mLoadAnim!=null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        super.onDetachedFromWindow();
    }

    public LoadStatus getLoadStatus() {
        return mLoadStatus;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mContentRcv.addOnScrollListener(listener);
    }

    /**
     * Handed to the grid; returns the view to focus when focus leaves in the given direction, or
     * null.
     */
    public interface OnFocusOutListener {
        @Nullable
        View getNextFocus(int direction);
    }

    public interface OnNoMoreListener{
        void onNoMore();
    }

    /**
     * isRefresh is true when the refresh button started the load and false when a near-end layout
     * did.
     */
    public interface OnLoadDataListener{
         void onLoadData(TvRecyclerLayout view,boolean isRefresh);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(TvRecyclerLayout layout,int type,int position, T data, TvRecyclerAdapter.ViewHolder holder);
    }

    /**
     * Responses accepted by finishLoad; SUCESS_LOAD_ALL also marks paging as finished.
     */
    public enum ResponseStatus {
        SUCESS, SUCESS_LOAD_ALL, NET_NULL, FAIL
    }

    /**
     * Paging states stored in mLoadStatus and kept in step with the layout manager by
     * setLoadStatus.
     */
    public enum LoadStatus {
        LOAD_PENDING, LOADING, LOADED_ALL
    }
}
