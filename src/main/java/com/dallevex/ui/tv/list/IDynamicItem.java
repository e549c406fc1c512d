/*
 * Declares one method through which a list element reports its integer item type.
 */
package com.dallevex.ui.tv.list;

public interface IDynamicItem {
    int getItemType();
}
