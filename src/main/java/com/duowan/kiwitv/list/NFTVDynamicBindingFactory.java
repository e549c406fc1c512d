/*
 * Finds the binding class for a holder class and data class through the generated dictionary, then
 * keeps one shared binding instance per binding class, created by reflection on first use.
 * getViewBinding returns null when no binding is registered or creation fails.
 */
package com.duowan.kiwitv.list;

import com.duowan.annotation.Factory;
import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IViewBindingFactory;
import com.dallevex.ui.tv.list.BaseRecyclerViewDynamicViewHolder;
import com.dallevex.ui.tv.list.BaseRecyclerViewHolderBinding;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

/**
 * NFTVDynamicListBinding factory for BaseRecyclerViewDynamicViewHolder
 */
@Factory
public class NFTVDynamicBindingFactory implements IViewBindingFactory<BaseRecyclerViewHolderBinding> {

    /**
     * Generated lookup table for this factory, mapping a data class and holder class pair to a
     * binding class.
     */
    private static final IBindingDictionary<BaseRecyclerViewHolderBinding> sBindingDictionary = HolderDictionaryFactory.getBindingDict(NFTVDynamicBindingFactory.class);

    // binding instances cached by binding class
    private static Map<Object, BaseRecyclerViewHolderBinding<?, ?>> sBindStrategyMap = new HashMap<Object, BaseRecyclerViewHolderBinding<?, ?>>();

    public static <H extends BaseRecyclerViewDynamicViewHolder, M> BaseRecyclerViewHolderBinding<H, M> getViewBinding(Class<H> holderClass, M data) {
        BaseRecyclerViewHolderBinding<H, M> holderBinding = null;
        // The key uses the exact runtime class of data, so data must be non-null, and a subclass
        // of a registered data class finds nothing.
        Class<? extends BaseRecyclerViewHolderBinding<H, M>> strategyClass = getViewBindingClass(holderClass, (Class<M>) data.getClass());
        if (strategyClass == null) {
            return null;
        }

        try {
            // The cache map is static, so one binding instance per class is shared by every holder
            // of that type.
            holderBinding = (BaseRecyclerViewHolderBinding<H, M>) MapEx.get(sBindStrategyMap, strategyClass, null);
            if (holderBinding == null) {

                // Needs an accessible no-argument constructor; otherwise the exceptions below are
                // printed and null is returned.
                holderBinding = (BaseRecyclerViewHolderBinding<H, M>) strategyClass.newInstance();
                MapEx.put(sBindStrategyMap, strategyClass, holderBinding);
            }

            // A cached value that is not of the requested class is dropped, so the next call
            // creates a fresh one.
            if (holderBinding != null && strategyClass.isInstance(holderBinding)) {
                return holderBinding;
            } else {
                MapEx.remove(sBindStrategyMap, strategyClass);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T extends BaseRecyclerViewDynamicViewHolder, M> Class<? extends BaseRecyclerViewHolderBinding<T, M>> getViewBindingClass(Class<T> holderClass,
                                                                                                                                           Class<M> dataClass) {

        // Arguments are passed data class first, then holder class, matching the dictionary's key
        // order.
        Class<? extends BaseRecyclerViewHolderBinding> tagInfoClass = sBindingDictionary.getBindingClass(dataClass, holderClass);
        if (tagInfoClass != null) {
            return (Class<? extends BaseRecyclerViewHolderBinding<T, M>>) tagInfoClass;
        }

        return null;
    }
}
