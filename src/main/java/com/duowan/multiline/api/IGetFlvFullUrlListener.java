/*
 * Callback that receives a result string and the request headers as name-to-values lists.
 */
package com.duowan.multiline.api;

import java.util.List;
import java.util.Map;

public interface IGetFlvFullUrlListener {
    void onResponse(String result, Map<String, List<String>> reqHeader);
}
