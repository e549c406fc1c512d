/*
 * Declares a named experiment result whose values are exposed as a string-to-string map.
 */
package com.dallevex.nftv.ops.api;

import java.util.Map;

public interface IExperimentResult {
    String getExperimentName();

    Map<String, String> getMap();
}
