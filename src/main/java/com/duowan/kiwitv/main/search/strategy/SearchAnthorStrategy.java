/*
 * Binds a grid of up to six presenter results into the fixed sub-holders of one
 * SearchAnthorHolder. Every slot is hidden and the more view set GONE first, then each entry is
 * bound into its slot in order. When there are more than six entries, the sixth slot gives way to
 * the more view. Each visible slot gets a live badge, name, avatar and fan count, plus a click
 * that records the event and opens the live room.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchAnthorHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchAnthorStrategy extends BindStrategy<SearchAnthorHolder, NewSearchAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView parent, final SearchAnthorHolder holder, int position, NewSearchAnthorItem itemInfo) {
        List<MPresenterInfo> content = (List<MPresenterInfo>) itemInfo.getContent();
        // Resetting all six slots first clears what an earlier bind left behind; holder.list must
        // hold at least six entries or get(i) throws.
        for (int i = 0; i < 6; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        for (int i = 0; i < content.size() && i < 6; i++) {
            // Example: with 8 entries, slots 0 to 4 are filled and slot 5 is set GONE for the more
            // view. With exactly 6, all six slots are filled and no more view shows. With 3, slots
            // 3 to 5 stay INVISIBLE.
            if (i == 5 && content.size() > 6) {
                holder.list.get(5).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                break;
            }

            SearchAnthorHolder.SearchAnthorItemHolder subHolder = holder.list.get(i);
            subHolder.itemView.setVisibility(View.VISIBLE);
            final SSPresenterInfo presenterInfo = content.get(i).tPresenterInfo;
            subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "主播");
                    ActivityNavigation.toLiveRoom(holder.getActivity(), presenterInfo.lPresenterId, presenterInfo.bLive);
                }
            });

            if (presenterInfo.bLive) {
                subHolder.mLivingStateBg.setVisibility(View.VISIBLE);
                subHolder.mLivingState.setVisibility(View.VISIBLE);
                subHolder.mLivingState.playAnimation();
            } else {
                subHolder.mLivingStateBg.setVisibility(View.INVISIBLE);
                subHolder.mLivingState.setVisibility(View.INVISIBLE);
                subHolder.mLivingState.cancelAnimation();
            }
            subHolder.mTitle.setText(presenterInfo.sNickName);
            subHolder.mImageView.display(presenterInfo.sAvatarUrl);
            subHolder.mFans.setText("粉丝数：" + NumberUtil.getNum(presenterInfo.lSubscribe));

        }

    }
}
