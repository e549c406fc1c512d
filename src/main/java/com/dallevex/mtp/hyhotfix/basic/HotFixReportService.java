/*
 * An IntentService that reads a rule id and an event from its intent and reports them with a user
 * id built from HotFixSdk fields. Events 0 and 1 are sent directly, and nothing is stored whether
 * delivery succeeds or fails. Every other event goes through HotFixManager.reportUpdateResult,
 * which keeps it on failure and clears or marks it on success.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.app.IntentService;
import android.content.Intent;

import com.duowan.HUYA.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import app.core.HotFixRequestFactory;

public class HotFixReportService extends IntentService {
    /**
     * Intent extra keys; a missing rule id reads as 0 and a missing event as -1.
     */
    public static final String EXTRA_RULEID = "extra_ruleid";
    public static final String EXTRA_EVENT = "extra_event";

    public HotFixReportService() {
        super(HotFixReportService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Without an SDK instance there is no uid, guid or user agent, and HotFixManager could not
        // build its store name, so nothing is reported.
        if (HotFixSdk.getInstance() == null) {
            return;
        }
        final int ruleId = intent.getIntExtra(EXTRA_RULEID, 0);
        // The -1 default is not 0 or 1, so an intent without an event goes the HotFixManager
        // route.
        final int event = intent.getIntExtra(EXTRA_EVENT, -1);
        UserId userId = new UserId();
        userId.lUid = HotFixSdk.getInstance().uid;
        userId.sGuid = HotFixSdk.getInstance().guid;
        userId.sHuYaUA = HotFixSdk.getInstance().userAgent;
        if (isDownloadEvent(event)) {
            final HotFixWupApi api = NS.get(HotFixWupApi.class);
            api.reportMobileUpdateResult(HotFixRequestFactory.buildReportUpdateReq(getApplicationContext(), userId, ruleId, event))
                    .enqueue(new NSCallback<Object>() {
                        @Override
                        public void onResponse(NSResponse<Object> response) {
                            // 不给状态保存到本地
                        }
                        @Override
                        public void onError(NSException e) {
                            // 不给状态保存到本地
                        }
                        @Override
                        public void onCancelled() {

                        }
                    });
        } else  {
            HotFixManager.reportUpdateResult(this, userId, ruleId, event);
        }
    }

    /**
     * True only for events 0 and 1.
     */
    private boolean isDownloadEvent(int event) {
        return event == 0
                || 1 == event;
    }
}
