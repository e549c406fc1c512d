/*
 * Plain data object for one home tab: its name, id and priority.
 */
package com.duowan.kiwitv.main.model;

public class HomeTabItem {
    public String mTabName;

    public String mTabId;

    public int mTabPriority;
}
