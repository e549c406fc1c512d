/*
 * Match-list row holder that shows an ad by passing the work to an AdSingleLineHolder built on the
 * same item view. setData sets the row's margins from its row position, then binds the first list
 * item of the ad data through AdSingleLineHolderBinding. Show and hide callbacks reach the inner
 * holder after the base class handles them.
 */
package com.dallevex.nftv.ad.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchListAd;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.match.main.holder.AbsMatchItemHolder;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;

import app.core.ListSafeOps;

public class AdMatchItemHolder extends AbsMatchItemHolder<NFTVMatchListAd> {
    /**
     * Pixel sizes are read from the application context when the class loads, so BaseApp.gContext
     * must be set before this class is first used.
     */
    public final static int PADDING_LEFT = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.av_24px);
    public final static int FIRST_TOP = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.av_10px);//第一行距顶端距离
    public final static int FIRST_TOP_44 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.av_44px);
    public final static int BOTTOM = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.av_22px);//每组底部间距

    public final AdSingleLineHolderBinding mBinding = new AdSingleLineHolderBinding();
    public final AdSingleLineHolder mSingleHolder;

    public final ViewGroup.MarginLayoutParams mParams;

    public AdMatchItemHolder(Context context, IHost fragment, BaseRecyclerViewAdapter.RecyclerViewHolder holder, String strGameName) {
        super(context, fragment, holder, strGameName);
        mSingleHolder = new AdSingleLineHolder(holder.itemView);
        // The item view's layout params must be MarginLayoutParams, or construction fails with a
        // ClassCastException. setData edits this object in place.
        mParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        mBinding.setHost(fragment);
        mSingleHolder.setHost(fragment);
    }

    @Override
    public boolean useScale() {
        return false;
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
        mSingleHolder.onHolderViewHide(parent);
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parent) {
        super.onHolderViewShow(parent);
        mSingleHolder.onHolderViewShow(parent);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule module, @NonNull NFTVMatchListAd data, int position, int rowPosition) {
        mSingleHolder.setRowPosition(rowPosition);
        // Only row 0 uses the av_10px top margin. Every later row gets the av_44px top, with the
        // same left and bottom margins.
        if (rowPosition == 0){
            mParams.setMargins(PADDING_LEFT,FIRST_TOP,0,BOTTOM);
        }else {
            mParams.setMargins(PADDING_LEFT,FIRST_TOP_44,0,BOTTOM);
        }

        // Takes element 0 of vItem, with null as the fallback given to ListSafeOps.
        NFTVListItem listItem = ListSafeOps.get(data.vItem, 0, null);
        mSingleHolder.setHost(mFragment);
        mBinding.bindData2Holder(mSingleHolder, listItem);
    }


}
