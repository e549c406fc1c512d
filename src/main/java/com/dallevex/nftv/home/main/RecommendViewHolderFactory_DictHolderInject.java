/*
 * Holds the view-type table for the recommend and search lists in two static maps filled once when
 * the class loads: view type to holder class, and holder class to layout resource.
 * RecommendViewHolderFactory first asks for the class of a type, then for that class's layout to
 * inflate. Each holder class appears exactly once, so the two maps stay one-to-one.
 */
package com.dallevex.nftv.home.main;

import com.duowan.holder.IHolderDictionary;
import com.dallevex.nftv.home.main.recommend.holder.BlankHolder;
import com.dallevex.nftv.search.holder.SearchContentResultComprehensiveMoreButtonHolder;
import com.dallevex.nftv.search.holder.SearchContentResultItemHolder;
import com.dallevex.nftv.search.holder.SearchContentResultRowHolder;
import com.dallevex.nftv.search.holder.SearchHistoryResultTitleViewHolder;
import com.dallevex.nftv.search.holder.SearchResultHotMatchViewHolder;
import com.dallevex.nftv.search.holder.SearchResultHotViewHolder;
import com.dallevex.nftv.search.holder.SearchResultTitleViewHolder;

import java.util.HashMap;
import java.util.Map;

import app.core.ActivityViewHolder;

/**
 * Type -> holder class and holder class -> layout, as the @HolderDictionary annotations naming
 * RecommendViewHolderFactory give them (types 112 and 113 also stand on the older Serach* holders,
 * which nothing builds; the holders bound in HolderUtil are the ones listed).
 */
public final class RecommendViewHolderFactory_DictHolderInject implements IHolderDictionary<ActivityViewHolder> {

    /**
     * A type that is not a key gives null, which the factory answers with a BlankHolder.
     */
    private final static Map<Integer, Class<? extends ActivityViewHolder>> mTypeClass = new HashMap<>();
    /**
     * Keyed by every class that mTypeClass holds, so a class got from getHolderClassByType always
     * finds its layout here.
     */
    private final static Map<Class<? extends ActivityViewHolder>, Integer> mClassRes = new HashMap<>();

    @Override
    public Class<? extends ActivityViewHolder> getHolderClassByType(int type) {
        return mTypeClass.get(type);
    }

    @Override
    public int getResourceIdByClass(Class<? extends ActivityViewHolder> clazz) {
        // Unboxes the stored Integer, so call it only with a class taken from
        // getHolderClassByType.
        return mClassRes.get(clazz);
    }

    static {
        // Type 110 maps to the same BlankHolder and layout the factory uses as its fallback, so
        // asking for 110 and asking for an unknown type give the same kind of holder.
        mTypeClass.put(110, BlankHolder.class);
        mClassRes.put(BlankHolder.class, com.dallevex.nftv.R.layout.item_blank_holder);
        mTypeClass.put(112, SearchResultTitleViewHolder.class);
        mClassRes.put(SearchResultTitleViewHolder.class, com.dallevex.nftv.R.layout.holder_search_complete_title);
        mTypeClass.put(113, SearchHistoryResultTitleViewHolder.class);
        mClassRes.put(SearchHistoryResultTitleViewHolder.class, com.dallevex.nftv.R.layout.holder_searche_result_title);
        mTypeClass.put(121, SearchResultHotViewHolder.class);
        mClassRes.put(SearchResultHotViewHolder.class, com.dallevex.nftv.R.layout.holder_search_result_hot);
        mTypeClass.put(1000, SearchResultHotMatchViewHolder.class);
        mClassRes.put(SearchResultHotMatchViewHolder.class, com.dallevex.nftv.R.layout.holder_search_result_hot_macth);
        mTypeClass.put(150, SearchContentResultRowHolder.class);
        mClassRes.put(SearchContentResultRowHolder.class, com.dallevex.nftv.R.layout.holder_search_content_result_row);
        mTypeClass.put(151, SearchContentResultItemHolder.class);
        mClassRes.put(SearchContentResultItemHolder.class, com.dallevex.nftv.R.layout.holder_search_content_result_item);
        mTypeClass.put(134, SearchContentResultComprehensiveMoreButtonHolder.class);
        mClassRes.put(SearchContentResultComprehensiveMoreButtonHolder.class, com.dallevex.nftv.R.layout.holder_search_comprehensive_more_button);
    }
}
