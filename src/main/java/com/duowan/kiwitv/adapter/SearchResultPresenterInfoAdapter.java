/*
 * Shows presenter search results in the subscription-list item layout, with avatar, nickname and a
 * live badge. handleItem binds each MPresenterInfo's inner SSPresenterInfo and stores it, with the
 * row position, as tags on the avatar container. The shared click listener reads those tags back
 * to open the live room and record the report ref. A click on the whole row is forwarded to the
 * avatar container, so both routes end in the same listener.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

public class SearchResultPresenterInfoAdapter extends TvRecyclerAdapter<MPresenterInfo> {

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view with no SSPresenterInfo tag has not been bound by handleItem yet, so the
            // click is ignored.
            final Object objectTag = view.getTag(R.id.attach_data);
            if (!(objectTag instanceof SSPresenterInfo)) {
                return;
            }

            // Unboxing needs report_position to have been set with attach_data in handleItem; a
            // missing tag here would throw on the cast.
            final int position = (int) view.getTag(R.id.report_position);
            SSPresenterInfo presenterInfo = (SSPresenterInfo) objectTag;

            ActivityNavigation.toLiveRoom(presenterInfo.lPresenterId, presenterInfo.bLive, null, true, "");
            // The ref ends with the adapter position, so the fourth row (position 3) ends in "/3".
            ReportRef.getInstance().setRef("搜索/全部/主播/" + position);
        }
    };

    public SearchResultPresenterInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_subscription_list_item_layout;
    }

    @Override
    protected void onCreatedViewHolder(ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewHolder);

        // Width and height come from the same dimen, so the avatar container is always square in
        // search rows.
        ViewGroup.LayoutParams layoutParams = viewHolder.get(R.id.avatar_rl).getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);

        final TextView nick = viewHolder.get(R.id.nickname_tv);


        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The nickname is marked selected exactly while its row holds focus.
                view.findViewById(R.id.nickname_tv).setSelected(hasFocus);
            }
        });


        viewHolder.get(R.id.avatar_rl).setOnClickListener(mOnClickListener);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks go through avatar_rl because the tags the listener reads are set on that
                // view, not on itemView.
                viewHolder.get(R.id.avatar_rl).performClick();
            }
        });
    }

    @Override
    protected void handleItem(int viewType, int position, MPresenterInfo data, ViewHolder holder) {

        SSPresenterInfo presenterInfo = data.tPresenterInfo;

        TvImageView avatarSdv = holder.get(R.id.avatar_sdv);
        displayImage(avatarSdv, presenterInfo.sAvatarUrl);

        // The saturation flag is always the inverse of bLive: live rows show the badge and pass
        // false, offline rows hide it and pass true.
        if (presenterInfo.bLive) {
            holder.get(R.id.live_status_tv).setVisibility(View.VISIBLE);
            avatarSdv.changeSaturation(false);
        } else {
            holder.get(R.id.live_status_tv).setVisibility(View.GONE);
            avatarSdv.changeSaturation(true);
        }

        holder.get(R.id.nickname_tv, TextView.class).setText(presenterInfo.sNickName);
        // Search rows never show the game name or the cancel button, even though the shared layout
        // contains them.
        holder.get(R.id.game_name_tv).setVisibility(View.GONE);
        holder.get(R.id.cancel_tv).setVisibility(View.GONE);

        // These two tags are the only data mOnClickListener reads, so they must be refreshed on
        // every bind of a recycled view.
        holder.get(R.id.avatar_rl).setTag(R.id.attach_data, presenterInfo);
        holder.get(R.id.avatar_rl).setTag(R.id.report_position, position);
    }
}
