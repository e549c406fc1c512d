/*
 * Fills a five-slot match card with one large item on the left and up to four small items on the
 * right, all taken from the first entry of the card's list. setData shows the title only when
 * iShowType is nonzero and sTitle is not empty, and it hides all small slots. It then binds list
 * item 0 to the large slot and items 1 to 4 to the small slots, showing each slot it uses. Focus
 * that lands on the bottom group is passed to the large item.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;

import app.core.ListSafeOps;
import app.core.NFTVItemViewHolder;
import app.core.SafeArrays;

public class MatchFiveItemHolder extends AbsMatchItemHolder<NFTVMatchPageModule> {

    public final TextView mTabName;

    public final LiveCardLargeNoPlayItemHolder mLargeNoPlayItemHolder;

    /**
     * The four small slots run right top, right middle, bottom left, bottom right. List item i
     * goes to slot i - 1.
     */
    public final NFTVItemViewHolder[] mSmallHolders = new NFTVItemViewHolder[4];

    public MatchFiveItemHolder(Context context, IHost<Object> host, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        super(context, host, viewHolder, matchName);
        mTabName = viewHolder.getView(R.id.match_tab_name);
        View leftView = viewHolder.getView(R.id.match_left);

        mLargeNoPlayItemHolder = new LiveCardLargeNoPlayItemHolder(leftView);
        mLargeNoPlayItemHolder.setHost(host);

        View rightTop = viewHolder.getView(R.id.match_right_top);
        // The right key on the large item moves focus to the top small slot.
        leftView.setNextFocusRightId(R.id.match_right_top);

        SafeArrays.set(mSmallHolders, 0, new NFTVItemViewHolder(rightTop));

        View rightMiddle = viewHolder.getView(R.id.match_right_middle);
        SafeArrays.set(mSmallHolders, 1, new NFTVItemViewHolder(rightMiddle));

        View rightBottomLeft = viewHolder.getView(R.id.match_right_bottom_left);
        SafeArrays.set(mSmallHolders, 2, new NFTVItemViewHolder(rightBottomLeft));

        View rightBottomRight = viewHolder.getView(R.id.match_right_bottom_right);
        SafeArrays.set(mSmallHolders, 3, new NFTVItemViewHolder(rightBottomRight));

        ViewGroup vgBottom = viewHolder.getView(R.id.vg_bottom);
        // When the bottom group itself takes focus, it hands focus straight to the large item.
        vgBottom.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                leftView.requestFocus();
            }
        });
    }

    private void setSmallHolderInvisible() {
        for (NFTVItemViewHolder smallHolder : mSmallHolders) {
            smallHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule match, @NonNull NFTVMatchPageModule cardInfo, int childPosition, int parentPosition) {
        if (cardInfo.iShowType == 0 || FP.empty(cardInfo.sTitle)) {
            mTabName.setVisibility(View.GONE);
        }
        else {
            mTabName.setVisibility(View.VISIBLE);
            mTabName.setText(cardInfo.sTitle);
        }
        // Hiding every small slot first leaves unused slots hidden. A list of three items, for
        // example, shows only the first two small slots.
        setSmallHolderInvisible();
        NFTVMatchListItem matchListItem = ListSafeOps.get(cardInfo.vList,0, null);
        if (matchListItem == null) {
            return;
        }
        NFTVListItem largeItemInfo =  ListSafeOps.get(matchListItem.vItem,0, null);

        // The action is configured even when largeItemInfo is null, with report position 1. The
        // small slots use i + 1, so the five slots report positions 1 to 5.
        MatchItemHolderFillerKt.configAction(mFragment,mLargeNoPlayItemHolder, largeItemInfo, match, 1, parentPosition, getMatchName());

        if (largeItemInfo != null) {
            mLargeNoPlayItemHolder.bindData(largeItemInfo);
        } else {
            mLargeNoPlayItemHolder.reset();
        }

        if (FP.size(matchListItem.vItem) > 1) {
            // Past the fifth item the slot index goes beyond 3. The slot lookup then falls back to
            // null, and a null holder is skipped.
            for (int i = 1; i < matchListItem.vItem.size(); i++) {
                final NFTVListItem itemInfo = ListSafeOps.get(matchListItem.vItem,i, null);
                final NFTVItemViewHolder itemHolder = SafeArrays.get(mSmallHolders,i - 1, null);
                if (itemHolder != null) {
                    itemHolder.setHost(mFragment);
                    // A null item still gets its action configured and its slot shown, but the
                    // slot keeps whatever it displayed from its last bind.
                    if (itemInfo != null) {
                        itemHolder.bindData(itemInfo);
                    }
                    MatchItemHolderFillerKt.configAction(mFragment,itemHolder, itemInfo, match, i + 1, parentPosition, getMatchName());
                    itemHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returning false turns off the base class focus scaling for the whole card.
     */
    @Override
    public boolean useScale() {
        return false;
    }
}
