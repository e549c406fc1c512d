/*
 * Registers, once when the class is initialized, a fixed lookup from integer view types to the
 * view-holder classes used by recommend and search lists, and from each holder class to the layout
 * resource it inflates. Callers resolve in two steps: getHolderClassByType turns a type into a
 * class, then getResourceIdByClass turns that class into a layout id. Both tables are static and
 * shared by every instance; the static block fills them and the two methods only read them.
 * Several types may share one class, but each class has exactly one layout.
 */
package com.duowan.kiwitv.main;

import com.duowan.holder.IHolderDictionary;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 类型 -> 类 字典<br/>
 */
public final class RecommendViewHolderFactory_DictHolderInject implements IHolderDictionary<RecommendViewHolder> {

    /**
     * Type-to-class table with boxed int keys; because Integer.equals compares values, an
     * autoboxed lookup key matches an entry stored with new Integer. Several keys can point to the
     * same class.
     */
    private final static  Map<Integer,Class<? extends RecommendViewHolder>> mTypeClass = new HashMap<Integer,Class<? extends RecommendViewHolder>>();
    /**
     * Class-to-layout table with one entry per registered class, so a class reached through
     * several types still has a single layout.
     */
    private final static  Map<Class<? extends RecommendViewHolder>,Integer> mClassRes = new HashMap<Class<? extends RecommendViewHolder>, Integer>();

    /**
     * Returns null when the type is not registered, for example 101 here, because HashMap.get
     * finds no entry; callers must handle that before asking for a layout.
     */
    @Override
    public Class<? extends RecommendViewHolder> getHolderClassByType(int type){
        return mTypeClass.get(type);
    }

    /**
     * The stored Integer is unboxed to int on return, so a class that was never registered gets
     * null from the map and throws NullPointerException rather than returning a default id. For
     * example, SerachResultHotViewHolder.class returns search_hot_word_layout.
     */
    @Override
    public int getResourceIdByClass(Class<? extends RecommendViewHolder> clazz){
        return mClassRes.get(clazz);
    }

    static {
        // The static block runs once, when the class is first loaded and before any lookup can
        // happen, so both tables are complete by the time either method is called.
        mTypeClass.clear();
        mClassRes.clear();



        // Entries come in pairs: each class put into mTypeClass also gets a layout in mClassRes.
        // As a result, any type that getHolderClassByType resolves also resolves to a layout in
        // getResourceIdByClass.
        mTypeClass.put(new Integer(102), com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder.class, new Integer(com.dallevex.nftv.R.layout.subscribe_no_living_layout));
        mTypeClass.put(new Integer(103), com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder.class, new Integer(com.dallevex.nftv.R.layout.subscribe_living_layout));
        mTypeClass.put(new Integer(100), com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_loading_layout));
        mTypeClass.put(new Integer(300), com.duowan.kiwitv.main.recommend.holder.SubscribeDeepNightHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SubscribeDeepNightHolder.class, new Integer(com.dallevex.nftv.R.layout.item_tab_header_hint));
        mTypeClass.put(new Integer(142), com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder.class, new Integer(com.dallevex.nftv.R.layout.layout_row_hint));
        // Four types (104, 126, 132, 133) share TitleViewHolder, and the single layout
        // registration after them serves all four. Tracing 132 gives TitleViewHolder and then
        // huya_title_layout.
        mTypeClass.put(new Integer(104), com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mTypeClass.put(new Integer(126), com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mTypeClass.put(new Integer(132), com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mTypeClass.put(new Integer(133), com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.TitleViewHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_title_layout));
        mTypeClass.put(new Integer(106), com.duowan.kiwitv.main.recommend.holder.SubscribeGuessLikeViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.SubscribeGuessLikeViewHolder.class, new Integer(com.dallevex.nftv.R.layout.subscribe_guess_like_layout));
        mTypeClass.put(new Integer(162), com.duowan.kiwitv.main.recommend.holder.TextItemLineViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.TextItemLineViewHolder.class, new Integer(com.dallevex.nftv.R.layout.layout_item_line_container));
        // Nested item holders such as SearchLivingHolder.SearchLivingItemHolder are classes
        // distinct from their outer holder, with their own type and layout. Type 124 gives
        // huya_search_living_item, while 119, the outer SearchLivingHolder, gives
        // search_item_living.
        mTypeClass.put(new Integer(124), com.duowan.kiwitv.search.holder.SearchLivingHolder.SearchLivingItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchLivingHolder.SearchLivingItemHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_search_living_item));
        mTypeClass.put(new Integer(112), com.duowan.kiwitv.search.holder.SerachResultTitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SerachResultTitleViewHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_search_result_title_layout));
        // Types 115, 116 and 121 all resolve to SerachResultHotViewHolder, so all three inflate
        // search_hot_word_layout.
        mTypeClass.put(new Integer(115), com.duowan.kiwitv.search.holder.SerachResultHotViewHolder.class);
        mTypeClass.put(new Integer(116), com.duowan.kiwitv.search.holder.SerachResultHotViewHolder.class);
        mTypeClass.put(new Integer(121), com.duowan.kiwitv.search.holder.SerachResultHotViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SerachResultHotViewHolder.class, new Integer(com.dallevex.nftv.R.layout.search_hot_word_layout));
        mTypeClass.put(new Integer(117), com.duowan.kiwitv.search.holder.SearchGameHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchGameHolder.class, new Integer(com.dallevex.nftv.R.layout.search_item_game));
        mTypeClass.put(new Integer(119), com.duowan.kiwitv.search.holder.SearchLivingHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchLivingHolder.class, new Integer(com.dallevex.nftv.R.layout.search_item_living));
        // Type keys need not be contiguous or small; 1000 sits alongside the 1xx values because
        // lookup is by hash, not by array index.
        mTypeClass.put(new Integer(1000), com.duowan.kiwitv.search.holder.SearchResultHotMatchViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchResultHotMatchViewHolder.class, new Integer(com.dallevex.nftv.R.layout.search_hot_word_match_layout));
        mTypeClass.put(new Integer(118), com.duowan.kiwitv.search.holder.SearchAnthorHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchAnthorHolder.class, new Integer(com.dallevex.nftv.R.layout.search_item_athor));
        mTypeClass.put(new Integer(125), com.duowan.kiwitv.search.holder.SearchVideoHolder.SearchVideoItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchVideoHolder.SearchVideoItemHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_search_video_item));
        mTypeClass.put(new Integer(113), com.duowan.kiwitv.search.holder.SerachHistoryResultTitleViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SerachHistoryResultTitleViewHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_search_history_result_layout));
        mTypeClass.put(new Integer(131), com.duowan.kiwitv.search.holder.SearchMatchHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchMatchHolder.class, new Integer(com.dallevex.nftv.R.layout.search_item_match));
        mTypeClass.put(new Integer(122), com.duowan.kiwitv.search.holder.SearchGameHolder.SearchGameItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchGameHolder.SearchGameItemHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_search_game_item));
        mTypeClass.put(new Integer(120), com.duowan.kiwitv.search.holder.SearchVideoHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchVideoHolder.class, new Integer(com.dallevex.nftv.R.layout.search_item_video));
        mTypeClass.put(new Integer(123), com.duowan.kiwitv.search.holder.SearchAnthorHolder.SearchAnthorItemHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchAnthorHolder.SearchAnthorItemHolder.class, new Integer(com.dallevex.nftv.R.layout.huya_search_anthor_item));
        mTypeClass.put(new Integer(130), com.duowan.kiwitv.search.holder.SearchBigAnthorHolder.class);
        mClassRes.put(com.duowan.kiwitv.search.holder.SearchBigAnthorHolder.class, new Integer(com.dallevex.nftv.R.layout.search_item_big_anthor));
        mTypeClass.put(new Integer(500), com.duowan.kiwitv.main.recommend.holder.NotLivingNoVideoHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.NotLivingNoVideoHolder.class, new Integer(com.dallevex.nftv.R.layout.item_not_living_no_video_hint));
        mTypeClass.put(new Integer(110), com.duowan.kiwitv.main.recommend.holder.BlankHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.BlankHolder.class, new Integer(com.dallevex.nftv.R.layout.blank_view_item));
        mTypeClass.put(new Integer(170), com.duowan.kiwitv.main.recommend.holder.Video4RowItemViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.Video4RowItemViewHolder.class, new Integer(com.dallevex.nftv.R.layout.video_4item_row));
        mTypeClass.put(new Integer(140), com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder.class, new Integer(com.dallevex.nftv.R.layout.living_room_living_info_item));
        // Types 107 and 161 share CommonViewHolder. HashMap.put overwrites, so registering an
        // existing type key again silently replaces its class, and registering a class again
        // replaces its layout.
        mTypeClass.put(new Integer(107), com.duowan.kiwitv.main.recommend.holder.CommonViewHolder.class);
        mTypeClass.put(new Integer(161), com.duowan.kiwitv.main.recommend.holder.CommonViewHolder.class);
        mClassRes.put(com.duowan.kiwitv.main.recommend.holder.CommonViewHolder.class, new Integer(com.dallevex.nftv.R.layout.common_list_view_item));

    }

}
