/*
 * Labels each bitrate button with the item's display name, and relies on the base adapter for the
 * radio selection. Item IDs are positions.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.kiwi.live.model.MultiBitrateInfo;

public class LivingRateAdapter extends LivingRoomBaseAdapter<MultiBitrateInfo> {

    @Override
    void onBindViewHolder(ViewHolder holder, MultiBitrateInfo item) {
        holder.btn.setText(item.getDisplayName());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
