/*
 * Holds the cover image, time and title views of one big-picture item in a RecyclerView row,
 * looked up once when the holder is built so binding code can reuse them.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.widget.TvCoverImageView;
import com.dallevex.nftv.R;

/**
 * 首页大图
 */

public class BigAnthorVideoItemViewHolder extends RecyclerView.ViewHolder {


    /**
     * These fields are package-private, so only code in this package can bind them.
     */
    TvCoverImageView mImageCover;
    TextView mTimeTv;
    TextView mTitleTv;


    public BigAnthorVideoItemViewHolder(View itemView) {
        super(itemView);
        mImageCover = itemView.findViewById(R.id.big_anthor_item_cover);
        mTimeTv = itemView.findViewById(R.id.big_anthor_item_time);
        mTitleTv = itemView.findViewById(R.id.big_anthor_item_title);
    }


}
