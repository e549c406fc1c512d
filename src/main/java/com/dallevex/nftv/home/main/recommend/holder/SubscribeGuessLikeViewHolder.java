/*
 * Row holder that prepares one horizontal RecyclerView; it sets only the layout manager and item
 * spacing, not an adapter or data.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;

/**
 * desc :
 * 猜你喜欢
 */
public class SubscribeGuessLikeViewHolder extends RecommendViewHolder {

    public RecyclerView mListView;
    /**
     * Item gap in pixels, read once from the application resources when the class loads, so it
     * does not change with later configuration changes.
     */
    private static final int SPACE = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw44);

    public SubscribeGuessLikeViewHolder(View itemView) {
        super(itemView);
        mListView = itemView.findViewById(R.id.rv_subscribe_guess_like_live);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new LinearItemDecoration(0, SPACE));
    }
}
