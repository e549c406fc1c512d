// Stand-in for Tinker's AbstractResultService (hot-fix library, not served): the service that
// receives a patch result.
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

public abstract class AbstractResultService extends IntentService {
    public AbstractResultService() {
        super("TinkerResultService");
    }

    /**
     * Empty here, while Tinker's calls onPatchResult with the intent's result.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    public abstract void onPatchResult(PatchResult result);
}
