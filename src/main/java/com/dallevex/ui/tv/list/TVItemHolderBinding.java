/*
 * Declares how one holder type receives one item type's data.
 */
package com.dallevex.ui.tv.list;

public interface TVItemHolderBinding<T extends TVBaseDynamicViewHolder, D extends IDynamicItem> {
    void bindData2Holder(T holder, D data);
}
