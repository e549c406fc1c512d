/*
 * Mutable holder for the ids of clicked items and an integer state per id, both empty at first and
 * kept in insertion order. Getters return the live collections, and setters replace the references
 * outright.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClickStateHolder {
    /**
     * 点击过的id
     */
    public List<String> clickIds = new LinkedList<>();

    /**
     * 点击过的条目的状态
     */
    public Map<String, Integer> clickStateMap = new LinkedHashMap<>();

    public List<String> getClickIds() {
        return clickIds;
    }

    public Map<String, Integer> getClickStateMap() {
        return clickStateMap;
    }

    public void setClickIds(List<String> clickIds) {
        this.clickIds = clickIds;
    }

    public void setClickStateMap(Map<String, Integer> clickStateMap) {
        this.clickStateMap = clickStateMap;
    }
}
