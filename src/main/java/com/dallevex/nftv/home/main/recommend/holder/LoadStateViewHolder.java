/*
 * Looks up the views of a load-state row once, in the constructor: a loading icon, an error icon,
 * a tips title and body, and a refresh hint. Any id not found in the item view leaves its field
 * null.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.nftv.R;

public class LoadStateViewHolder extends RecommendViewHolder {

    public ImageView mLoadingImage;
    public ImageView mErrorImage;
    public TextView mLoadTipsTitleTv;
    public TextView mLoadTipsContentTv;
    public TextView mLoadRefreshTv;

    public LoadStateViewHolder(View itemView) {
        super(itemView);
        mLoadingImage = itemView.findViewById(R.id.load_icon_iv);
        mErrorImage = itemView.findViewById(R.id.error_icon_iv);
        mLoadTipsTitleTv = itemView.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = itemView.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = itemView.findViewById(R.id.load_refresh_tv);
    }
}
