/*
 * Sends the outcome of a hotfix download to the server on the IntentService worker thread. It
 * reads the rule ID and success flag that HotFixService.report puts into the intent extras.
 */
package com.duowan.biz.hotfix;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.duowan.biz.wup.mobileui.MobileUiWupFunction;

/**
 * 热更结果上报
 */

public class HotFixReportService extends IntentService {


    //ruleId
    public static final String EXTRA_RULEID = "ruleid";
    //success, boolean
    public static final String EXTRA_SUCCESS = "success";


    public HotFixReportService() {
        super(HotFixReportService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;

        // A missing rule ID is reported as 0.
        int ruleId = intent.getIntExtra(EXTRA_RULEID, 0);

        boolean success = intent.getBooleanExtra(EXTRA_SUCCESS, false);
        // Success maps to result type 0; failure, including a missing extra, maps to 1.
        int resuletType = success ? 0 : 1;

        new MobileUiWupFunction.reportMobileUpdateResult(ruleId, resuletType).execute();
    }
}
