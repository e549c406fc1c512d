/*
 * Caches the four child views of one video cell, looked up once when the holder is built, so an
 * adapter can bind cover, title, nickname and play count directly.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.widget.TvCoverImageView;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.DrawableSizeTextView;

/**
 * Video cell holder; it is not a RecommendViewHolder and has no HolderDictionary entry.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    public TvCoverImageView iv;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvNickname;
    public DrawableSizeTextView tvPlayCount;

    public VideoViewHolder(View itemView) {
        super(itemView);
        init(itemView);
    }

    /**
     * Each cast expects the inflated layout to hold these ids with these view types; a different
     * type throws ClassCastException, while an absent id leaves that field null.
     */
    private void init(View itemView) {
        iv = (TvCoverImageView) itemView.findViewById(R.id.item_video_iv);
        tvTitle = (AppCompatTextView) itemView.findViewById(R.id.item_video_tv_title);
        tvNickname = (AppCompatTextView) itemView.findViewById(R.id.item_video_tv_name);
        tvPlayCount = (DrawableSizeTextView) itemView.findViewById(R.id.item_video_tv_count);
    }

}
