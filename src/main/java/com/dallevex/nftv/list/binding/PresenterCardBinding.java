/*
 * Fills a presenter card from an NFTVListItem. After a reset, the holder gets the nick, title and
 * avatar URL, then a live flag taken from the item's corner marks, and last its focus id. The flag
 * is true only if some non-null corner mark has iPos 3. An empty or null list, or one with no such
 * mark, gives false.
 */
package com.dallevex.nftv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.item.PresenterCardViewHolder;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

import java.util.List;

@BindingDictionary(dictHostClass = NFTVDynamicBindingFactory.class, model = NFTVListItem.class, holder = PresenterCardViewHolder.class)
public class PresenterCardBinding implements BaseRecyclerViewHolderBinding<PresenterCardViewHolder, NFTVListItem> {

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }

    @NonNull
    @Override
    public Class<PresenterCardViewHolder> getHolderType() {
        return PresenterCardViewHolder.class;
    }

    @Override
    public void bindData2Holder(@NonNull PresenterCardViewHolder holder, @NonNull NFTVListItem data) {
        // reset is called before any setter, so whatever it clears cannot wipe the values set
        // below.
        holder.reset();
        holder.setName(data.sNick);
        holder.setDesc(data.sTitle);
        holder.displayAvatar(data.sAvatar);

        // 主播开播状态处理
        List<CornerMark> cornerMarks = data.vCornerMarks;
        // Both branches call setLivingState, so a recycled card never keeps the live flag of its
        // previous item.
        if (!FP.empty(cornerMarks)) {
            boolean isLiving = false;
            // Example: marks with iPos 1, then null, then 3. The null is skipped, the third sets
            // isLiving, and the loop stops.
            for (CornerMark cornerMark : cornerMarks) {
                // 开播的标志
                if (cornerMark != null && cornerMark.iPos == 3) {
                    isLiving = true;
                    break;
                }
            }
            holder.setLivingState(isLiving);
        } else {
            holder.setLivingState(false);
        }
        // The focus id is set last, once all content is in place.
        holder.setFocusId();
    }
}
