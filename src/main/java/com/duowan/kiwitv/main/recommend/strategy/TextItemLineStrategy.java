/*
 * Binds a recommend row that shows a line of text items, each opening its action when clicked. The
 * row's child views are reused across binds: each of the item's mItemCount slots keeps a tagged
 * child, and a child without the tag is replaced. Extra children are trimmed at the end. Slots
 * beyond the content list stay laid out but invisible.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.recommend.holder.TextItemLineViewHolder;
import com.duowan.kiwitv.main.recommend.model.TextLineItem;
import com.duowan.kiwitv.utils.SpringBoard;
import com.dallevex.nftv.R;
import com.raldavex.collections.ListEx;

import java.util.List;

public class TextItemLineStrategy extends BindStrategy<TextItemLineViewHolder, TextLineItem> {


    @Override
    public void bindViewHolder(RecyclerView recyclerView, TextItemLineViewHolder holder, int position, TextLineItem item) {
        // Gravity, spacing and padding are reapplied on every bind, because a recycled holder may
        // carry another row's settings.
        holder.mMLineContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.setItemSpace(item.mSpace);
        int padding = recyclerView.getResources().getDimensionPixelOffset(R.dimen.dph20);
        holder.setVerticalPadding(padding, padding);

        List<NFTVListItem> list = item.getContent();
        // With empty content the container is hidden and its children are left untouched until a
        // later non-empty bind.
        if(list.size()==0) {
            holder.mMLineContainer.setVisibility(View.GONE);
            return;
        } else {
            if(holder.mMLineContainer.getVisibility() != View.VISIBLE) {
                holder.mMLineContainer.setVisibility(View.VISIBLE);
            }

        }
        LinearLayoutCompat lineLayout = holder.mMLineContainer;
        // The loop runs over mItemCount slots rather than the list size, so the row keeps a fixed
        // number of positions.
        for (int i = 0;i < item.mItemCount; ++i) {
            // 动作： 删除空余ITEM， 添加变化的ITEM，设置内容
            KLog.debug("DEBUG_TEXT_ITEM_LIN", "add child to line current i %d ", i);
            View view = lineLayout.getChildAt(i);
            // A child lacking the tag came from another layout and is not reused. Removing it
            // shifts the later children left, and a fresh view then fills index i.
            if (view != null && view.getTag(R.id.tv_item_text) == null) {
                // different type ， delete
                lineLayout.removeViewAt(i);
                view = null;
            }
            if (view == null) {
                view = LayoutInflater.from(lineLayout.getContext()).inflate(R.layout.layout_text_item, lineLayout, false);
                // The tag marks this child as a reusable text item for later binds.
                view.setTag(R.id.tv_item_text,R.layout.layout_text_item);
                lineLayout.addView(view, i, view.getLayoutParams());
                KLog.debug("DEBUG_TEXT_ITEM_LIN", "add child to line index %d ", i);
            }
            // set content
            TextView tv = (TextView) view.findViewById(R.id.tv_item_text);
            // Example: mItemCount 4 and 2 titles give slots 0 and 1 visible, while slots 2 and 3
            // are INVISIBLE and still take up space.
            if (i >= list.size()) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                final NFTVListItem tvl = ListEx.get(list, i, null);
                if (tvl != null) {
                    tv.setText(tvl.sTitle);
                    view.setOnClickListener((v) -> {
                        SpringBoard.doAction(v.getContext(), tvl.sAction);
                    });
                }
            }
        }
        // Example: 6 existing children and mItemCount 4 remove 2 views, starting at index 4.
        if (lineLayout.getChildCount() > item.mItemCount) {
            lineLayout.removeViews(item.mItemCount, lineLayout.getChildCount() - item.mItemCount);
        }
    }
}
