/*
 * Binds a presenter card: the name comes from sNick, the description from sTitle, the avatar from
 * sAvatar, and a living flag is taken from the item's corner marks. The flag is true when any
 * non-null mark has iPos equal to 3. It is passed to setLivingState before the focus id is set.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.PresenterCardViewHolder;
import com.dallevex.mtp.utils.FP;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

import java.util.List;

// 主播卡片
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = PresenterCardViewHolder.class,
        model = NFTVListItem.class
)
public class PresenterCardBinding implements BaseRecyclerViewHolderBinding<PresenterCardViewHolder, NFTVListItem> {
    @Override
    public void bindData2Holder(@NonNull PresenterCardViewHolder holder, @NonNull NFTVListItem item) {
        holder.reset();
        holder.setName(item.sNick);
        holder.setDesc(item.sTitle);
        holder.displayAvatar(item.sAvatar);
        // isLiving标识是否处于直播间
        // 通过判断cornerMark如何显示来判断是否处于直播间
        List<CornerMark> marks = item.getVCornerMarks();
        // Stays false when the mark list is empty, since FP.empty guards the loop.
        boolean isLiving = false;
        if (!FP.empty(marks)) {
            for (CornerMark mark : marks) {
                // Example: marks [null, iPos 1, iPos 3] skip the null, pass over 1 and stop at 3
                // with isLiving true; marks [iPos 1, iPos 2] leave it false.
                if (mark != null && mark.iPos == 3) {
                    isLiving = true;
                    break;
                }
            }
        }
        holder.setLivingState(isLiving);
        holder.setFocusId();
    }

    @NonNull
    @Override
    public Class<PresenterCardViewHolder> getHolderType() {
        return PresenterCardViewHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
