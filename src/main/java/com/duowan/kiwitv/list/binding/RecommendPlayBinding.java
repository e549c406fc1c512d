/*
 * Binds the recommended card that plays: after reset it sets cover, avatar, nick, title and corner
 * marks, hands the whole item to playLive, and then points rightward focus at
 * live_card_item_first_id. Unlike most cards here it does not call setFocusId.
 */
package com.duowan.kiwitv.list.binding;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.list.NFTVDynamicBindingFactory;
import com.duowan.kiwitv.list.item.RecommendPlayerDynamicItemHolder;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

// 推荐播放卡片
@BindingDictionary(
        dictHostClass = NFTVDynamicBindingFactory.class,
        holder = RecommendPlayerDynamicItemHolder.class,
        model = NFTVListItem.class
)
public class RecommendPlayBinding implements BaseRecyclerViewHolderBinding<RecommendPlayerDynamicItemHolder, NFTVListItem> {

    @Override
    public void bindData2Holder(@NonNull RecommendPlayerDynamicItemHolder holder, @NonNull NFTVListItem item) {
        holder.reset();
        holder.setCover(item.sCoverUrl);
        holder.setAvatar(item.sAvatar);
        holder.setNickName(item.sNick);
        holder.setTitle(item.sTitle);
        holder.setCornerMarks(item.vCornerMarks);
        // The whole item goes to playLive, so the holder can read more fields than the ones set
        // above.
        holder.playLive(item);
        // Shares its rightward focus target with the large card that does not play; LivePicBinding
        // sets that id on the card at row 0, column 1.
        holder.getClickableView().setNextFocusRightId(R.id.live_card_item_first_id);
    }

    @NonNull
    @Override
    public Class<RecommendPlayerDynamicItemHolder> getHolderType() {
        return RecommendPlayerDynamicItemHolder.class;
    }

    @NonNull
    @Override
    public Class<NFTVListItem> getDataType() {
        return NFTVListItem.class;
    }
}
