/*
 * Binds a match search result that holds up to two rounds. Each of the two item holders gets its
 * round through ItemEntryUtilKt.loadMatchUI, or is made invisible when the list is too short. A
 * click on the more view reads the content again and opens a video room from the first presenter
 * of the first round.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchMatchHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchMatchStrategy extends BindStrategy<SearchMatchHolder, NewSearchMatchItem> {
    public static final int TYPE_RUNNING = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_END = 3;

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchMatchHolder holder, int position, final NewSearchMatchItem itemInfo) {
        // The content is cast to SearchMatchSource; a list of size 1 shows only the first holder
        // and leaves the second INVISIBLE.
        if (((NewSearchMatchItem.SearchMatchSource) itemInfo.getContent()).ssMatchRoundInfos.size() >= 1) {
            ItemEntryUtilKt.loadMatchUI(holder.mItemHolder[0], ((NewSearchMatchItem.SearchMatchSource) itemInfo.getContent()).ssMatchRoundInfos.get(0));
            holder.mItemHolder[0].itemView.setVisibility(View.VISIBLE);
        } else {
            holder.mItemHolder[0].itemView.setVisibility(View.INVISIBLE);
        }

        if (((NewSearchMatchItem.SearchMatchSource) itemInfo.getContent()).ssMatchRoundInfos.size() >= 2) {
            ItemEntryUtilKt.loadMatchUI(holder.mItemHolder[1], ((NewSearchMatchItem.SearchMatchSource) itemInfo.getContent()).ssMatchRoundInfos.get(1));
            holder.mItemHolder[1].itemView.setVisibility(View.VISIBLE);
        } else {
            holder.mItemHolder[1].itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is read again at click time, so the click acts on whatever the item
                // holds then, not on a value captured at bind time.
                NewSearchMatchItem.SearchMatchSource source = (NewSearchMatchItem.SearchMatchSource) itemInfo.getContent();
                // An empty rounds list, a null vPresenter or an empty vPresenter makes the click
                // do nothing instead of throwing.
                if (source.ssMatchRoundInfos.size() < 1 || source.ssMatchRoundInfos.get(0).vPresenter == null
                        || source.ssMatchRoundInfos.get(0).vPresenter.size() < 1) {
                    return;
                }
                long lPid = source.ssMatchRoundInfos.get(0).vPresenter.get(0).lPid;
                ActivityNavigation.toVideoRoomFromUid(holder.getActivity(), lPid);
            }
        });

    }


}
