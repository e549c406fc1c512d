/*
 * Shows game search results as poster cards. onCreatedViewHolder resizes each new holder's poster
 * once, and handleItem fills the title and image and stores the game and its position as view
 * tags. The shared click and focus listeners read those tags back. A click opens the game's list
 * screen, and focus toggles the title's selected state.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

public class SearchResultGameInfoAdapter extends TvRecyclerAdapter<SSGameInfo>{

    public SearchResultGameInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onCreatedViewHolder(ViewHolder holder) {
        super.onCreatedViewHolder(holder);

        // Runs once per created holder, so the fixed poster size lasts across rebinds; a root that
        // is not a LinearLayout keeps the layout's own size.
        if (holder.itemView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) holder.itemView;
            ViewGroup.LayoutParams params = linearLayout.getChildAt(0).getLayoutParams();
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw180);
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph270);
            linearLayout.getChildAt(0).setLayoutParams(params);
        }
    }

    @Override
    protected void handleItem(int viewType, int position, SSGameInfo data, ViewHolder holder) {
        holder.get(R.id.title_tv, TextView.class).setText(data.sGameName);
        KLog.info("SearchResultGameInfoAdapter","SearchResultAllInfoAdapter url ="+data.sImgUrl);
        displayImage((TvImageView) holder.get(R.id.img_iv),data.sImgUrl);
        // The listeners are shared instances, so binding only reassigns the same objects; the tags
        // carry the per-item data they need.
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
        holder.itemView.setTag(R.id.attach_data, data);
        holder.itemView.setTag(R.id.report_position, position);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag(R.id.attach_data);
            // Untagged views, or views whose tag is not an SSGameInfo, are ignored.
            if (!(object instanceof SSGameInfo)) {
                return;
            }

            SSGameInfo info = (SSGameInfo) object;
            int position = (int) v.getTag(R.id.report_position);
           // mContext must be an Activity for this cast to succeed.
           ActivityNavigation.toGameListActivity(((Activity) mContext), info);
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Copies the card's focus into the title view's selected state.
            TextView titleTv = v.findViewById(R.id.title_tv);
            titleTv.setSelected(hasFocus);
        }
    };

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_search_game_item_layout;
    }
}
