/*
 * A fixed-height "all" button cell whose only bound data is its text.
 */
package com.duowan.kiwitv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = 9,resourceId = R.layout.layout_item_nftv_btn_all)
public class VideoButtonAllHolder extends NFTVDynamicViewModelViewHolder {
    /**
     * Static, so the height is resolved once through the application context when the class loads
     * and is shared by every instance.
     */
    private static final int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph100);
    private AppCompatTextView mTvText;

    public VideoButtonAllHolder(View itemView) {
        super(itemView);
        mTvText = itemView.findViewById(R.id.btn_all_video);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight;
    }

    public void setTitle(String title) {
        mTvText.setText(title);
    }
}
