/*
 * Base for the match page card holders. It keeps the host, view holder and match name, and
 * subclasses fill their views in setData. Unless the device reports low performance, the
 * constructor adds a focus listener that scales the item view. That listener uses the smaller
 * scale when smallScale returns true. onHolderViewShow and onHolderViewHide do nothing here, so
 * subclasses override only the hooks they need.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.ITvImageView;

import com.dallevex.nftv.ui.tv.utils.AnimUtils;

public abstract class AbsMatchItemHolder<T> {

    public final String mMatchName;

    public Context mContext;
    public final IHost<Object> mFragment;
    public final BaseRecyclerViewAdapter.RecyclerViewHolder mViewHolder;


    public AbsMatchItemHolder(Context context, IHost<Object> host, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        this.mContext = context;
        this.mFragment = host;
        this.mViewHolder = viewHolder;
        this.mMatchName = matchName;

        // useScale runs inside this constructor, before any subclass field is assigned, so an
        // override must not read subclass fields. smallScale is read later, on each focus change.
        if (useScale()) {
            viewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (smallScale()) {
                    AnimUtils.scaleViewSmaller(v, hasFocus);
                } else {
                    AnimUtils.scaleView(v, hasFocus);
                }
            });
        }
    }

    public void onHolderViewShow(@NonNull RecyclerView parent) {

    }

    public void onHolderViewHide(@NonNull RecyclerView parent) {

    }

    public void displayImage(ITvImageView imageView, String url) {
        mFragment.displayImage(imageView, url, 0, null);
    }

    public abstract void setData(@NonNull NFTVMatchPageModule cardInfo, @NonNull T data, int childPosition, int parentPosition);

    @NonNull
    public String getMatchName() {
        return mMatchName == null ? "" : mMatchName;
    }

    public boolean smallScale() {
        return false;
    }

    public boolean useScale() {
        return !PUtil.isLowPerformance();
    }
}
