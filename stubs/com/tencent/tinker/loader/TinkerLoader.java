// Stand-in for Tinker's TinkerLoader (hot-fix library, not served): finds no patch, so it always
// answers "tinker disabled" and nothing is loaded.
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

public class TinkerLoader {
    public Intent tryLoad(TinkerApplication app) {
        // Always disabled here, while Tinker's finds and loads the installed patch.
        return resultIntent(ShareConstants.ERROR_LOAD_DISABLE);
    }

    public static Intent resultIntent(int code) {
        Intent intent = new Intent();
        intent.putExtra(ShareIntentUtil.INTENT_RETURN_CODE, code);
        return intent;
    }
}
