/*
 * Placeholder holder for view type 0 and for any type the factory cannot build: it inflates
 * blank_view_item and is zero pixels tall unless debug mode gives it a height of 240 dp.
 */
package com.dallevex.ui.tv.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.DensityUtil;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = 0, resourceId = R.style.Base_TextAppearance_AppCompat_Large_Inverse)
public class EmptyDynamicHolder extends BaseRecyclerViewDynamicViewHolder {

    private boolean isDebug = ArkValue.debuggable();

    public EmptyDynamicHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.blank_view_item, parent, false));
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public int getItemHeight() {
        // A non-zero height in debug makes the placeholder visible; 0 otherwise collapses it out
        // of the list.
        return isDebug ? DensityUtil.dip2px(itemView.getContext(), 240) : 0;
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
