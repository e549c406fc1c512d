/*
 * Holder for a one-line "more" entry. setTitle puts text on its button text view, and
 * getItemHeight returns a height shared by every instance, read once from a dimension resource
 * through the application context. Below API 21, focus changes go to AnimUtils.scaleView.
 */
package com.duowan.kiwitv.list.item;

import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

/**
 * Registered under type number 6 with layout layout_item_nftv_more in
 * RecyclerViewHolderItemFactory.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.layout_item_nftv_more,
        type = 6
)
public class LiveItemMoreHolder extends NFTVDynamicViewModelViewHolder {
    private AppCompatTextView mTvText;
    private final static int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph225);

    public LiveItemMoreHolder(View itemView) {
        super(itemView);
        mTvText = (AppCompatTextView) itemView.findViewById(R.id.item_btn_more);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }
    }

    public void setTitle(String title) {
        mTvText.setText(title);
    }


    /**
     * 获取当前viewItem的高度
     *
     * @return 高度
     */
    @Override
    public int getItemHeight() {
        return sItemHeight;
    }
}
