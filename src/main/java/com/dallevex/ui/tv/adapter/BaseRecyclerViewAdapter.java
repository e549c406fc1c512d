/*
 * A generic RecyclerView adapter that keeps its own copy of a data list and leaves binding to the
 * subclass's convert. Each view type maps to a layout id by index in parallel arrays, or to one
 * layout when no types are given. translatePosition lets subclasses map adapter positions to list
 * indices before view type, item id and binding are worked out. RecyclerViewHolder caches child
 * views by id and offers chainable setters; every setter taking a view id does nothing when no
 * view has that id. Attach and detach events are forwarded to an optional per-holder listener.
 */
package com.dallevex.ui.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder> {

    /**
     * Parallel to mTypes: mLayoutIds[i] is inflated for view type mTypes[i]. With mTypes null,
     * only element 0 is used.
     */
    private int[] mLayoutIds;
    private int[] mTypes;
    /**
     * A separate list from the one passed in; change it through clearAndAddList or addData2End so
     * RecyclerView is notified.
     */
    protected List<T> mList;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private Object mTag;

    public BaseRecyclerViewAdapter(Context context, List<T> list, int layoutId) {
        // Single layout: types stay null, so searchLayoutId returns this id for every view type.
        init(context, list, new int[]{layoutId}, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list, @NonNull int[] layoutIds, @NonNull int[] types) {
        init(context, list, layoutIds, types);
    }

    private void init(Context context, List<T> list, @NonNull int[] layoutIds, int[] types) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // A null list leaves the adapter empty rather than failing.
        mList = new ArrayList<>();
        if (list != null) {
            ListEx.addAll(mList, list, false);
        }

        this.mLayoutIds = layoutIds;
        mTypes = types;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    @Override
    public int getItemCount() {
        return realDataSize();
    }

    /**
     * Count of data items; getItemCount returns it, and positionMod and addData2End measure with
     * it.
     */
    protected int realDataSize() {
        return mList.size();
    }


    protected int positionMod(int position) {
        // Wraps a position onto the data, so with 5 items position 12 gives 2. An empty list
        // returns the position unchanged, which avoids dividing by zero.
        return realDataSize() == 0 ? position : position % realDataSize();
    }

    @Nullable
    public T getDataObject(int position) {
        // Indexes mList directly, without translatePosition.
        return ListEx.get(mList, position, null);
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass returns 0, so without an override every item has view type 0; with a
        // types array, searchLayoutId must then find 0 in it.
        return super.getItemViewType(translatePosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; RecyclerView only relies on them when stable ids are enabled.
        return translatePosition(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType and picks the layout to inflate.
        return RecyclerViewHolder.get(mInflater, parent, searchLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerViewHolder holder, int position) {
        // Translated before lookup so subclasses can map adapter positions onto list indices;
        // convert also receives the translated index.
        position = translatePosition(position);
        T item = ListEx.get(mList, position, null);
        // A null item skips convert, so a recycled holder keeps showing its previous content.
        if (item != null) {
            convert(holder, item, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@android.support.annotation.NonNull RecyclerViewHolder holder) {
        // The listener runs before the superclass hook, with true on attach and false on detach.
        holder.notifyHolderStateChange(true);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@android.support.annotation.NonNull RecyclerViewHolder holder) {
        holder.notifyHolderStateChange(false);
        super.onViewDetachedFromWindow(holder);
    }

    public void clearAndAddList(List<T> data) {
        // Always ends in a full notifyDataSetChanged, even when data is null or empty, which
        // leaves the list cleared.
        ListEx.clear(mList);
        if (data != null && !data.isEmpty()) {
            ListEx.addAll(mList, data, false);
        }
        notifyDataSetChanged();
    }

    @UiThread
    public void addData2End(List<T> data) {
        // Nothing is added or notified for null or empty input.
        if (data == null || data.size() == 0) {
            return;
        }

        // The size before the append is the start of the inserted range: 10 items plus 3 new gives
        // notifyItemRangeInserted(10, 3).
        int oldSize = realDataSize();
        ListEx.addAll(mList, data);
        notifyItemRangeInserted(oldSize, realDataSize() - oldSize);
    }

    private int searchLayoutId(int viewType) {
        if (mTypes == null) {
            return ArrayEx.get(mLayoutIds, 0, 0);
        }

        int length = mTypes.length;
        for (int i = 0; i < length; i++) {
            // The first matching index wins, so a type listed twice always uses its first layout.
            if (viewType == ArrayEx.get(mTypes, i, 0)) {
                return ArrayEx.get(mLayoutIds, i, 0);
            }
        }

        // With no match, the miss is reported through crashIfDebug and 0 is returned as the layout
        // id.
        ArkUtils.crashIfDebug("BaseRecyclerViewAdapter:not found layoutId by viewType:%s", Integer.valueOf(viewType));
        return 0;
    }

    public abstract void convert(RecyclerViewHolder holder, @android.support.annotation.NonNull T item, int position);

    /**
     * Identity here; subclasses override it to change the index used for view type, item id and
     * binding.
     */
    protected int translatePosition(int position) {
        return position;
    }

    public static final class RecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches findViewById results by id. A lookup that finds nothing stores null, so the next
         * call searches again.
         */
        private SparseArray<View> mViewMap;
        private View mConvertView;
        private Object mTag;
        private OnHolderStateChangedListener mListener;

        private RecyclerViewHolder(View itemView) {
            super(itemView);
            mViewMap = new SparseArray<>();
            mConvertView = itemView;
        }

        static RecyclerViewHolder get(LayoutInflater inflater, ViewGroup parent, int layoutId) {
            // attachToRoot is false because RecyclerView adds the item view itself, while parent
            // still supplies the layout params.
            View view = inflater.inflate(layoutId, parent, false);
            return new RecyclerViewHolder(view);
        }

        /**
         * Holder-level tag, separate from the item view's own tag.
         */
        public void setTag(Object tag) {
            mTag = tag;
        }

        public Object getTag() {
            return mTag;
        }

        public OnHolderStateChangedListener getHolderStateChangedListener() {
            return mListener;
        }

        public void setHolderStateChangedListener(OnHolderStateChangedListener listener) {
            this.mListener = listener;
        }

        /**
         * Called from the adapter's attach and detach hooks; does nothing without a listener.
         */
        public void notifyHolderStateChange(boolean isVisible) {
            if (mListener != null) {
                mListener.onStateChanged(isVisible);
            }
        }

        public interface OnHolderStateChangedListener {
            public void onStateChanged(boolean isHolderVisible);
        }

        public <V extends View> V getView(int viewId) {
            View child = mViewMap.get(viewId);
            if (child == null) {
                child = mConvertView.findViewById(viewId);
                mViewMap.put(viewId, child);
            }

            // Unchecked cast: a view of another type only fails, with ClassCastException, where
            // the result is assigned to a typed variable, as in setImageResource.
            return (V) child;
        }

        public View getConvertView() {
            return mConvertView;
        }

        /**
         * Does nothing when the id is missing or does not belong to a TextView.
         */
        public RecyclerViewHolder setText(int viewId, String text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        /**
         * The int is a string resource id, not a number to display.
         */
        public RecyclerViewHolder setText(int viewId, int text) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public RecyclerViewHolder setSpannedText(int viewId, CharSequence text) {
            // SPANNABLE lets the spans of the displayed text be changed later through getText.
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text, TextView.BufferType.SPANNABLE);
            }

            return this;
        }

        public RecyclerViewHolder setHint(int viewId, String hint) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setHint(hint);
            }
            return this;
        }

        public RecyclerViewHolder setTextColor(int viewId, int color) {
            View view = getView(viewId);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        public RecyclerViewHolder setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }

        /**
         * Also returns false when no view has this id.
         */
        public boolean isVisible(int viewId) {
            View view = getView(viewId);
            return view != null && view.getVisibility() == View.VISIBLE;
        }

        public RecyclerViewHolder setSelected(int viewId, boolean selected) {
            View view = getView(viewId);
            if (view != null) {
                view.setSelected(selected);
            }
            return this;
        }

        public RecyclerViewHolder setBackgroundResource(int viewId, int resId) {
            View view = getView(viewId);
            if (view != null) {
                view.setBackgroundResource(resId);
            }
            return this;
        }

        /**
         * Acts on the whole item view, which the constructor always sets from the inflated layout.
         */
        public RecyclerViewHolder setBackgroundResource(int resId) {
            View view = getConvertView();
            view.setBackgroundResource(resId);
            return this;
        }

        public RecyclerViewHolder setTag(int viewId, Object tag) {
            View view = getView(viewId);
            if (view != null) {
                view.setTag(tag);
            }
            return this;
        }

        public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }

            return this;
        }

        public RecyclerViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            View view = getView(viewId);
            if (view != null) {
                view.setOnLongClickListener(listener);
            }
            return this;
        }

        /**
         * Sets the click listener on the whole item view, unlike the overload that takes a view
         * id.
         */
        public RecyclerViewHolder setOnClickListener(View.OnClickListener listener) {
            if (getConvertView() != null) {
                getConvertView().setOnClickListener(listener);
            }
            return this;
        }

        public RecyclerViewHolder setOnLongClickListener(View.OnLongClickListener listener) {
            if (getConvertView() != null) {
                getConvertView().setOnLongClickListener(listener);
            }
            return this;
        }

        public RecyclerViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageResource(resId);
            }
            return this;
        }

        public RecyclerViewHolder displayImage(int viewId, Bitmap bmp) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageBitmap(bmp);
            }

            return this;
        }
    }
}
