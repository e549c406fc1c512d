/*
 * Holds the icon, main title and small title views of a section header row, looked up once when
 * the holder is created.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.nftv.R;

public class TitleViewHolder extends RecommendViewHolder {

    public ImageView mIconIv;
    public TextView mTitleTv;

    public TextView mTitleSmall;

    public TitleViewHolder(View itemView) {
        super(itemView);
        mIconIv = itemView.findViewById(R.id.icon_iv);
        mTitleTv = itemView.findViewById(R.id.title_tv);
        mTitleSmall = itemView.findViewById(R.id.title_tv_small);
    }
}
