/*
 * Keeps one report's fields as strings in insertion order. The numeric overloads store
 * String.valueOf, and a repeated key replaces the value but keeps its first position.
 */
package com.dallevex.statistics.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one statistics report, kept as text.
 */
public class StatisticsContent {
    private final Map<String, String> mContent = new LinkedHashMap<>();

    public void put(String key, String value) {
        mContent.put(key, value);
    }

    public void put(String key, long value) {
        mContent.put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        mContent.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        mContent.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return mContent.get(key);
    }

    /**
     * Returns the live map, so changes made through it change this report.
     */
    public Map<String, String> getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return mContent.toString();
    }
}
