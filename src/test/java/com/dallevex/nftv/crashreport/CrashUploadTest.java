/*
 * Boots TinkerApp under Robolectric, queues CrashInfoCollector and UEHAction on ActionManager,
 * then kills a thread with an uncaught exception so the installed handler takes it. After
 * CrashReport.A is called with the app context, the server's recorded requests are URL-decoded and
 * searched for a POST to the crash address carrying the exception message. tearDown stops
 * StandInApp so the server does not outlive the test.
 */
package com.dallevex.nftv.crashreport;

import static org.junit.Assert.assertTrue;

import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.launch.action.UEHAction;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.TinkerApp;
import com.yy.sdk.crashreport.CrashReport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

import app.core.ActionManager;
import app.core.CrashInfoCollector;

/**
 * Once TinkerApp has booted and the first launch actions (crash reporting, exception handlers)
 * ran, a thread's uncaught exception is stored by the crash handler, and the crash SDK's upload of
 * stored reports (made at each start) sends it to the crash server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class CrashUploadTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void crashIsStoredAndUploaded() throws Exception {
        StandInApp.serve();
        // The first launch actions: crash reporting and the exception handlers.
        ActionManager.getInstance().addAction(new CrashInfoCollector());
        ActionManager.getInstance().addAction(new UEHAction());
        // A thread dies of an uncaught exception; the process's handler takes it.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("stand-in crash");
        });
        crashing.start();
        // join returns only after the thread has ended, so the uncaught-exception handler has
        // already run on it before the reports are read.
        crashing.join();

        // The next start uploads it to the app's own crash server address (https, through the proxy).
        CrashReport.A(BaseApp.gContext);
        // The recorded requests are joined one per line and decoded, so that an encoded exception
        // message still matches the plain text. The assertion message prints them all on failure.
        String reports = URLDecoder.decode(String.join("\n", StandInApp.server.reports()), "UTF-8");
        assertTrue(reports, reports.contains("POST https://crash-report.example") && reports.contains("stand-in crash"));
    }
}
