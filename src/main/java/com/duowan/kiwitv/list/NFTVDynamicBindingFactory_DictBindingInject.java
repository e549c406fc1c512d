/*
 * Holds a fixed table from a data-class and holder-class pair to the binding class that fills that
 * holder; NFTVDynamicBindingFactory uses it for its lookups. The table is a static map filled once
 * when the class is initialised, keyed by the two classes' hash codes joined with a bar. Every
 * entry uses NFTVListItem as its data class, so any other data type, or a holder class not listed,
 * yields null.
 */
package com.duowan.kiwitv.list;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.holder.IBindingDictionary;
import com.duowan.kiwitv.list.binding.HeaderHintBinding;
import com.duowan.kiwitv.list.binding.LiveCardBinding;
import com.duowan.kiwitv.list.binding.LiveCardLargeNoPlayBinding;
import com.duowan.kiwitv.list.binding.LiveItemMoreBinding;
import com.duowan.kiwitv.list.binding.LivePicBinding;
import com.duowan.kiwitv.list.binding.PresenterCardBinding;
import com.duowan.kiwitv.list.binding.RecommendPlayBinding;
import com.duowan.kiwitv.list.binding.ServiceOffLineBinding;
import com.duowan.kiwitv.list.binding.TitleBinding;
import com.duowan.kiwitv.list.binding.Video3ItemBinding;
import com.duowan.kiwitv.list.binding.VideoButtonAllBinding;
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
import com.dallevex.nftv.ad.holder.AdRecommendLargeImageHolderBinding;
import com.dallevex.nftv.ad.holder.AdRecommendLargeVideoHolder;
import com.dallevex.nftv.ad.holder.AdRecommendLargeVideoHolderBinding;
import com.dallevex.nftv.ad.holder.AdRecommendSmallHolder;
import com.dallevex.nftv.ad.holder.AdRecommendSmallHolderBinding;
import com.dallevex.nftv.ad.holder.AdSingleLineHolder;
import com.dallevex.nftv.ad.holder.AdSingleLineHolderBinding;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * This Class is automatically generated, Do Not Modify it.
 */
public final class NFTVDynamicBindingFactory_DictBindingInject implements IBindingDictionary<BaseRecyclerViewHolderBinding> {

    /**
     * Static, so every instance of this dictionary reads the same table.
     */
    private static final Map<String, Class<? extends BaseRecyclerViewHolderBinding>> mBindingClass =
            new HashMap<String, Class<? extends BaseRecyclerViewHolderBinding>>();

    /**
     * Holds no per-instance state; all data lives in the static map.
     */
    public NFTVDynamicBindingFactory_DictBindingInject() {

    }

    static {
        mBindingClass.clear();
        // The key is the hash of NFTVListItem.class, a bar, then the hash of
        // LiveCardLargeNoPlayItemHolder.class. Both parts come from the same Class objects at run
        // time, so getBindingClass rebuilds an identical string for a matching pair.
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ LiveCardLargeNoPlayItemHolder.class.hashCode(), LiveCardLargeNoPlayBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ RecommendPlayerDynamicItemHolder.class.hashCode(), RecommendPlayBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ HeaderHintViewHolder.class.hashCode(), HeaderHintBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ LiveItemMoreHolder.class.hashCode(), LiveItemMoreBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ LivePicItemHolder.class.hashCode(), LivePicBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ ServiceOffLineViewHolder.class.hashCode(), ServiceOffLineBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ VideoButtonAllHolder.class.hashCode(), VideoButtonAllBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ PresenterCardViewHolder.class.hashCode(), PresenterCardBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ VideoRecommend3ItemHolder.class.hashCode(), Video3ItemBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ TitleViewHolder.class.hashCode(), TitleBinding.class);
        // The eleven entries up to here cover holders from the kiwitv list item package; the four
        // below cover the ad holders.
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ LiveCardDynamicItemHolder.class.hashCode(), LiveCardBinding.class);
        // Each ad holder is paired with the binding whose name is the holder's name plus Binding.
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ AdRecommendLargeImageHolder.class.hashCode(), AdRecommendLargeImageHolderBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ AdRecommendSmallHolder.class.hashCode(), AdRecommendSmallHolderBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ AdRecommendLargeVideoHolder.class.hashCode(), AdRecommendLargeVideoHolderBinding.class);
        mBindingClass.put(NFTVListItem.class.hashCode()+"|"+ AdSingleLineHolder.class.hashCode(), AdSingleLineHolderBinding.class);
    }

    @Override
    public Class<? extends BaseRecyclerViewHolderBinding> getBindingClass(Class dataClass, Class holderClass) {
        // Both arguments must be non-null because hashCode is called on them. The match is on
        // exact classes, so a subclass of a listed holder returns null.
        return mBindingClass.get(dataClass.hashCode()+"|"+ holderClass.hashCode());
    }
}
