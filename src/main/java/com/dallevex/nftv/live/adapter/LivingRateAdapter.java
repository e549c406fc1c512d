/*
 * Binds bitrate options to radio buttons, labelling each with its display name and showing an
 * unlock tag for rates that LiveNoLoginRateHelper reports as locked.
 */
package com.dallevex.nftv.live.adapter;

import android.view.View;

import com.duowan.ark.ArkValue;
import com.dallevex.nftv.live.helper.LiveNoLoginRateHelper;
import com.dallevex.nftv.room.adapter.LivingRoomBaseAdapter;

import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;

public class LivingRateAdapter extends LivingRoomBaseAdapter<MultiBitrateInfo> {
    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, MultiBitrateInfo bitrateInfo) {
        // Debuggable builds append the codec to the label: a display name of 1080P on H.265
        // renders as "1080P(265)", and any non-H.265 rate gets "(264)".
        if (ArkValue.debuggable()){
            String rateName = bitrateInfo.getDisplayName() + "(" + (bitrateInfo.isH265() ? "265" : "264") + ")";
            itemViewHolder.radioButton.setText(rateName);
        }else {
            itemViewHolder.radioButton.setText(bitrateInfo.getDisplayName());
        }
        // The tag view can be null, in which case the lock state is simply not shown.
        if (itemViewHolder.unlockTagView != null) {
            itemViewHolder.unlockTagView.setVisibility(LiveNoLoginRateHelper.isRateLocked(bitrateInfo) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
