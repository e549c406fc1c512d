/*
 * An "all videos" button row for view type 9 that only sets its label. Its height is one
 * class-wide value shared by every instance.
 */
package com.dallevex.nftv.list.item;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_video_button_all,
        type = 9)
public class VideoButtonAllHolder extends NFTVDynamicViewModelViewHolder {

    /**
     * Read once from BaseApp.gContext when the class is initialised, so that context must already
     * be set by then. Later resource or configuration changes are not picked up.
     */
    public static final int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph_video_button_all_height);

    public AppCompatTextView mTvText;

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
