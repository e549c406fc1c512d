/*
 * Two static tables used to create row holders: mTypeClass turns an int view type into a holder
 * class, and mClassRes turns that class into its layout resource. Callers look up the class first,
 * then the layout. For example, type 5 gives LiveCardHolder and then layout_huya_live_card_item,
 * and type 3 gives MoreCardHolder and huya_more_item. Each class in mTypeClass also has an entry
 * in mClassRes.
 */
package com.duowan.kiwitv.main;

import com.duowan.holder.IHolderDictionary;
import com.duowan.kiwitv.main.recommend.holder.AbsRowItemViewHolder;
import com.duowan.kiwitv.main.recommend.holder.LiveCardHolder;
import com.duowan.kiwitv.main.recommend.holder.MoreCardHolder;
import com.dallevex.nftv.R;

import java.util.HashMap;
import java.util.Map;

public final class ItemViewHolderFactory_DictHolderInject implements IHolderDictionary<AbsRowItemViewHolder> {
  private final static Map<Integer, Class<? extends AbsRowItemViewHolder>> mTypeClass = new HashMap<Integer, Class<? extends AbsRowItemViewHolder>>();
  private final static Map<Class<? extends AbsRowItemViewHolder>, Integer> mClassRes = new HashMap<Class<? extends AbsRowItemViewHolder>, Integer>();

  static {
    mTypeClass.clear();
    mClassRes.clear();
    mTypeClass.put(new Integer(110), ItemViewHolderFactory.BlankHolder.class);
    mClassRes.put(ItemViewHolderFactory.BlankHolder.class, new Integer(R.layout.blank_view_item));
    mTypeClass.put(new Integer(5), LiveCardHolder.class);
    mClassRes.put(LiveCardHolder.class, new Integer(R.layout.layout_huya_live_card_item));
    mTypeClass.put(new Integer(3), MoreCardHolder.class);
    mClassRes.put(MoreCardHolder.class, new Integer(R.layout.huya_more_item));
  }

  public Class<? extends AbsRowItemViewHolder> getHolderClassByType(int type) {
    // Returns null for an unregistered view type; createViewHolder then falls back to BlankHolder.
    return mTypeClass.get(type);
  }

  public int getResourceIdByClass(Class<? extends AbsRowItemViewHolder> clazz) {
    // The stored Integer is unboxed directly, so only classes registered in mClassRes should be
    // passed.
    return mClassRes.get(clazz).intValue();
  }
}
