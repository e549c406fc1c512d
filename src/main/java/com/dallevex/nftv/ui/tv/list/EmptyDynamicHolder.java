/*
 * Blank placeholder row item inflated from a fixed layout; the factory returns one whenever it
 * ends without a holder. Its height is 240 dp converted to pixels while the debug flag is on, and
 * 0 otherwise.
 */
package com.dallevex.nftv.ui.tv.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.ui.tv.R;

import app.core.RowItemViewHolder;

@HolderDictionary(
        dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = 31,
        type = 0
)
public class EmptyDynamicHolder extends RowItemViewHolder{
    /**
     * Starts from the app's debuggable value; setDebug overrides it, and getItemHeight reads it on
     * each call.
     */
    public boolean isDebug = ArkValue.debuggable();

    public EmptyDynamicHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.blank_view_item, parent, false));

    }

    @Override
    public int getItemHeight() {
        return isDebug ? DensityUtil.dip2px(itemView.getContext(), 240.0F) : 0;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
