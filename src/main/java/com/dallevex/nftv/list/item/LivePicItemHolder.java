/*
 * A picture live card for view type 3, built on PreviewFocusPlayItemHolder, that rewrites the
 * downward focus target for two columns of the first row. It shares its layout with
 * ListItemRecordHolder.
 */
package com.dallevex.nftv.list.item;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.item.preview.PreviewFocusPlayItemHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_live_pic,
        type = 3)
public class LivePicItemHolder extends PreviewFocusPlayItemHolder {

    public LivePicItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight_277;
    }

    @Override
    public void setInnerRowPosition(int rowPosition) {
        super.setInnerRowPosition(rowPosition);

        // Focus is rewritten only when this holder is in row 0 and the new inner row position is
        // 1. Column 2 sends down-focus to getFirstFocusPositionId(2), column 4 sends it to
        // getFirstFocusPositionId(3), and other columns keep the target the base class set.
        if (getRowPosition() == 0 && rowPosition == 1) {
            if (getColumnPosition() == 2) {
                getClickableView().setNextFocusDownId(getFirstFocusPositionId(2));
            } else if (getColumnPosition() == 4) {
                getClickableView().setNextFocusDownId(getFirstFocusPositionId(3));
            }
        }
    }

}
