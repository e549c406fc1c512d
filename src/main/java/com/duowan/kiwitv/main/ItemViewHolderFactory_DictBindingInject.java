/*
 * Maps a model class and holder class pair to the binding class that fills that holder from that
 * model. The key is built from both classes' hash codes joined with '|', in the order model then
 * holder, and getBindingClass must build it in the same order. For example, NFTVListItem with
 * LiveCardHolder gives LiveCardBinding; any other pair gives null.
 */
package com.duowan.kiwitv.main;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.holder.IBindingDictionary;
import com.duowan.kiwitv.main.list.IViewBinding;
import com.dallevex.nftv.list.binding.LiveCardBinding;
import com.duowan.kiwitv.main.recommend.holder.LiveCardHolder;

import java.util.HashMap;
import java.util.Map;

public final class ItemViewHolderFactory_DictBindingInject implements IBindingDictionary<IViewBinding> {
    private final static Map<String, Class<? extends IViewBinding>> mBindingClass = new HashMap<String, Class<? extends IViewBinding>>();

    static {
        mBindingClass.clear();
        mBindingClass.put(new StringBuffer().append(NFTVListItem.class.hashCode()).append('|').append(LiveCardHolder.class.hashCode()).toString(), LiveCardBinding.class);
    }

    public Class<? extends IViewBinding> getBindingClass(Class modelClass, Class holderClass) {
        // Class does not override hashCode, so the key depends on the exact class objects rather
        // than on class names.
        return mBindingClass.get(new StringBuffer().append(modelClass.hashCode()).append('|').append(holderClass.hashCode()).toString());
    }

}
