/*
 * Labels each stream-line button with the stream_line string followed by the line index, and logs
 * the item count and index on each bind.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.dallevex.nftv.R;

public class LivingLineAdapter extends LivingRoomBaseAdapter<ABSLine> {

    @Override
    void onBindViewHolder(ViewHolder holder, ABSLine item) {
        KLog.debug("Line count", "item count =" + getItemCount() + " ,lineIndex =" + item.getLineIndex());
        holder.btn.setText(BaseApp.gContext.getString(R.string.stream_line) + item.getLineIndex());
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are simply positions.
        return position;
    }

}
