/*
 * Fills subscription-menu cells with a followed streamer's round avatar, nickname and game name
 * taken from each UserRecItem, with no focus animation or loading indicator.
 */
package com.dallevex.nftv.dlna.menu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.UserRecItem;
import com.dallevex.nftv.dlna.R;
import com.dallevex.nftv.ui.widget.TvCircleImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

public class DLNASubscribeAdapter extends TvRecyclerAdapter<UserRecItem> {

    public DLNASubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_menu_subsribe;
    }

    @Override
    protected void handleItem(int position, int viewType, UserRecItem bean, ViewHolder holder) {
        // The avatar comes from sAvatar rather than a cover URL, drawn into a circular image view.
        holder.get(R.id.iv_author_avatar, TvCircleImageView.class).display(mContext, bean.sAvatar,0, null);
        holder.get(R.id.tv_author_name, TextView.class).setText(bean.sNickName);
        holder.get(R.id.tv_game_name, TextView.class).setText(bean.sGameName);
    }
}
