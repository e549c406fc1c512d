// Stand-in for Tinker's ShareIntentUtil (hot-fix library, not served): reads the loader's result intent.
package com.tencent.tinker.loader.shareutil;

import android.content.Intent;

import java.io.Serializable;

public class ShareIntentUtil {
    public static final String INTENT_RETURN_CODE = "intent_return_code";

    public static int getIntentReturnCode(Intent intent) {
        if (intent == null) {
            return ShareConstants.ERROR_LOAD_DISABLE;
        }
        return intent.getIntExtra(INTENT_RETURN_CODE, ShareConstants.ERROR_LOAD_DISABLE);
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        return intent == null ? null : intent.getSerializableExtra(name);
    }
}
