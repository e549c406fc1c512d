package com.dallevex.nftv.crashreport;

import static org.junit.Assert.assertTrue;

import com.dallevex.nftv.TvApplication;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.TinkerApp;
import com.yy.sdk.crashreport.CrashReport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

/**
 * J21: after the app's start, a crash handed to the process's exception handler is stored, and the
 * crash SDK's upload of stored reports (made at each start) sends it to the crash server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class CrashUploadTest {
    private StandInServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void crashIsStoredAndUploaded() throws Exception {
        mServer = new StandInServer(StandInData.load(null));
        mServer.start(0);
        // The launch actions the splash runs once the privacy dialog is agreed to.
        TvApplication.initAction();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("stand-in crash"));

        // The crash server setting points at the stand-in.
        CrashReport.setServerHost(mServer.getUrl() + "/report/crash", mServer.getUrl() + "/report/exception", "");
        CrashReport.A(BaseApp.gContext);
        String reports = URLDecoder.decode(String.join("\n", mServer.reports()), "UTF-8");
        assertTrue(reports, reports.startsWith("/report/crash?") && reports.contains("stand-in crash"));
    }
}
