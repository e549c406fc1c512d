/*
 * Holds two mutable collections: a linked list of string ids and a string-to-integer map kept in
 * insertion order.
 */
package com.dallevex.adbusiness.toolbox;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdDownLoadCacheBean{
    /**
     * The getters return these same live objects, so caller changes alter the bean, and the
     * setters can replace them, null included.
     */
    private List<String> clickIds = new LinkedList<>();
    private Map<String, Integer> clickStateMap = new LinkedHashMap<>();

    public List<String> getClickIds() {
        return clickIds;
    }

    public void setClickIds(List<String> clickIds) {
        this.clickIds = clickIds;
    }

    public Map<String, Integer> getClickStateMap() {
        return clickStateMap;
    }

    public void setClickStateMap(Map<String, Integer> clickStateMap) {
        this.clickStateMap = clickStateMap;
    }
}
