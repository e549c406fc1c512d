/*
 * Fills the static class maps of HolderDictionaryFactory, pairing each factory class with its
 * generated _DictHolderInject or _DictBindingInject class; these pairs are in the maps only after
 * registerAll has run.
 */
package app.core;

import com.duowan.holder.HolderDictionaryFactory;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory_DictBindingInject;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory_DictHolderInject;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory;
import com.dallevex.nftv.list.NFTVDynamicBindingFactory_DictBindingInject;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory_DictHolderInject;

public class HolderRegistry {
    public static void registerAll(){
        HolderDictionaryFactory.holderDictClasses.put(RecyclerViewHolderItemFactory.class, RecyclerViewHolderItemFactory_DictHolderInject.class);
        HolderDictionaryFactory.holderDictClasses.put(RecommendViewHolderFactory.class, RecommendViewHolderFactory_DictHolderInject.class);
        // RecommendViewHolderFactory goes into both maps, once for its holder dictionary and once
        // for its binding dictionary; calling registerAll again puts the same pairs again.
        HolderDictionaryFactory.bindingDictClasses.put(RecommendViewHolderFactory.class, RecommendViewHolderFactory_DictBindingInject.class);
        HolderDictionaryFactory.bindingDictClasses.put(NFTVDynamicBindingFactory.class, NFTVDynamicBindingFactory_DictBindingInject.class);
    }
}
