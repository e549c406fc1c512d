/*
 * Creates list view holders and looks up binding objects, using two dictionaries fetched once from
 * HolderDictionaryFactory when the class loads. createViewHolder maps a view type to a holder
 * class and layout resource, inflates that layout and calls the holder's single-View constructor
 * by reflection. getBindStrategy resolves a binding class from the model and holder classes, then
 * reuses one cached instance per binding class, so repeated binds share the same object.
 */
package com.dallevex.ui.tv.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.Factory;
import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IBindingDictionary;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;
import com.duowan.holder.IViewBindingFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@Factory
public class ItemViewHolderFactory implements IHolderFactory<TVBaseDynamicViewHolder>, IViewBindingFactory<TVItemHolderBinding> {
    private static final IHolderDictionary<TVBaseDynamicViewHolder> sDictionary;
    private static final IBindingDictionary<TVItemHolderBinding> sBindingDictionary;
    /**
     * Keyed by binding class and holding the instance created for it on first request; an entry is
     * removed only when the type check below fails.
     */
    private static Map<Object, TVItemHolderBinding<?, ?>> sBindStrategyMap = new HashMap<>();

    static {
        sDictionary = HolderDictionaryFactory.getHolderDict(ItemViewHolderFactory.class);
        sBindingDictionary = HolderDictionaryFactory.getBindingDict(ItemViewHolderFactory.class);
    }

    private ItemViewHolderFactory() {
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent  父容器
     * @param viewType view类型
     * @return view的 holder
     */
    public static TVBaseDynamicViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Class<? extends TVBaseDynamicViewHolder> holderClass = sDictionary.getHolderClassByType(viewType);
        TVBaseDynamicViewHolder holder = null;
        if (holderClass != null) {
            int layoutId = sDictionary.getResourceIdByClass(holderClass);
            if (layoutId != 0) {
                try {
                    Constructor constructor = holderClass.getConstructor(View.class);
                    // Inflating with attachToRoot false applies the parent's layout params to the
                    // new view but does not add it to the parent.
                    holder = (TVBaseDynamicViewHolder) constructor.newInstance(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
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


        // A missing holder class, a zero layout id or one of the caught reflection errors gives an
        // EmptyDynamicHolder instead of null.
        return holder == null ? new EmptyDynamicHolder(parent.getContext(), parent) : holder;
    }


    public static <H extends TVBaseDynamicViewHolder, M extends IDynamicItem> TVItemHolderBinding<H, M> getBindStrategy(Class<H> holderClass, Class<M> modelClass) {
        Class<TVItemHolderBinding<H, M>> classBinding = getBindStrategyClass(holderClass, modelClass);
        if (classBinding == null) {
            return null;
        } else {

            try {
                // Instances are created lazily through the binding class's no-argument constructor
                // and reused on later calls.
                TVItemHolderBinding binding = sBindStrategyMap.get(classBinding);
                if(binding == null){
                    binding = classBinding.newInstance();
                    sBindStrategyMap.put(classBinding,binding);
                }

                // If the cached object is not of the binding class, the entry is dropped and null
                // is returned, so the next call builds a fresh instance.
                if(classBinding.isInstance(binding)){
                    return binding;
                }else {
                    sBindStrategyMap.remove(classBinding);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    private static <T extends TVBaseDynamicViewHolder, M extends IDynamicItem> Class<TVItemHolderBinding<T, M>> getBindStrategyClass(Class<T> holderClass, Class<M> modelClass) {
        // The dictionary takes the model class first and the holder class second; the double cast
        // changes only the generic type and checks nothing at runtime.
        Class<TVItemHolderBinding> classBinding = (Class<TVItemHolderBinding>) sBindingDictionary.getBindingClass(modelClass, holderClass);
        if (classBinding == null) {
            return null;
        }
        return (Class<TVItemHolderBinding<T, M>>) (Class<?>) classBinding;
    }
}
