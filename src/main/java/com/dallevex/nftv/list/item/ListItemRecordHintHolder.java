/*
 * Shows a two-line hint card for view type 21 whose background depends on account state. bindData
 * sets the title and the optional second line. It then asks the login and user info services,
 * through ServiceCenter, whether the user is logged in or has a local record, and picks one of two
 * drawables.
 */
package com.dallevex.nftv.list.item;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListItemExtra;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ViewBinder2;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_list_record_hint,
        type = 21)
public class ListItemRecordHintHolder extends NFTVDynamicViewModelViewHolder {

    public TextView mTvTitle = null;
    public TextView mTvSecondTitle = null;
    public View backgroundView;

    public ListItemRecordHintHolder(View itemView) {
        super(itemView);
        ViewBinder2.bind(itemView);
        backgroundView = itemView.findViewById(R.id.iv_background);
        mTvTitle = itemView.findViewById(R.id.aptv_live_card_title);
        mTvSecondTitle = itemView.findViewById(R.id.aptv_live_card_title_second);
    }

    public void bindData(NFTVListItem item) {
        mTvTitle.setText(item.sTitle);
        final NFTVListItemExtra extra = item.tExtra;
        // When tExtra is null the second title is not touched, so it keeps whatever text an
        // earlier bind set.
        if (extra != null) {
            mTvSecondTitle.setText(extra.sData);
        }
        // Either condition on its own selects shape_list_item_record_hint. The white background
        // needs both checks to fail.
        if (!ServiceCenter.getService(ILoginModule.class).isLogin()
                && !ServiceCenter.getService(IUserInfoModule.class).hasLocalRecord()) {
            // 没有本地历史也没有登录
            backgroundView.setBackgroundResource(R.drawable.shape_white_10_r4dp);
        } else {
            backgroundView.setBackgroundResource(R.drawable.shape_list_item_record_hint);
        }
    }

    @Override
    public int getItemHeight() {
        // Uses the shared sItemHeight_277 constant from the base holder rather than a dimension of
        // its own.
        return NFTVDynamicViewModelViewHolder.sItemHeight_277;
    }

}
