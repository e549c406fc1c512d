/*
 * Shows a section title on the history or follow screen as a row that cannot be clicked and wraps
 * its content height. setTitle also adjusts the spacing of the row, so it depends on the row
 * position being set when it is called.
 */
package com.dallevex.nftv.list.item.user;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;

/**
 * 【历史/关注界面】 二级标题
 * */
public class UserTitleViewHolder extends NFTVDynamicViewModelViewHolder{

    private final AppCompatTextView mApTvTitle;

    public UserTitleViewHolder(View view) {
        super(view);
        mApTvTitle = view.findViewById(R.id.aptv_item_title_text);
    }

    @Override
    public void reset() {
        mApTvTitle.setText(null);
    }

    @Override
    public boolean canClick() {
        //标题不允许点击啦
        return false;
    }

    @Override
    public int getItemHeight() {
        return RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    public void setTitle(String title){
        mApTvTitle.setText(title);
        ((ViewGroup.MarginLayoutParams)getItemView().getLayoutParams()).bottomMargin = -BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph9);
        // Only the title in row 0 sits flush at the top; titles further down get dph31 of top
        // padding to separate them from the rows above.
        if (getRowPosition() == 0){
            getItemView().setPadding(0,0,0,0);
        }else {
            getItemView().setPadding(0,BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph31),0,0);
        }
    }
}
