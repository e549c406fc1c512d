/*
 * Builds list view holders and bind strategies from two generated dictionaries keyed on this
 * class. createViewHolder maps a view type to a holder class, inflates that class's layout into
 * the parent without attaching it, and calls the class's View constructor reflectively.
 * getBindStrategy looks up a strategy class for a holder/item class pair and caches one instance
 * of it in a shared map.
 */
package com.dallevex.nftv.home.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;
import com.duowan.holder.IViewBindingFactory;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.BlankHolder;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;

import java.util.HashMap;
import java.util.Map;

import app.core.ActivityViewHolder;

/**
 * Creates the holders of the recommend and search lists by view type, from the holders that name
 * this factory in their @HolderDictionary, and finds a holder/item pair's bind strategy.
 */
public final class RecommendViewHolderFactory implements IHolderFactory<ActivityViewHolder>,
        IViewBindingFactory<BindStrategy> {

    /**
     * Supplies both lookups createViewHolder needs: view type to holder class, then holder class
     * to layout.
     */
    private static final IHolderDictionary<ActivityViewHolder> sDictionary = HolderDictionaryFactory.getHolderDict(RecommendViewHolderFactory.class);

    private static final IBindingDictionary<BindStrategy> sBindingDictionary = HolderDictionaryFactory.getBindingDict(RecommendViewHolderFactory.class);

    /**
     * Strategy class to its single instance; read and written only inside the synchronized
     * getBindStrategy.
     */
    private static final Map<Class<?>, BindStrategy> sStrategies = new HashMap<>();

    private RecommendViewHolderFactory() {
    }

    /** An unknown type, or a holder that cannot be made, gives a BlankHolder. */
    public static ActivityViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        Class<? extends ActivityViewHolder> clazz = sDictionary.getHolderClassByType(viewType);
        if (clazz != null) {
            try {
                View view = LayoutInflater.from(context).inflate(sDictionary.getResourceIdByClass(clazz), parent, false);
                // Every registered holder needs a public constructor taking the item View; a
                // missing one, or a failed inflate, drops to the BlankHolder below.
                return clazz.getConstructor(View.class).newInstance(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new BlankHolder(LayoutInflater.from(context).inflate(R.layout.item_blank_holder, parent, false));
    }

    /** The strategy registered for the pair, one instance per strategy class; null when none is. */
    public static synchronized BindStrategy getBindStrategy(Class<?> holderClass, Class<?> itemClass) {
        Class<? extends BindStrategy> clazz = sBindingDictionary.getBindingClass(holderClass, itemClass);
        if (clazz == null) {
            return null;
        }
        BindStrategy strategy = sStrategies.get(clazz);
        if (strategy == null) {
            try {
                // A failed creation is not cached, so this call returns null and the next call
                // tries again.
                strategy = clazz.newInstance();
                sStrategies.put(clazz, strategy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strategy;
    }
}
