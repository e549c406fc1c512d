/*
 * Shows a game category tile inside a match card. setData loads the game logo, shows the game
 * name, reports a page view and sets a click listener. A click copies the game id, logo and name
 * into a new NFTVCategoryInfo and opens the category live list with the source label 导航. It then
 * reports the click with the same card, data and child position.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.NFTVCategoryInfo;
import com.duowan.HUYA.NFTVMatchGame;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.category.CategoryLiveListActivity;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.report.ReportUtil;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.util.UniversalClickUtil;

public class MatchGameCategoryItemHolder extends AbsMatchItemHolder<NFTVMatchGame> {
    public final TvImageView coverImageView;


    public MatchGameCategoryItemHolder(Context context, IHost<Object> host, BaseRecyclerViewAdapter.RecyclerViewHolder viewHolder, String matchName) {
        super(context, host, viewHolder, matchName);
        coverImageView = viewHolder.getView(R.id.game_cover_image_view);
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parent) {
        super.onHolderViewShow(parent);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule cardInfo, @NonNull NFTVMatchGame data, int childPosition, int parentPosition) {
        displayImage(coverImageView, data.sGameLogo);
        // Appending an empty string shows a null game name as the text "null" instead of passing
        // null.
        mViewHolder.setText2(R.id.game_name_tv, data.sGameName + "");

        // A page view is reported on every bind, so rebinding a recycled holder reports again.
        ReportUtil.reportPageView(mFragment, cardInfo, data, childPosition, getMatchName());
        // The click lambda captures the card, data and position from this bind.
        UniversalClickUtil.setOnClickListener(mViewHolder.itemView, v -> doClickAction(cardInfo, data, childPosition));
    }

    private void doClickAction(@NonNull NFTVMatchPageModule cardInfo, @NonNull NFTVMatchGame data, int childPosition) {
        NFTVCategoryInfo categoryInfo = new NFTVCategoryInfo();
        categoryInfo.iGameId = data.iGameId;
        categoryInfo.sLogoUrl = data.sGameLogo;
        categoryInfo.sName = data.sGameName;
        CategoryLiveListActivity.start(mViewHolder.itemView.getContext(), categoryInfo, "导航");
        ReportUtil.reportItemClick(mFragment, cardInfo, data, childPosition, getMatchName());
    }
}
