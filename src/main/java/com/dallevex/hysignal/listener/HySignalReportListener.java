/*
 * Declares one abstract method, so an implementation can be supplied as a lambda or a method
 * reference.
 */
package com.dallevex.hysignal.listener;

import java.util.Map;

/**
 * Receives the signal layer's metric reports: a name and id, string tags, numeric fields and
 * extra string info.
 */
public interface HySignalReportListener {
    void report(String name, String id, Map<String, String> tags, Map<String, Double> fields, Map<String, String> strInfo);
}
