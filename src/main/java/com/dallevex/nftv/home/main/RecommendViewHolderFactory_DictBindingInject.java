/*
 * Answers every holder/item lookup with null, whatever classes are passed, so no strategy is found
 * through this dictionary.
 */
package com.dallevex.nftv.home.main;

import com.duowan.holder.IBindingDictionary;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

/**
 * Holder/item -> bind strategy, as @BindingDictionary annotations naming RecommendViewHolderFactory
 * give them. No strategy carries one, so every pair is bound by HolderUtil's type switch.
 */
public final class RecommendViewHolderFactory_DictBindingInject implements IBindingDictionary<BindStrategy> {

    @Override
    public Class<? extends BindStrategy> getBindingClass(Class<?> holderClazz, Class<?> viewClazz) {
        return null;
    }
}
