/*
 * Fills a live card holder from an NFTVListItem: it resets the holder, then sets cover URL, title,
 * nick and corner marks, and ends by assigning the focus id. getHolderType and getDataType return
 * the classes named in the annotation.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.LiveCardDynamicItemHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 直播卡片
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = LiveCardDynamicItemHolder.class,
        model = NFTVListItem.class
)
public class LiveCardBinding implements BaseRecyclerViewHolderBinding<LiveCardDynamicItemHolder, NFTVListItem> {

    @Override
    public void bindData2Holder(@NonNull LiveCardDynamicItemHolder holder, @NonNull NFTVListItem item) {
        // Resetting first clears state left by the item this recycled holder showed before.
        holder.reset();
        holder.setCover(item.sCoverUrl);
        holder.setTitle(item.sTitle);
        holder.setNick(item.sNick);
        holder.setCornerMark(item.vCornerMarks);
        // The focus id comes from the holder's row, column and column count through the host's
        // provider.
        holder.setFocusId();
    }

    @NonNull
    @Override
    public Class<LiveCardDynamicItemHolder> getHolderType() {
        return LiveCardDynamicItemHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
