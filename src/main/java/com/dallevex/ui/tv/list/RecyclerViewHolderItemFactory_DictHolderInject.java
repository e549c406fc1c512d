/*
 * Two static maps filled once when the class initializes: view type to holder class, and holder
 * class to the resource id inflated for it. Callers use getHolderClassByType first and then
 * getResourceIdByClass with the class it returned; every class put into the first map is also put
 * into the second, so that second lookup finds an entry. The type and id for EmptyDynamicHolder
 * (0) and TestHolder (-1) are the ones given in their @HolderDictionary annotations.
 */
package com.dallevex.ui.tv.list;

import com.duowan.holder.IHolderDictionary;
import com.duowan.kiwitv.list.item.HeaderHintViewHolder;
import com.duowan.kiwitv.list.item.LiveCardDynamicItemHolder;
import com.duowan.kiwitv.list.item.LiveCardLargeNoPlayItemHolder;
import com.duowan.kiwitv.list.item.LiveItemMoreHolder;
import com.duowan.kiwitv.list.item.LivePicItemHolder;
import com.duowan.kiwitv.list.item.PresenterCardViewHolder;
import com.duowan.kiwitv.list.item.RecommendPlayerDynamicItemHolder;
import com.duowan.kiwitv.list.item.ServiceOffLineViewHolder;
import com.duowan.kiwitv.list.item.TitleViewHolder;
import com.duowan.kiwitv.list.item.VideoButtonAllHolder;
import com.duowan.kiwitv.list.item.VideoRecommend3ItemHolder;
import com.dallevex.nftv.ad.holder.AdRecommendLargeImageHolder;
import com.dallevex.nftv.ad.holder.AdRecommendLargeVideoHolder;
import com.dallevex.nftv.ad.holder.AdRecommendSmallHolder;
import com.dallevex.nftv.ad.holder.AdSingleLineHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Holder dictionary,You should not modify its content manually.
 *
 */
public final class RecyclerViewHolderItemFactory_DictHolderInject implements IHolderDictionary<BaseRecyclerViewDynamicViewHolder> {

    /**
     * Registered types are -1, 0 to 11, 13 and 41 to 43, so a lookup for 12 or 14 to 40 returns
     * null.
     */
    private static final Map<Integer, Class<? extends BaseRecyclerViewDynamicViewHolder>> mTypeClass = new HashMap<>();

    /**
     * Holds the id each holder class is inflated from, looked up by the Class object.
     */
    private static final Map<Class<? extends BaseRecyclerViewDynamicViewHolder>, Integer> mClassRes = new HashMap<>();

    static {
        mTypeClass.clear();
        mClassRes.clear();
        // Keys are boxed Integers; HashMap compares keys with equals, so a later lookup with an
        // autoboxed int finds them.
        mTypeClass.put(new Integer(4),PresenterCardViewHolder.class);
        mClassRes.put(PresenterCardViewHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_presenter_item));
        mTypeClass.put(new Integer(13),HeaderHintViewHolder.class);
        mClassRes.put(HeaderHintViewHolder.class,new Integer(com.dallevex.nftv.R.layout.item_tab_header_hint));
        mTypeClass.put(new Integer(2),RecommendPlayerDynamicItemHolder.class);
        mClassRes.put(RecommendPlayerDynamicItemHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_recommend_play));
        mTypeClass.put(new Integer(8),VideoRecommend3ItemHolder.class);
        mClassRes.put(VideoRecommend3ItemHolder.class,new Integer(com.dallevex.nftv.R.layout.item_video_recommend_3item));
        mTypeClass.put(new Integer(3),LivePicItemHolder.class);
        mClassRes.put(LivePicItemHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_nftv_live_pic));
        mTypeClass.put(new Integer(5),TitleViewHolder.class);
        mClassRes.put(TitleViewHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_title));
        mTypeClass.put(new Integer(7),ServiceOffLineViewHolder.class);
        mClassRes.put(ServiceOffLineViewHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_state_off_line));
        mTypeClass.put(new Integer(1),LiveCardDynamicItemHolder.class);
        mClassRes.put(LiveCardDynamicItemHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_nftv_live_card));
        mTypeClass.put(new Integer(6),LiveItemMoreHolder.class);
        mClassRes.put(LiveItemMoreHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_nftv_more));
        mTypeClass.put(new Integer(10),LiveCardLargeNoPlayItemHolder.class);
        mClassRes.put(LiveCardLargeNoPlayItemHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_live_card_large));
        mTypeClass.put(new Integer(9),VideoButtonAllHolder.class);
        mClassRes.put(VideoButtonAllHolder.class,new Integer(com.dallevex.nftv.R.layout.layout_item_nftv_btn_all));
        // The four ad holders use types 11 and 41 to 43, each paired with an item_card_ad layout.
        mTypeClass.put(new Integer(11),AdSingleLineHolder.class);
        mClassRes.put(AdSingleLineHolder.class,new Integer(com.dallevex.nftv.R.layout.item_card_ad_one_line));
        mTypeClass.put(new Integer(43),AdRecommendLargeVideoHolder.class);
        mClassRes.put(AdRecommendLargeVideoHolder.class,new Integer(com.dallevex.nftv.R.layout.item_card_ad_recommend_larage_video));
        mTypeClass.put(new Integer(42),AdRecommendLargeImageHolder.class);
        mClassRes.put(AdRecommendLargeImageHolder.class,new Integer(com.dallevex.nftv.R.layout.item_card_ad_recommend_larage_image));
        mTypeClass.put(new Integer(41),AdRecommendSmallHolder.class);
        mClassRes.put(AdRecommendSmallHolder.class,new Integer(com.dallevex.nftv.R.layout.item_card_ad_recommend_small));
        // Entries for holders in this package take their ids from this package's R; every other
        // entry uses com.dallevex.nftv.R.
        mTypeClass.put(new Integer(0),EmptyDynamicHolder.class);
        mClassRes.put(EmptyDynamicHolder.class,new Integer(R.style.Base_TextAppearance_AppCompat_Large_Inverse));
        mTypeClass.put(new Integer(-1),TestHolder.class);
        mClassRes.put(TestHolder.class,new Integer(R.style.Base_TextAppearance_AppCompat_Large_Inverse));
    }

    @Override
    public Class<? extends BaseRecyclerViewDynamicViewHolder> getHolderClassByType(int type) {
        // Autoboxes type for the lookup; an unregistered type yields null, which the factory
        // treats as unknown.
        return mTypeClass.get(type);
    }

    @Override
    public int getResourceIdByClass(Class<? extends BaseRecyclerViewDynamicViewHolder> holder) {
        // Unboxes the stored Integer; a class with no entry makes get return null and the unboxing
        // throw NullPointerException, so pass only classes that getHolderClassByType returned.
        return mClassRes.get(holder);
    }

}
