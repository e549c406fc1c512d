/*
 * Holds one search-all section: a title, an int titleNum, an untyped detail list and an isShowAll
 * flag.
 */
package com.duowan.kiwitv.entity;

import java.util.ArrayList;

public class SearchResultAllEntity {
    public String title;
    public int titleNum;
    public ArrayList<Object> detail;
    public boolean isShowAll;

    public SearchResultAllEntity(String title, int titleNum, ArrayList<Object> detail, boolean isShowAll) {
        this.title = title;
        this.titleNum = titleNum;
        this.detail = detail;
        this.isShowAll = isShowAll;
    }
}
