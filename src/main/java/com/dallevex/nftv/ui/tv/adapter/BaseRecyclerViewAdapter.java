/*
 * Backs a RecyclerView with an adapter-owned list of items, inflating rows from layout ids and
 * leaving the binding of each item to a subclass's convert. View types map to layouts through the
 * parallel mTypes and mLayoutIds arrays, and with a single layout id every type uses it.
 * translatePosition is the hook between adapter positions and list indexes, applied in getItemId,
 * getItemViewType and onBindViewHolder. The list-changing methods notify RecyclerView themselves.
 * The nested holder caches child views by id and forwards attach and detach events to an optional
 * listener.
 */
package com.dallevex.nftv.ui.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.dallevex.nftv.util.UniversalClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.core.ListSafeOps;
import app.core.SafeArrays;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder> {

    public LayoutInflater mInflater;

    public List<T> mList;
    // layout ids
    public int[] mLayoutIds;
    /**
     * View type values, parallel to mLayoutIds by index; null means the first layout id serves
     * every type.
     */
    public int[] mTypes;
    public Context mContext;
    public Object mTag;

    /**
     * Maps an adapter position to an index in mList; it is the identity here, and subclasses may
     * override it to remap positions.
     */
    public int translatePosition(int position) {
        return position;
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list, int layoutId) {
        init(context, list, new int[]{layoutId}, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list, @NonNull int[] layoutIds, @NonNull int[] types) {
        init(context, list, layoutIds, types);
    }


    private void init(Context context, List<T> list, @NonNull int[] layoutIds, int[] types) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The adapter fills its own ArrayList and does not keep the caller's list object, so later
        // changes to that object show up only through clearAndAddList or the add methods.
        mList = new ArrayList<>();
        if (list != null) {
            ListSafeOps.addAll(mList, list, false);
        }
        this.mLayoutIds = layoutIds;
        this.mTypes = types;
    }

    public int positionMod(int position) {
        int count = realDataSize();
        // An empty list returns the position unchanged, avoiding a modulo by zero; with 5 items,
        // position 12 maps to 2.
        return count == 0 ? position : (position % count);
    }

    @Override
    public int getItemCount() {
        return realDataSize();
    }

    public int realDataSize() {
        return mList.size();
    }


    public Object getTag() {
        return mTag;
    }

    @Override
    public long getItemId(int position) {
        return translatePosition(position);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    @Override
    public int getItemViewType(int position) {
        // The base RecyclerView.Adapter implementation returns 0, so unless a subclass overrides
        // this method, searchLayoutId is always asked for type 0.
        return super.getItemViewType(translatePosition(position));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerViewHolder holder, int position) {
        int realPosition = translatePosition(position);
        T t = ListSafeOps.get(mList, realPosition, null);
        // A null item, which is also the fallback passed to ListSafeOps.get, skips convert, so the
        // recycled holder keeps whatever content it last showed.
        if (t != null) {
            convert(holder, t, realPosition);
        }
    }

    private int searchLayoutId(int viewType) {
        if (mTypes == null) {
            return SafeArrays.getInt(mLayoutIds, 0, 0);
        }
        int N = mTypes.length;
        // Linear scan of the parallel arrays in which the first matching type wins: with mTypes
        // {1, 2} and mLayoutIds {A, B}, type 2 selects B.
        for (int idx = 0; idx < N; idx++) {
            if (viewType == SafeArrays.getInt(mTypes, idx, 0)) {
                return SafeArrays.getInt(mLayoutIds, idx, 0);
            }
        }
        // For an unknown type, ArkUtils.crashIfDebug is called and 0 is returned as the layout id.
        ArkUtils.crashIfDebug("BaseRecyclerViewAdapter:not found layoutId by viewType:%s", viewType);
        return 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.inflate(mInflater, parent
                , searchLayoutId(viewType));
    }

    public void reset() {
        ListSafeOps.clear(mList);
        notifyDataSetChanged();
    }


    /**
     * Convert cell.
     *
     * @param holder   Cell holder
     * @param dataItem Cell data
     */
    public abstract void convert(RecyclerViewHolder holder, @android.support.annotation.NonNull T dataItem, int position);

    @Nullable
    public T getDataObject(int adapterPosition) {
        return ListSafeOps.get(mList, adapterPosition, null);
    }

    @Nullable
    public T getLastDataObject() {
        // On an empty list this asks for index -1, and the result then rests on ListSafeOps.get
        // with its null fallback.
        return ListSafeOps.get(mList, getItemCount() - 1, null);
    }

    public void clearAndAddList(List<T> list) {
        ListSafeOps.clear(mList);
        if (list != null && !list.isEmpty()) {
            ListSafeOps.addAll(mList, list, false);
        }
        // A full refresh is signalled because every old item may have been replaced.
        notifyDataSetChanged();
    }

    /**
     * @param datas add to head
     */
    @UiThread
    public void addData2Head(List<T> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        ListSafeOps.addAll(mList, 0, datas);
        // Inserting at 0 shifts the existing rows down, and the range notification tells
        // RecyclerView exactly which positions are new.
        notifyItemRangeInserted(0, datas.size());
    }

    /**
     * @param datas add to foot
     */
    @UiThread
    public void addData2End(List<T> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        // The start is taken before appending and the count from the size change, so with 10 items
        // and 3 added, positions 10 to 12 are announced.
        int start = realDataSize();
        ListSafeOps.addAll(mList, datas);
        notifyItemRangeInserted(start, realDataSize() - start);
    }


    @Override
    public void onViewAttachedToWindow(@android.support.annotation.NonNull RecyclerViewHolder holder) {
        // Forwards the window attach event to the holder's stateListener, if one was set, before
        // the base handling runs.
        holder.dispatchAttachedState(true);
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(@android.support.annotation.NonNull RecyclerViewHolder holder) {
        holder.dispatchAttachedState(false);
        super.onViewDetachedFromWindow(holder);
    }

    public static final class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public SparseArray<View> views = new SparseArray<View>();
        public Object tag;
        public OnHolderStateChangedListener stateListener;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public static RecyclerViewHolder from(View view) {
            return new RecyclerViewHolder(view);
        }

        public static RecyclerViewHolder inflate(LayoutInflater inflater, ViewGroup parent, int layoutId) {
            View itemView = inflater.inflate(layoutId, parent, false);
            return new RecyclerViewHolder(itemView);
        }

        public Object getTag2() {
            return tag;
        }

        public void dispatchAttachedState(boolean attached) {
            if (stateListener != null) {
                stateListener.onAttachedStateChanged(attached);
            }
        }

        public RecyclerViewHolder setItemBackground(int resId) {
            itemView.setBackgroundResource(resId);
            return this;
        }

        public RecyclerViewHolder setViewBackground(int id, int resId) {
            View view = getView(id);
            if (view != null) {
                view.setBackgroundResource(resId);
            }
            return this;
        }

        public void setStateListener(OnHolderStateChangedListener stateListener) {
            this.stateListener = stateListener;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // Views are looked up once per id and cached; a missing id stores null, so each later
            // call searches itemView again.
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }

        public RecyclerViewHolder setClickListener(View.OnClickListener onClickListener) {
            UniversalClickUtil.setOnClickListener(itemView, onClickListener);
            return this;
        }


        public void setTag2(Object tag) {
            this.tag = tag;
        }

        public RecyclerViewHolder setText2(int id, String text) {
            View v = getView(id);
            // A missing view, or one that is not a TextView, is skipped silently, and the holder
            // is still returned for chaining.
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
            return this;
        }

        public RecyclerViewHolder setTextColor2(int id, int color) {
            View v = getView(id);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
            return this;
        }

        public RecyclerViewHolder setVisibility(int id, int visibility) {
            View v = getView(id);
            if (v != null) {
                v.setVisibility(visibility);
            }
            return this;
        }

        public interface OnHolderStateChangedListener{
            void onAttachedStateChanged(boolean isAttached);
        }
    }


}
