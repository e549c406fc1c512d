/*
 * Holds a row's type, count and item list as public mutable fields.
 */
package com.dallevex.ui.tv.list;

import java.util.List;

public class DynamicRowItem {
    public int mRowType;
    public int mRowCount;
    public List<IDynamicItem> mItems;
}
