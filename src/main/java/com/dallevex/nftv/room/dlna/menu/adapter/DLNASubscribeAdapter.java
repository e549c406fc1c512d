/*
 * Binds each subscribed anchor's UserRecItem to one menu row, loading the avatar URL into a
 * circular image and setting the nickname and game name text.
 */
package com.dallevex.nftv.room.dlna.menu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.UserRecItem;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.widget.TvCircleImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

public class DLNASubscribeAdapter extends TvRecyclerAdapter<UserRecItem> {

    public DLNASubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        // Every view type uses this one row layout.
        return R.layout.item_menu_subsribe;
    }

    @Override
    public void handleItem(int position, int type, UserRecItem item, ViewHolder holder) {
        /** 设置主播头像 */
        holder.get(R.id.iv_author_avatar, TvCircleImageView.class)
                .display(mContext, item.sAvatar, 0, null);
        /** 设置主播名 */
        holder.get(R.id.tv_author_name, TextView.class).setText(item.sNickName);
        /** 设置游戏名 */
        holder.get(R.id.tv_game_name, TextView.class).setText(item.sGameName);
    }
}
