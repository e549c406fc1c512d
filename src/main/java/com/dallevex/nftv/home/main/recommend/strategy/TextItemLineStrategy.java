/*
 * Binds a horizontal line of text links into the holder's container, reusing inflated child views
 * across binds. Each of the mItemCount slots either reuses the child at that index, if it carries
 * the marker tag, or inflates a replacement. Slots past the end of the content are made invisible
 * so they still take up space, and children past mItemCount are hidden. Each filled slot runs its
 * item's action through SpringBoard when clicked.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.TextItemLineViewHolder;
import com.dallevex.nftv.home.main.recommend.model.TextLineItem;
import com.dallevex.nftv.utils.SpringBoard;
import com.raldavex.collections.ListEx;

import java.util.List;

public class TextItemLineStrategy extends BindStrategy<TextItemLineViewHolder, TextLineItem> {

    @Override
    public void bindViewHolder(RecyclerView parent,
                               TextItemLineViewHolder holder,
                               int position,
                               TextLineItem item) {
        holder.mMLineContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.setItemSpace(item.mSpace);
        // The same dimension is used for both top and bottom padding.
        int hPad = parent.getResources().getDimensionPixelOffset(R.dimen.dph20);
        holder.setVerticalPadding(hPad, hPad);

        List<NFTVListItem> children = item.getContent();
        // Empty content hides the whole container and returns early, leaving its children as they
        // were for a later bind.
        if (children.size() == 0) {
            holder.mMLineContainer.setVisibility(View.GONE);
            return;
        } else {
            if (holder.mMLineContainer.getVisibility() != View.VISIBLE) {
                holder.mMLineContainer.setVisibility(View.VISIBLE);
            }
        }

        LinearLayoutCompat lineLayout = holder.mMLineContainer;

        for (int i = 0; i < item.mItemCount; i++) {
            KLog.debug("DEBUG_TEXT_ITEM_LIN", "add child to line current i %d ", i);
            View chIt = lineLayout.getChildAt(i);
            if (chIt != null) {
                // The tag marks children inflated by this loop; any other view at this index is
                // removed and replaced, and the later children shift down by one.
                if (chIt.getTag(R.id.tv_item_text) == null) {
                    lineLayout.removeViewAt(i);
                    chIt = null;
                }
            }

            if (chIt == null) {
                chIt = LayoutInflater.from(lineLayout.getContext()).inflate(R.layout.layout_text_item, lineLayout, false);
                // Only whether the tag is non-null is checked; the layout id stored as its value
                // is never read.
                chIt.setTag(R.id.tv_item_text, R.layout.layout_text_item);

                lineLayout.addView(chIt, i, chIt.getLayoutParams());
                KLog.debug("DEBUG_TEXT_ITEM_LIN", "add child to line index %d ", i);
            }

            TextView itemText = chIt.findViewById(R.id.tv_item_text);
            // With mItemCount 4 and 2 children, slots 2 and 3 become invisible, so the two visible
            // items keep the spacing of a four-item line.
            if (i >= children.size()) {
                chIt.setVisibility(View.INVISIBLE);
            } else {
                chIt.setVisibility(View.VISIBLE);
                NFTVListItem innerItem = ListEx.get(children, i, null);

                if (innerItem != null) {
                    itemText.setText(innerItem.sTitle);
                    chIt.setOnClickListener(v -> SpringBoard.doAction(v.getContext(), innerItem.sAction));
                }
            }
        }
        // Children left over from an earlier bind with a larger count are hidden rather than
        // removed, so they can be reused. For example, going from 5 slots to 3 hides indices 3 and
        // 4.
        for (int i = item.mItemCount; i < lineLayout.getChildCount(); i++) {
            lineLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }
}
