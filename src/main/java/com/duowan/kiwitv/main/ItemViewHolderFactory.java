/*
 * Builds RecyclerView row holders and view bindings from lookup tables instead of hard-coded
 * switches. createViewHolder turns an int view type into a holder class through sDictionary, finds
 * that class's layout, inflates it and calls the class's View constructor by reflection, falling
 * back to BlankHolder. getViewBinding goes through getViewBindingClass to find the binding class
 * for a holder class and model class, then keeps one shared instance per binding class in
 * sBindStrategyMap. All members are static and the constructor is private, so the class is never
 * instantiated.
 */
package com.duowan.kiwitv.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.Factory;
import com.duowan.annotation.HolderDictionary;
import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;
import com.duowan.holder.IViewBindingFactory;
import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;
import com.duowan.kiwitv.main.list.IViewBinding;
import com.duowan.kiwitv.main.recommend.holder.AbsRowItemViewHolder;
import com.dallevex.nftv.R;
import com.raldavex.collections.MapEx;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@Factory
public final class ItemViewHolderFactory implements IHolderFactory<AbsRowItemViewHolder>,
        IViewBindingFactory<IViewBinding> {

    private static final IHolderDictionary<AbsRowItemViewHolder> sDictionary = HolderDictionaryFactory.getHolderDict(ItemViewHolderFactory.class);

    private static final IBindingDictionary<IViewBinding> sBindingDictionary = HolderDictionaryFactory.getBindingDict(ItemViewHolderFactory.class);

    /**
     * Cache of binding instances keyed by binding class, so each binding class is instantiated at
     * most once while its cached object stays valid; shared by all callers.
     */
    private static Map<Object, IViewBinding<?, ?>> sBindStrategyMap = new HashMap<>();

    private ItemViewHolderFactory() {

    }

    /**
     * @param context    context
     * @param parent     parent view
     * @param viewType   视图类型，用于查找对应的ViewHolder类
     * @return BaseRowItemHolder，找不到时返回BlankHolder
     */
    public static AbsRowItemViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Stays null on every failure path: no class for the type, a layout id of 0, or any
        // reflection error. The null check below then swaps in a BlankHolder, so callers never
        // receive null.
        AbsRowItemViewHolder holder = null;
        Class<? extends AbsRowItemViewHolder> clazz = sDictionary.getHolderClassByType(viewType);

        if(clazz != null) {
            int layoutId = sDictionary.getResourceIdByClass(clazz);

            if(layoutId != 0) {
                try {
                    // Only public constructors taking exactly one View are found; a holder class
                    // without one throws NoSuchMethodException and ends up as a BlankHolder.
                    Constructor constructor = clazz.getConstructor(View.class);
                    // attachToRoot is false because the RecyclerView attaches the holder's view
                    // itself; parent is passed only so the layout params are resolved.
                    View view = LayoutInflater.from(context).inflate(layoutId, parent,
                            false);
                    holder = (AbsRowItemViewHolder) constructor.newInstance(view);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        if(holder == null) {
            holder = new BlankHolder(LayoutInflater.from(context).inflate(R.layout.blank_view_item,
                    parent, false));
        }

        return holder;
    }

    public static <H extends DynamicRowAdapter.IRowItemHolder, M> IViewBinding<H, M> getViewBinding(Class<H> holderClass, M model) {
        // Uses the model's runtime class, so model must not be null, and a subclass of a
        // registered model class finds no binding.
        Class clazz = getViewBindingClass(holderClass, model.getClass());

        if(clazz == null) {
            return null;
        }

        try {
            IViewBinding viewBinding = MapEx.get(sBindStrategyMap, clazz, null);

            if(viewBinding == null) {
                // Needs a no-argument constructor the caller can access; otherwise the reflection
                // exception is printed and null is returned.
                viewBinding = (IViewBinding) clazz.newInstance();
                MapEx.put(sBindStrategyMap, clazz, viewBinding);
            }

            // A cached object of the wrong type is evicted so the next call builds a fresh
            // instance; this call still returns null.
            if(clazz.isInstance(viewBinding)) {
                return viewBinding;
            } else {
                MapEx.remove(sBindStrategyMap, clazz);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T extends DynamicRowAdapter.IRowItemHolder, M> Class<? extends IViewBinding<T, M>> getViewBindingClass(Class<T> holderClass, Class<M> modelClass) {
        Class<? extends IViewBinding> clazz = sBindingDictionary.getBindingClass(modelClass, holderClass);

        if(clazz == null) {
            return null;
        }

        // Unchecked cast: the dictionary stores raw binding classes and does not record their
        // generic holder or model types.
        return (Class<? extends IViewBinding<T, M>>) clazz;
    }

    /**
     * The same type 110 and blank_view_item layout are also registered in the
     * ItemViewHolderFactory_DictHolderInject table.
     */
    @HolderDictionary(dictHostClass = ItemViewHolderFactory.class, type = 110, resourceId = R.layout.blank_view_item)
    public static class BlankHolder extends AbsRowItemViewHolder {

        BlankHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        @Override
        public int getItemHeight() {
            // Reports a height of 0, so the fallback row takes up no space.
            return 0;
        }
    }
}
