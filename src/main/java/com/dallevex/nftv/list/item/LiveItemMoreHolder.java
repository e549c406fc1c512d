/*
 * A "more" row for view type 6 that holds only a text label, set through setTitle. It takes its
 * height from the shared sItemHeight_277 constant.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_live_more,
        type = 6)
public class LiveItemMoreHolder extends NFTVDynamicViewModelViewHolder {

    public AppCompatTextView mTvText;//更多内容

    public LiveItemMoreHolder(View itemView) {
        super(itemView);
        mTvText = itemView.findViewById(R.id.item_btn_more);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight_277;
    }

    public void setTitle(String title) {
        // There is no reset override, so the label changes only when setTitle is called again.
        mTvText.setText(title);
    }

}
