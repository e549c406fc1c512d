/*
 * Shows each rate option's name on the holder's radio button. Item ids equal positions, so an id
 * follows list order rather than the rate itself.
 */
package com.dallevex.nftv.video.adapter;

import com.dallevex.nftv.room.adapter.LivingRoomBaseAdapter;
import com.dallevex.nftv.video.impl.manager.IVideoRateManager;

public class VideoRateAdapter extends LivingRoomBaseAdapter<IVideoRateManager.RateInfo> {
    @Override
    public void onBindViewHolder(ItemViewHolder holder, IVideoRateManager.RateInfo itemData) {
        holder.radioButton.setText(itemData.rateName);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
