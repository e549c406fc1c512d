/*
 * Labels each stream-line radio button with the localized line caption followed by the line's
 * index, logging the item count on every bind.
 */
package com.dallevex.nftv.live.adapter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.room.adapter.LivingRoomBaseAdapter;

import app.core.LineInfo;

public class LivingLineAdapter extends LivingRoomBaseAdapter<LineInfo> {
    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, LineInfo lineInfo) {
        KLog.debug("Line count", "item count =" + getItemCount() + " ,lineIndex =" + lineInfo.getLineIndex());
        itemViewHolder.radioButton.setText(BaseApp.gContext.getString(R.string.stream_line) + lineInfo.getLineIndex());
    }

    /**
     * The list position serves as the id, so an item's id changes when entries before it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
