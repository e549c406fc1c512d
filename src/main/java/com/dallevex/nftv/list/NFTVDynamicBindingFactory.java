/*
 * Finds the binding for a holder class and a model. The dictionary maps the pair to a binding
 * class, and one instance per binding class is created by reflection and cached in a static map
 * for reuse. Any lookup or creation failure returns null.
 */
package com.dallevex.nftv.list;

import com.duowan.annotation.Factory;
import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IViewBindingFactory;
import com.dallevex.nftv.ui.tv.list.BaseRecyclerViewHolderBinding;

import java.util.HashMap;
import java.util.Map;

import app.core.RowItemViewHolder;
import app.core.SafeMaps;

/**
 * 动态注解方式添加ListItem里面的 Holder－View 的绑定关系
 */
@Factory
public class NFTVDynamicBindingFactory implements IViewBindingFactory<BaseRecyclerViewHolderBinding> {

    public static final IBindingDictionary<BaseRecyclerViewHolderBinding> sBindingDictionary = HolderDictionaryFactory.getBindingDict(NFTVDynamicBindingFactory.class);

    /**
     * 缓存已创建的 Binding 实例
     */
    public static Map<Object, BaseRecyclerViewHolderBinding<?, ?>> sBindStrategyMap = new HashMap<>();

    public static <H extends RowItemViewHolder, M> BaseRecyclerViewHolderBinding<H, M> getViewBinding(Class<H> holderClazz, M model) {
        // Uses the model's exact runtime class, so a subclass of a registered model finds no
        // entry; a null model throws here.
        Class<? extends BaseRecyclerViewHolderBinding<H, M>> bindingClazz = getViewBindingClass(holderClazz, (Class) model.getClass());
        if (bindingClazz == null) {
            return null;
        }
        try {
            BaseRecyclerViewHolderBinding strategy = SafeMaps.get(sBindStrategyMap, bindingClazz, null);
            // The first use creates the binding through its no-arg constructor. After that, every
            // holder of this pair shares the instance and any fields it keeps.
            if (strategy == null) {
                //创建 Binding 实例
                strategy = bindingClazz.newInstance();
                SafeMaps.put(sBindStrategyMap, bindingClazz, strategy);
            }
            // Drops a cached entry that is not of the expected class and returns null for this
            // call.
            if (!bindingClazz.isInstance(strategy)){
                SafeMaps.remove(sBindStrategyMap, bindingClazz);
                return null;
            }
            return strategy;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T extends RowItemViewHolder, M> Class<? extends BaseRecyclerViewHolderBinding<T, M>> getViewBindingClass(Class<T> holderClazz, Class<M> modelClazz) {
        // Arguments go model first, then holder, matching how the dictionary builds its keys.
        Class<? extends BaseRecyclerViewHolderBinding> bindStrategy = sBindingDictionary.getBindingClass(modelClazz, holderClazz);

        if (bindStrategy == null) {
            return null;
        }

        return (Class<? extends BaseRecyclerViewHolderBinding<T, M>>) bindStrategy;
    }
}
