/*
 * Holds a titled row of up to three result cards, registered under type 150, the type
 * SearchContentResultRowItem uses; that item's MAX_COLUMN is also three. requestItemFocus lets a
 * caller move focus into the row.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import java.util.ArrayList;

import app.core.ActivityViewHolder;
import app.core.LiveItemViewHolder;
import app.core.ListSafeOps;

/**
 * 搜索结果-全部/视频/直播-row
 */

@HolderDictionary(type = 150,
        dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_search_content_result_row)
public class SearchContentResultRowHolder extends ActivityViewHolder {

    public TextView tvTitle;
    /**
     * Filled in layout order item1, item2, item3, so index 0 is the first card and the last index
     * is the third.
     */
    public ArrayList<LiveItemViewHolder> list = new ArrayList<>();

    public SearchContentResultRowHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.title);

        ListSafeOps.add(list, new LiveItemViewHolder(view.findViewById(R.id.item1)));
        ListSafeOps.add(list, new LiveItemViewHolder(view.findViewById(R.id.item2)));
        ListSafeOps.add(list, new LiveItemViewHolder(view.findViewById(R.id.item3)));
    }

    /**
     * 请求焦点
     */
    public void requestItemFocus(boolean isDown) {
        if (list.isEmpty()) {
            return;
        }

        // When isDown is true, the list is scanned from the last card back and the first visible
        // one gets focus. For example, if item3 is hidden and item2 shows, item2 is focused.
        // Otherwise index 0 is focused with no visibility check.
        if (isDown) {
            for (int i = list.size() - 1; i >= 0; i--) {
                LiveItemViewHolder holder = ListSafeOps.get(list, i, null);
                if (holder != null && holder.itemView.getVisibility() == View.VISIBLE) {
                    holder.itemView.requestFocus();
                    break;
                }
            }
        } else {
            LiveItemViewHolder holder = ListSafeOps.get(list, 0, null);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }
    }
}
