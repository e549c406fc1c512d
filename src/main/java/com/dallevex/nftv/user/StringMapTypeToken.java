/*
 * Gson type token for Map<String, String>, used when parsing override JSON so the result keeps its
 * generic key and value types.
 */
package com.dallevex.nftv.user;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StringMapTypeToken extends TypeToken<Map<String, String>> {

    public StringMapTypeToken(UserTabNewSettingFragment userTabNewSettingFragment) {
    }
}
