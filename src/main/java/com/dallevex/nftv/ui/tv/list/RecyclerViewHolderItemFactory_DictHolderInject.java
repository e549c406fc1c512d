/*
 * Holds the fixed lookup tables for row-item holders: one map from view type to holder class, and
 * one from holder class to layout resource id. getHolderClassByType and getResourceIdByClass read
 * them directly, so a type resolves in two steps: type to class, then class to layout. Both maps
 * are static, public and mutable. They are filled in the static block when the class initializes
 * and shared by every instance, so any later write changes lookups for all callers.
 */
package com.dallevex.nftv.ui.tv.list;

import com.dallevex.nftv.R;
import com.duowan.holder.IHolderDictionary;
import com.dallevex.nftv.ad.holder.AdRecommendLargeImageHolder;
import com.dallevex.nftv.ad.holder.AdRecommendLargeVideoHolder;
import com.dallevex.nftv.ad.holder.AdRecommendSmallHolder;
import com.dallevex.nftv.ad.holder.AdSingleLineHolder;
import com.dallevex.nftv.list.item.HeaderHintViewHolder;
import com.dallevex.nftv.list.item.HomeCategoryHolder;
import com.dallevex.nftv.list.item.HomeMatchRoundListHolder;
import com.dallevex.nftv.list.item.ListItemRecordHintHolder;
import com.dallevex.nftv.list.item.ListItemRecordHolder;
import com.dallevex.nftv.list.item.ListRecommendTitleHolder;
import com.dallevex.nftv.list.item.LiveCardDynamicItemHolder;
import com.dallevex.nftv.list.item.LiveItemMoreHolder;
import com.dallevex.nftv.list.item.LivePicItemHolder;
import com.dallevex.nftv.list.item.NoContentNoIconViewHolder;
import com.dallevex.nftv.list.item.PresenterCardViewHolder;
import com.dallevex.nftv.list.item.ServiceOffLineViewHolder;
import com.dallevex.nftv.list.item.TitleViewHolder;
import com.dallevex.nftv.list.item.VideoButtonAllHolder;
import com.dallevex.nftv.list.item.VideoRecommend3ItemHolder;
import com.dallevex.nftv.list.item.preview.ListItemPreviewLargeTwoHolder;
import com.dallevex.nftv.list.item.preview.LiveCardLargeNoPlayItemHolderNew;
import com.dallevex.nftv.list.item.preview.RecommendPlayerDynamicItemHolder;
import com.dallevex.nftv.list.item.user.GuideAppDlnaHolder;
import com.dallevex.nftv.list.item.user.UserHistoryItemHolder;
import com.dallevex.nftv.list.item.user.UserHistoryTitleViewHolder;
import com.dallevex.nftv.list.item.user.UserSubscribeItemHolder;
import com.dallevex.nftv.list.item.user.UserSubscribeTitleViewHolder;

import java.util.HashMap;
import java.util.Map;

import app.core.RowItemViewHolder;

public final class RecyclerViewHolderItemFactory_DictHolderInject implements IHolderDictionary<RowItemViewHolder> {

    /**
     * Keys are boxed Integers. A lookup with a plain int autoboxes, and HashMap compares keys by
     * equals, so the separate new Integer objects used below still match.
     */
    public final static Map<Integer, Class<? extends RowItemViewHolder>> mTypeClass = new HashMap<>();
    /**
     * Keyed by Class object; several classes map to the same layout, so the values are not unique.
     */
    public final static Map<Class<? extends RowItemViewHolder>, Integer> mClassRes = new HashMap<>();

    static {
        // The block runs once, at class initialization, before any lookup can read the maps.
        mTypeClass.clear();
        mClassRes.clear();
        // Entries come in pairs: the class under its type, then the class's layout, which keeps
        // the two maps in step. A new holder needs both lines, or getResourceIdByClass fails for
        // it.
        mTypeClass.put(new Integer(11), AdSingleLineHolder.class);
        mClassRes.put(AdSingleLineHolder.class, new Integer(R.layout.item_ad_single_line));
        // Types 41, 42 and 43 go to the three AdRecommend holders; the single-line ad holder sits
        // at 11.
        mTypeClass.put(new Integer(42), AdRecommendLargeImageHolder.class);
        mClassRes.put(AdRecommendLargeImageHolder.class, new Integer(R.layout.item_ad_recommend_large_image));
        mTypeClass.put(new Integer(43), AdRecommendLargeVideoHolder.class);
        mClassRes.put(AdRecommendLargeVideoHolder.class, new Integer(R.layout.item_ad_recommend_large_video));
        mTypeClass.put(new Integer(41), AdRecommendSmallHolder.class);
        mClassRes.put(AdRecommendSmallHolder.class, new Integer(R.layout.item_ad_recommend_small));
        mTypeClass.put(new Integer(13), HeaderHintViewHolder.class);
        mClassRes.put(HeaderHintViewHolder.class, new Integer(R.layout.item_header_hint));
        mTypeClass.put(new Integer(25), HomeCategoryHolder.class);
        mClassRes.put(HomeCategoryHolder.class, new Integer(R.layout.item_home_category));
        mTypeClass.put(new Integer(24), HomeMatchRoundListHolder.class);
        mClassRes.put(HomeMatchRoundListHolder.class, new Integer(R.layout.item_home_match_round_list));
        mTypeClass.put(new Integer(23), ListItemPreviewLargeTwoHolder.class);
        mClassRes.put(ListItemPreviewLargeTwoHolder.class, new Integer(R.layout.item_list_preview_large_two));
        // Types 10 and 2 resolve to different classes that inflate the same large-card layout.
        mTypeClass.put(new Integer(10), LiveCardLargeNoPlayItemHolderNew.class);
        mClassRes.put(LiveCardLargeNoPlayItemHolderNew.class, new Integer(R.layout.item_live_card_large_no_play));
        mTypeClass.put(new Integer(2), RecommendPlayerDynamicItemHolder.class);
        mClassRes.put(RecommendPlayerDynamicItemHolder.class, new Integer(R.layout.item_live_card_large_no_play));
        // ListItemRecordHolder at 22 and LivePicItemHolder at 3 both inflate item_live_pic.
        mTypeClass.put(new Integer(22), ListItemRecordHolder.class);
        mClassRes.put(ListItemRecordHolder.class, new Integer(R.layout.item_live_pic));
        mTypeClass.put(new Integer(21), ListItemRecordHintHolder.class);
        mClassRes.put(ListItemRecordHintHolder.class, new Integer(R.layout.item_list_record_hint));
        mTypeClass.put(new Integer(20), ListRecommendTitleHolder.class);
        mClassRes.put(ListRecommendTitleHolder.class, new Integer(R.layout.item_list_recommend_title));
        // Type keys run from -1 to 25 with 12 absent, plus 41 to 43; getHolderClassByType returns
        // null for types such as 12 or 30.
        mTypeClass.put(new Integer(1), LiveCardDynamicItemHolder.class);
        mClassRes.put(LiveCardDynamicItemHolder.class, new Integer(R.layout.item_live_card_dynamic));
        mTypeClass.put(new Integer(6), LiveItemMoreHolder.class);
        mClassRes.put(LiveItemMoreHolder.class, new Integer(R.layout.item_live_more));
        mTypeClass.put(new Integer(3), LivePicItemHolder.class);
        mClassRes.put(LivePicItemHolder.class, new Integer(R.layout.item_live_pic));
        mTypeClass.put(new Integer(14), NoContentNoIconViewHolder.class);
        mClassRes.put(NoContentNoIconViewHolder.class, new Integer(R.layout.item_no_content_no_icon));
        mTypeClass.put(new Integer(4), PresenterCardViewHolder.class);
        mClassRes.put(PresenterCardViewHolder.class, new Integer(R.layout.item_presenter_card));
        mTypeClass.put(new Integer(7), ServiceOffLineViewHolder.class);
        mClassRes.put(ServiceOffLineViewHolder.class, new Integer(R.layout.item_service_off_line));
        mTypeClass.put(new Integer(5), TitleViewHolder.class);
        mClassRes.put(TitleViewHolder.class, new Integer(R.layout.item_title_view));
        mTypeClass.put(new Integer(8), VideoRecommend3ItemHolder.class);
        mClassRes.put(VideoRecommend3ItemHolder.class, new Integer(R.layout.item_video_recommend3));
        mTypeClass.put(new Integer(9), VideoButtonAllHolder.class);
        mClassRes.put(VideoButtonAllHolder.class, new Integer(R.layout.item_video_button_all));
        mTypeClass.put(new Integer(17), GuideAppDlnaHolder.class);
        mClassRes.put(GuideAppDlnaHolder.class, new Integer(R.layout.item_guide_app_dlna));
        // History and subscription items (types 16 and 15) share the item_user_record layout but
        // keep separate classes.
        mTypeClass.put(new Integer(16), UserHistoryItemHolder.class);
        mClassRes.put(UserHistoryItemHolder.class, new Integer(R.layout.item_user_record));
        mTypeClass.put(new Integer(19), UserHistoryTitleViewHolder.class);
        mClassRes.put(UserHistoryTitleViewHolder.class, new Integer(R.layout.item_user_history_title));
        mTypeClass.put(new Integer(15), UserSubscribeItemHolder.class);
        mClassRes.put(UserSubscribeItemHolder.class, new Integer(R.layout.item_user_record));
        mTypeClass.put(new Integer(18), UserSubscribeTitleViewHolder.class);
        mClassRes.put(UserSubscribeTitleViewHolder.class, new Integer(R.layout.item_user_subscribe_title));
        // Types 0 and -1 store the raw resource id 31 instead of an R constant, matching the
        // resourceId in both classes' @HolderDictionary annotations.
        mTypeClass.put(new Integer(0), EmptyDynamicHolder.class);
        mClassRes.put(EmptyDynamicHolder.class, new Integer(31));
        // TestHolder is the only entry under a negative type.
        mTypeClass.put(new Integer(-1), TestHolder.class);
        mClassRes.put(TestHolder.class, new Integer(31));
    }

    @Override
    public Class<? extends RowItemViewHolder> getHolderClassByType(int type) {
        // Returns null for any unregistered type: for example, 12 yields null and 8 yields
        // VideoRecommend3ItemHolder.
        return mTypeClass.get(type);
    }

    @Override
    public int getResourceIdByClass(Class<? extends RowItemViewHolder> holderClass) {
        // For a class absent from mClassRes, get returns null and intValue throws
        // NullPointerException. Every class in mTypeClass has an entry, so a class found by type
        // always resolves.
        return mClassRes.get(holderClass).intValue();
    }
}
