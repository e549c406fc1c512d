/*
 * Shows each video rate option as a button labelled with its rate name, and uses the list position
 * as each item's id.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.kiwitv.video.manager.IVideoRateManager;

public class VideoRateAdapter extends LivingRoomBaseAdapter<IVideoRateManager.RateInfo> {
    @Override
    void onBindViewHolder(LivingRoomBaseAdapter.ViewHolder holder, IVideoRateManager.RateInfo rateInfo) {
        holder.btn.setText(rateInfo.rateName);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
