/*
 * Holder for the loading and error state row, registered through HolderDictionary with
 * RecommendViewHolderFactory under type 100 and the huya_loading_layout layout. The constructor
 * looks up the loading icon, the error icon, the title and content tip texts and the refresh text
 * once. Content and visibility are left to the binding code.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 100,
        resourceId = R.layout.huya_loading_layout
)
public class LoadStateViewHolder extends RecommendViewHolder {
    public ImageView mLoadingImage, mErrorImage;
    public TextView mLoadTipsTitleTv, mLoadTipsContentTv, mLoadRefreshTv;

    public LoadStateViewHolder(View itemView) {
        super(itemView);
        mLoadingImage = (ImageView) itemView.findViewById(R.id.load_icon_iv);
        mErrorImage = (ImageView) itemView.findViewById(R.id.error_icon_iv);
        mLoadTipsTitleTv = (TextView) itemView.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = (TextView) itemView.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = (TextView) itemView.findViewById(R.id.load_refresh_tv);

    }
}
