package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

/**
 * Registered as view type 9. Its height is a static value, read once from the application context
 * when the class loads, and shared by all instances.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = 2131493042,
        type = 9)
public class VideoButtonAllHolder extends NFTVDynamicViewModelViewHolder {

    public static final int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(2131165276);

    public AppCompatTextView mTvText;

    public VideoButtonAllHolder(View itemView) {
        super(itemView);
        mTvText = itemView.findViewById(2131361920);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight;
    }

    public void setTitle(String title) {
        mTvText.setText(title);
    }
}
