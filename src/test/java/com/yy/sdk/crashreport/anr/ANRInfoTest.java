/*
 * Builds an ANRInfo from a hand-made ProcessErrorStateInfo after starting CatonChecker. It checks
 * the crash type, that the file named after the crash id holds exactly the long message, that a
 * traces file is listed, and that the crash data carries the short message.
 */
package com.yy.sdk.crashreport.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;

import com.duowan.ark.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** An ANR becomes a report whose files hold the system's ANR text and the sampled stacks. */
@RunWith(RobolectricTestRunner.class)
public class ANRInfoTest {

    @Test
    public void anrReportCarriesErrorStateLog() throws Exception {
        // Set before the report is built, so the report code has an application context to work
        // with.
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        // Started before the ANR is created so that sampled stacks exist for the traces file
        // checked below.
        CatonChecker.getIns().start(100);
        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.shortMsg = "Input dispatching timed out";
        state.longMsg = "ANR in app: Input dispatching timed out";

        ANRInfo info = ANRInfo.createANRInfo(state);

        assertEquals("ANR_CRASH", info.crashType);
        // Picks the listed file ending in the crash id plus .log; get() fails the test with
        // NoSuchElementException if there is none.
        File log = new File(info.fileList.stream().filter(f -> f.endsWith(info.crashId + ".log")).findFirst().get());
        // Exact equality means nothing but longMsg is written to that file.
        assertEquals(state.longMsg, new String(Files.readAllBytes(log.toPath())));
        assertTrue(info.fileList.stream().anyMatch(f -> f.endsWith("_traces.txt")));
        assertTrue(info.crashData.contains(state.shortMsg));
    }
}
