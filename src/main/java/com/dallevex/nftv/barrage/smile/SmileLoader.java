/*
 * Builds the emoticon token map by listing the asset folder named by DIR without its last
 * character. Only files ending in SUFFIX are kept, and PREFIX plus the bare name maps to that name
 * when the token length lies within MIN_LEN to MAX_LEN. Any failure is logged and the entries
 * gathered so far are returned, so callers always get a map, which is empty when there is no
 * context.
 */
package com.dallevex.nftv.barrage.smile;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The built-in emoticon table: one "/{name" token for each image DIR/name.png the app ships in its
 * assets, mapped to the emoticon's name.
 */
public class SmileLoader implements SmileConst {

    public static Map<String, String> manualLoadEmoji() {
        Map<String, String> map = new HashMap<>();
        Context context = BaseApp.gContext;
        if (context == null) {
            return map;
        }
        try {
            String[] files = context.getAssets().list(DIR.substring(0, DIR.length() - 1));
            if (files == null) {
                return map;
            }
            for (String file : files) {
                if (!file.endsWith(SUFFIX)) {
                    continue;
                }
                // If SUFFIX is ".png", a file "smile.png" gives the name "smile" and the token
                // PREFIX followed by "smile".
                String name = file.substring(0, file.length() - SUFFIX.length());
                String token = PREFIX + name;
                // Tokens outside the length range are skipped, not shortened.
                if (token.length() >= MIN_LEN && token.length() <= MAX_LEN) {
                    map.put(token, name);
                }
            }
        } catch (Exception e) {
            KLog.error("SmileLoader", "manualLoadEmoji: %s", e);
        }
        return map;
    }
}
