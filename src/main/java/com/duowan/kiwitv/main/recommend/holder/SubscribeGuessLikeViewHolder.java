/*
 * Holder for type 106 that hosts a nested, horizontally scrolling RecyclerView. The constructor
 * configures the layout manager and item spacing once, so later code only needs to attach an
 * adapter and data.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 106,
        resourceId = R.layout.subscribe_guess_like_layout
)
public class SubscribeGuessLikeViewHolder extends RecommendViewHolder {

    /**
     * Spacing in pixels, read from the dpw44 dimension through BaseApp.gContext when the class
     * loads, so that context must already exist.
     */
    private static final int SPACE = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw44);

    public RecyclerView mListView;

    public SubscribeGuessLikeViewHolder(View root) {
        super(root);
        mListView = root.findViewById(R.id.rv_subscribe_guess_like_live);
        // getActivity needs the item view to carry an Activity context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new LinearItemDecoration(0, SPACE));
    }
}
