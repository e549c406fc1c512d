/*
 * Entries overwrite same-named report fields; returning null adds nothing.
 */
package com.dallevex.statistics;

import java.util.Map;

/**
 * Fields added to every live-room statistics report.
 */
public interface LiveCommonFieldProvider {
    Map<String, String> getLiveCommonField();
}
