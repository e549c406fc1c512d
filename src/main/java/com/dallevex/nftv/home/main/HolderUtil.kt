/*
 * Binds search and recommend list items to their view holders. bindViewHolder first asks
 * RecommendViewHolderFactory for a strategy matching the holder's and the item's runtime classes.
 * If there is none, it chooses one of the file-level strategy instances by the item's type code
 * and casts the holder and item to the classes that code pairs. getHolder leaves holder creation
 * entirely to the factory. The strategy instances are created once, when the file is loaded, and
 * are shared by every call.
 */
package com.dallevex.nftv.home.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import app.core.ActivityViewHolder
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy
import com.dallevex.nftv.search.holder.SearchContentResultComprehensiveMoreButtonHolder
import com.dallevex.nftv.search.holder.SearchContentResultItemHolder
import com.dallevex.nftv.search.holder.SearchContentResultRowHolder
import com.dallevex.nftv.search.holder.SearchHistoryResultTitleViewHolder
import com.dallevex.nftv.search.holder.SearchResultHotMatchViewHolder
import com.dallevex.nftv.search.holder.SearchResultHotViewHolder
import com.dallevex.nftv.search.holder.SearchResultTitleViewHolder
import com.dallevex.nftv.search.model.SearchContentResultComprehensiveMoreButtonItem
import com.dallevex.nftv.search.model.SearchContentResultItem
import com.dallevex.nftv.search.model.SearchContentResultRowItem
import com.dallevex.nftv.search.model.SearchHistoryTitleItem
import com.dallevex.nftv.search.model.SearchResultHotWordItem
import com.dallevex.nftv.search.model.SearchResultTitleItem
import com.dallevex.nftv.search.strategy.SearchContentResultComprehensiveMoreButtonBindStrategy
import com.dallevex.nftv.search.strategy.SearchContentResultItemStrategy
import com.dallevex.nftv.search.strategy.SearchContentResultRowStrategy
import com.dallevex.nftv.search.strategy.SearchHistoryTitleBindStrategy
import com.dallevex.nftv.search.strategy.SearchResultHotWordBindStrategy
import com.dallevex.nftv.search.strategy.SearchTitleBindStrategy

private val mSearchResultTitleBindStrategy = SearchTitleBindStrategy()

private val mSearchHistoryResultTitleBindStrategy = SearchHistoryTitleBindStrategy()

private val mSearchResultHotWordBindStrategy = SearchResultHotWordBindStrategy()

private val searchContentResultRowStrategy = SearchContentResultRowStrategy()

private val searchContentResultItemStrategy = SearchContentResultItemStrategy()

private val searchContentResultComprehensiveMoreButtonBindStrategy = SearchContentResultComprehensiveMoreButtonBindStrategy()

/**
 * The history title strategy is the only one of these instances that code outside this file can
 * reach.
 */
fun getSearchHistoryTitleBindStrategy() = mSearchHistoryResultTitleBindStrategy

fun bindViewHolder(recyclerView: RecyclerView, holder: ActivityViewHolder, position: Int, item: AbstractLineItem<Any>) {
    // The lookup is keyed on the runtime classes, so a subclass of a registered holder or item may
    // miss and fall through to the type codes below.
    val bindStrategy: BindStrategy<ActivityViewHolder, Any>? = RecommendViewHolderFactory.getBindStrategy(holder.javaClass, item.javaClass)
    bindStrategy?.let {
        it.bindViewHolder(recyclerView, holder, position, item)
    } ?: run {
        // A type code not listed here binds nothing. A listed code with a holder or item of a
        // different class throws ClassCastException at the cast.
        when (item.type) {
            112 -> {
                mSearchResultTitleBindStrategy.bindViewHolder(recyclerView, holder as SearchResultTitleViewHolder, position, item as SearchResultTitleItem)
            }
            113 -> {
                mSearchHistoryResultTitleBindStrategy.bindViewHolder(recyclerView, holder as SearchHistoryResultTitleViewHolder, position, item as SearchHistoryTitleItem)
            }
            121 -> {
                mSearchResultHotWordBindStrategy.bindViewHolder(recyclerView, holder as SearchResultHotViewHolder, position, item as SearchResultHotWordItem)
            }
            // Code 1000 reuses the hot word strategy and item type, but with the match holder and
            // the two-argument overload, which gets neither recyclerView nor position.
            1000 -> {
                mSearchResultHotWordBindStrategy.bindViewHolder(holder as SearchResultHotMatchViewHolder, item as SearchResultHotWordItem)
            }
            150 -> {
                searchContentResultRowStrategy.bindViewHolder(recyclerView, holder as SearchContentResultRowHolder, position, item as SearchContentResultRowItem)
            }
            151 -> {
                searchContentResultItemStrategy.bindViewHolder(recyclerView, holder as SearchContentResultItemHolder, position, item as SearchContentResultItem)
            }
            134 -> {
                searchContentResultComprehensiveMoreButtonBindStrategy.bindViewHolder(recyclerView, holder as SearchContentResultComprehensiveMoreButtonHolder, position, item as SearchContentResultComprehensiveMoreButtonItem)
            }
        }
    }
}

/**
 * Unlike binding, creation has no fallback here; which holder a type code yields depends only on
 * the factory.
 */
fun getHolder(context: Context, root: ViewGroup, type: Int): ActivityViewHolder {
    return RecommendViewHolderFactory.createViewHolder(context, root, type)
}
