/*
 * Supplies fixed tables, filled once in the static block, that map view type 1 to TestHolder and
 * TestHolder to its resource id.
 */
package com.dallevex.ui.tv.list;

import com.duowan.holder.IHolderDictionary;

import java.util.HashMap;
import java.util.Map;

public final class ItemViewHolderFactory_DictHolderInject implements IHolderDictionary<TVBaseDynamicViewHolder> {
    private static final Map<Integer, Class<? extends TVBaseDynamicViewHolder>> mTypeClass;
    private static final Map<Class<? extends TVBaseDynamicViewHolder>, Integer> mClassRes;

    static {
        mTypeClass = new HashMap<>();
        mClassRes = new HashMap<>();
        mTypeClass.clear();
        mClassRes.clear();
        mTypeClass.put(new Integer(1), TestHolder.class);
        mClassRes.put(TestHolder.class, new Integer(2131689501));
    }

    @Override
    public Class<? extends TVBaseDynamicViewHolder> getHolderClassByType(int type) {
        return mTypeClass.get(Integer.valueOf(type));
    }

    @Override
    public int getResourceIdByClass(Class<? extends TVBaseDynamicViewHolder> cls) {
        // For a class missing from mClassRes, get returns null and unboxing it throws
        // NullPointerException rather than returning zero; each class that getHolderClassByType
        // can return here has an entry.
        return mClassRes.get(cls).intValue();
    }
}
