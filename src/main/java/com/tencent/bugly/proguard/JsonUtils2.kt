/*
 * Reads JSON strings, with a null object giving an empty string.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

object JsonUtils2 {
    fun optStringOrEmpty(jsonObject: JSONObject?, key: String): String {
        return jsonObject?.optString(key) ?: ""
    }
}
