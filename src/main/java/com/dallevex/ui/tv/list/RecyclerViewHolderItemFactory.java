/*
 * Builds RecyclerView holders for view types from a holder dictionary fetched once for this class.
 * createViewHolder maps the type to a holder class, inflates that class's resource id into the
 * parent without attaching it, and calls the class's single-View constructor by reflection. An
 * unregistered type, a zero id or any reflection failure leaves the holder null, and an
 * EmptyDynamicHolder is returned instead, so callers never receive null.
 */
package com.dallevex.ui.tv.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.annotation.Factory;
import com.duowan.holder.HolderDictionaryFactory;
import com.duowan.holder.IHolderDictionary;
import com.duowan.holder.IHolderFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Factory
public class RecyclerViewHolderItemFactory implements IHolderFactory<BaseRecyclerViewDynamicViewHolder> {

    private static final IHolderDictionary<BaseRecyclerViewDynamicViewHolder> sDictionary = HolderDictionaryFactory.getHolderDict(RecyclerViewHolderItemFactory.class);

    /**
     * Private so the class is used only through its static method.
     */
    private RecyclerViewHolderItemFactory() {
    }

    public static BaseRecyclerViewDynamicViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Class<? extends BaseRecyclerViewDynamicViewHolder> holderItemClass = sDictionary.getHolderClassByType(viewType);
        BaseRecyclerViewDynamicViewHolder holder = null;

        if (holderItemClass != null) {
            int itemViewLayoutId = sDictionary.getResourceIdByClass(holderItemClass);
            // A zero id means no resource to inflate, so construction is skipped and the fallback
            // applies.
            if (itemViewLayoutId != 0) {
                Constructor<? extends BaseRecyclerViewDynamicViewHolder> constructor;
                try {
                    // getConstructor finds only a public constructor taking exactly one View;
                    // EmptyDynamicHolder (type 0) declares only a Context, ViewGroup one, so type
                    // 0 reaches NoSuchMethodException and the fallback, which builds that same
                    // class.
                    constructor = holderItemClass.getConstructor(View.class);
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(itemViewLayoutId, parent, false);
                    holder = constructor.newInstance(itemView);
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

        // unknown types or failed construction fall back to an empty holder
        if (holder != null) {
            return holder;
        }
        // Built with the parent's context and inflated against the parent, matching how the
        // reflective path inflates.
        return new EmptyDynamicHolder(parent.getContext(), parent);
    }
}
