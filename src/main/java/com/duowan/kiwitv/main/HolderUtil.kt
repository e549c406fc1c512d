/*
 * Builds and binds RecyclerView view holders for recommendation and search lists, selected by an
 * integer type code. getHolder inflates two search title layouts itself and hands every other code
 * to RecommendViewHolderFactory. bindViewHolder first asks that same factory for a strategy
 * matched on the holder and item classes. Only when none is found does it fall back to its own
 * switch on item.type. The fallback uses one strategy instance per kind, held in file-level
 * properties shared by every call, and casts the holder and item to the classes that kind expects.
 */
package com.duowan.kiwitv.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.duowan.kiwitv.main.recommend.holder.CommonViewHolder
import com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder
import com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder
import com.duowan.kiwitv.main.recommend.holder.NotLivingNoVideoHolder
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder
import com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeDeepNightHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeGuessLikeViewHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder
import com.duowan.kiwitv.main.recommend.holder.TextItemLineViewHolder
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder
import com.duowan.kiwitv.main.recommend.holder.Video4RowItemViewHolder
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.LivingInfoItem
import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem
import com.duowan.kiwitv.main.recommend.model.LoadStateItem
import com.duowan.kiwitv.main.recommend.model.NFTVCommonLineItem
import com.duowan.kiwitv.main.recommend.model.NFTVVideo4RowItem
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem
import com.duowan.kiwitv.main.recommend.model.NotLivingNoVideoItem
import com.duowan.kiwitv.main.recommend.model.RowHintItem
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem
import com.duowan.kiwitv.main.recommend.model.SubscribeDeepNightItem
import com.duowan.kiwitv.main.recommend.model.SubscribeGuessLikeItem
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem
import com.duowan.kiwitv.main.recommend.model.TextLineItem
import com.duowan.kiwitv.main.recommend.model.TitleItem
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy
import com.duowan.kiwitv.main.recommend.strategy.LivingInfoBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.LoadStateBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.NFTVCommonLineBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.NFTVVideo4RowBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.NotLivingNoVideoBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.RowHintItemStrategy
import com.duowan.kiwitv.main.recommend.strategy.SubscribeDeepNightBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SubscribeGuessLikeBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SubscribeLivingBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SubscribeNoLivingBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.SubscribeTitleBindStrategy
import com.duowan.kiwitv.main.recommend.strategy.TextItemLineStrategy
import com.duowan.kiwitv.main.recommend.strategy.TitleBindStrategy
import com.duowan.kiwitv.search.holder.SearchAnthorHolder
import com.duowan.kiwitv.search.holder.SearchBigAnthorHolder
import com.duowan.kiwitv.search.holder.SearchGameHolder
import com.duowan.kiwitv.search.holder.SearchLivingHolder
import com.duowan.kiwitv.search.holder.SearchMatchHolder
import com.duowan.kiwitv.search.holder.SearchResultHotMatchViewHolder
import com.duowan.kiwitv.search.holder.SearchVideoHolder
import com.duowan.kiwitv.search.holder.SerachHistoryResultTitleViewHolder
import com.duowan.kiwitv.search.holder.SerachResultHotViewHolder
import com.duowan.kiwitv.search.holder.SerachResultTitleViewHolder
import com.duowan.kiwitv.search.strategy.SearchAnthorChildStrategy
import com.duowan.kiwitv.search.strategy.SearchAnthorStrategy
import com.duowan.kiwitv.search.strategy.SearchBigAnthorStrategy
import com.duowan.kiwitv.search.strategy.SearchGameChildStrategy
import com.duowan.kiwitv.search.strategy.SearchGameStrategy
import com.duowan.kiwitv.search.strategy.SearchHistoryTitleBindStrategy
import com.duowan.kiwitv.search.strategy.SearchLivingChildStrategy
import com.duowan.kiwitv.search.strategy.SearchLivingStrategy
import com.duowan.kiwitv.search.strategy.SearchMatchStrategy
import com.duowan.kiwitv.search.strategy.SearchResultHotWordBindStrategy
import com.duowan.kiwitv.search.strategy.SearchTitleBindStrategy
import com.duowan.kiwitv.search.strategy.SearchVideoChildStrategy
import com.duowan.kiwitv.search.strategy.SearchVideoStrategy
import com.duowan.kiwitv.search.strategy.TitleSearchBindStrategy
import com.dallevex.nftv.R

/**
 * Codes 112 and 113 are inflated here and never reach the factory. For example, type 113 yields a
 * SerachHistoryResultTitleViewHolder, which the code 113 branch of bindViewHolder later casts to,
 * provided the item carries the same code.
 */
fun getHolder(context: Context, root: ViewGroup, type: Int): RecommendViewHolder {
    when (type) {
        // attachToRoot is false because RecyclerView adds each holder's view to the list itself.
        // root only supplies the layout params for the inflated view.
        112 -> return SerachResultTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.huya_search_result_title_layout, root, false))
        113 -> return SerachHistoryResultTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.huya_search_history_result_layout, root, false))
        else -> return RecommendViewHolderFactory.createViewHolder(context, root, type)
    }
}

/**
 * Fallback strategies are created once, when this file's class is loaded, and reused for every
 * item of every list. Whatever state a strategy keeps is therefore shared across all binds.
 */
private val mNFTVCommonLineBindStrategy = NFTVCommonLineBindStrategy()
private val mLivingSubscribeBindStrategy = SubscribeLivingBindStrategy()
private val mLoadStateBindStrategy = LoadStateBindStrategy()
private val mNoLivingSubscribeBindStrategy = SubscribeNoLivingBindStrategy()
private val mGuessLikeSubscribeBindStrategy = SubscribeGuessLikeBindStrategy()
private val mTitleBindStrategy = TitleBindStrategy()
private val mSubscribeTitleBindStrategy = SubscribeTitleBindStrategy()
private val mSubscribeDeepNightBindStrategy = SubscribeDeepNightBindStrategy()
private val mRowHintItemStrategy = RowHintItemStrategy()
private val mTextItemLineStrategy = TextItemLineStrategy()
private val mLivingInfoBindStrategy = LivingInfoBindStrategy()

/**
 * Serves code 170 only. It is the same kind of shared instance as the fields around it.
 */
private val mNFVideo4ItemRowBindStrategy = NFTVVideo4RowBindStrategy()


/**
 * Search-side strategies for the fallback switch. mSearchResultHotWordBindStrategy alone serves
 * four codes and two holder classes.
 */
private val mSearchResultTitleBindStrategy = SearchTitleBindStrategy()
/**
 * getSearchHistoryTitleBindStrategy also returns this instance, so callers outside this file work
 * on the very object that binds code 113.
 */
private val mSearchHistoryResultTitleBindStrategy = SearchHistoryTitleBindStrategy()
private val mSearchResultHotWordBindStrategy = SearchResultHotWordBindStrategy()
private val mSearchGameStrategy = SearchGameStrategy()
private val mSearchAnchorStrategy = SearchAnthorStrategy()
private val mSearchLivingStrategy = SearchLivingStrategy()
private val mSearchVideoStrategy = SearchVideoStrategy()
private val mSearchLivingChildStrategy = SearchLivingChildStrategy()
private val mSearchGameChildStrategy = SearchGameChildStrategy()
private val mSearchAnchorChildStrategy = SearchAnthorChildStrategy()
private val mSearchVideoChildStrategy = SearchVideoChildStrategy()
private val mSearchMatchStrategy = SearchMatchStrategy()
private val mSearchBigAnchorStrategy = SearchBigAnthorStrategy()

/**
 * Binds item into holder at position. recyclerView and position are passed through unchanged to
 * whichever strategy is chosen. A strategy registered in RecommendViewHolderFactory takes
 * precedence over the type switch below.
 */
fun bindViewHolder(recyclerView: RecyclerView, holder: RecommendViewHolder, position: Int, item: AbstractLineItem<Any>) {
    // The lookup takes the runtime classes of holder and item, not item.type, so the code plays no
    // part in this first step.
    var strategy: BindStrategy? = RecommendViewHolderFactory.getBindStrategy(holder.javaClass, item.javaClass)

    if (strategy != null) {
        strategy.bindViewHolder(recyclerView, holder, position, item)
        // The early return keeps the item from being bound a second time by the switch below.
        return
    }

    // There is no else branch: a code listed neither here nor in the factory leaves the holder
    // unbound and raises no error. Each branch casts with as, so a holder or item of the wrong
    // class throws ClassCastException at that branch.
    when (item.type) {
        102 -> mNoLivingSubscribeBindStrategy.bindViewHolder(recyclerView, holder as SubscribeNoLivingViewHolder, position, item as NoLivingSubscribeItem)
        103 -> mLivingSubscribeBindStrategy.bindViewHolder(recyclerView, holder as SubscribeLivingViewHolder, position, item as LivingSubscribeItem)
        104 -> mTitleBindStrategy.bindViewHolder(recyclerView, holder as TitleViewHolder, position, item as TitleItem)
        // Codes 132 and 133 share one strategy. TitleViewHolder also serves codes 104 and 126 with
        // other strategies, so the strategy is chosen by the item's code, not by the holder's
        // class.
        132, 133 -> mSubscribeTitleBindStrategy.bindViewHolder(recyclerView, holder as TitleViewHolder, position, item as SubscribeTitleItem)
        300 -> mSubscribeDeepNightBindStrategy.bindViewHolder(recyclerView, holder as SubscribeDeepNightHolder, position, item as SubscribeDeepNightItem)
        100 -> mLoadStateBindStrategy.bindViewHolder(recyclerView, holder as LoadStateViewHolder, position, item as LoadStateItem)
        106 -> mGuessLikeSubscribeBindStrategy.bindViewHolder(recyclerView, holder as SubscribeGuessLikeViewHolder, position, item as SubscribeGuessLikeItem)
        162 -> mTextItemLineStrategy.bindViewHolder(recyclerView, holder as TextItemLineViewHolder, position, item as TextLineItem)
        161 -> mNFTVCommonLineBindStrategy.bindViewHolder(recyclerView, holder as CommonViewHolder, position, item as NFTVCommonLineItem)
        140 -> mLivingInfoBindStrategy.bindViewHolder(recyclerView, holder as LivingInfoViewHolder, position, item as LivingInfoItem)
        142 -> mRowHintItemStrategy.bindViewHolder(recyclerView, holder as RowHintItemViewHolder, position, item as RowHintItem)
        170 -> mNFVideo4ItemRowBindStrategy.bindViewHolder(recyclerView, holder as Video4RowItemViewHolder, position, item as NFTVVideo4RowItem)


        // Codes 118 to 120 bind the outer search rows. Codes 123 to 125 bind the nested item
        // holder classes of those same rows, each with its own child strategy.
        118 -> mSearchAnchorStrategy.bindViewHolder(recyclerView, holder as SearchAnthorHolder, position, item as NewSearchAnthorItem)
        119 -> mSearchLivingStrategy.bindViewHolder(recyclerView, holder as SearchLivingHolder, position, item as NewSearchLivingItem)
        120 -> mSearchVideoStrategy.bindViewHolder(recyclerView, holder as SearchVideoHolder, position, item as NewSearchVideoItem)
        // The holder here is the nested SearchAnthorHolder.SearchAnthorItemHolder, not the outer
        // SearchAnthorHolder bound by code 118.
        123 -> mSearchAnchorChildStrategy.bindViewHolder(recyclerView, holder as SearchAnthorHolder.SearchAnthorItemHolder, position, item as NewSearchAnthorChildItem)
        124 -> mSearchLivingChildStrategy.bindViewHolder(recyclerView, holder as SearchLivingHolder.SearchLivingItemHolder, position, item as NewSearchLivingChildItem)
        125 -> mSearchVideoChildStrategy.bindViewHolder(recyclerView, holder as SearchVideoHolder.SearchVideoItemHolder, position, item as NewSearchVideoChildItem)

        // Games follow the same outer and child split: 117 binds SearchGameHolder and 122 binds
        // its nested SearchGameItemHolder.
        117 -> mSearchGameStrategy.bindViewHolder(recyclerView, holder as SearchGameHolder, position, item as NewSearchGameItem)
        122 -> mSearchGameChildStrategy.bindViewHolder(recyclerView, holder as SearchGameHolder.SearchGameItemHolder, position, item as NewSearchGameChildItem)
        130 -> mSearchBigAnchorStrategy.bindViewHolder(recyclerView, holder as SearchBigAnthorHolder, position, item as NewSearchBigAnthorItem)


        131 -> mSearchMatchStrategy.bindViewHolder(recyclerView, holder as SearchMatchHolder, position, item as NewSearchMatchItem)
        // Codes 112 and 113 pair with the holders getHolder inflates for the same codes, so these
        // casts hold when both sides use one code.
        112 -> mSearchResultTitleBindStrategy.bindViewHolder(recyclerView, holder as SerachResultTitleViewHolder, position, item as SearchResultTitleItem)
        113 -> mSearchHistoryResultTitleBindStrategy.bindViewHolder(recyclerView, holder as SerachHistoryResultTitleViewHolder, position, item as SearchHistoryTitleItem)
        // Three codes share the hot-word strategy and the SerachResultHotViewHolder class.
        115, 116, 121 -> mSearchResultHotWordBindStrategy.bindViewHolder(recyclerView, holder as SerachResultHotViewHolder, position, item as SearchResultHotWordItem)
        126 -> mTitleSearchBindStrategy.bindViewHolder(recyclerView, holder as TitleViewHolder, position, item as SearchTitleItem)
        500 -> mNotLivingNoVideoBindStrategy.bindViewHolder(recyclerView, holder as NotLivingNoVideoHolder, position, item as NotLivingNoVideoItem)
        // This code reuses the hot-word strategy instance through a two-argument overload with a
        // different holder class. recyclerView and position are not handed on here.
        1000 -> mSearchResultHotWordBindStrategy.bindViewHolder(holder as SearchResultHotMatchViewHolder, item as SearchResultHotWordItem)

    }
}

/**
 * Hands out the single shared instance rather than a new one, so any state set through it is seen
 * by the code 113 binding.
 */
fun getSearchHistoryTitleBindStrategy(): SearchHistoryTitleBindStrategy {
    return mSearchHistoryResultTitleBindStrategy
}

/**
 * These are declared after bindViewHolder but are still ready before it runs. Top-level properties
 * are initialised in the file class's static initialiser, which completes before any function of
 * the file is called.
 */
private val mTitleSearchBindStrategy = TitleSearchBindStrategy()
private val mNotLivingNoVideoBindStrategy = NotLivingNoVideoBindStrategy()
