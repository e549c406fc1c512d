/*
 * Points KLogMgr's log root at a temporary folder, logs one formatted line through KLog, flushes
 * it and checks that some file in that folder holds the formatted text.
 */
package com.duowan.ark.util;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class KLogMgrTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void klogWritesThroughKLogMgrToTheLogDir() throws Exception {
        KLogMgr.sLogRootDir = tmp.getRoot();
        KLogMgr.initLog(RuntimeEnvironment.getApplication());
        KLog.info("KLogMgrTest", "opened %s", "room 42");
        // Flushing explicitly keeps the check from depending on when the logger writes on its own.
        KLog.flushToDisk();

        StringBuilder all = new StringBuilder();
        for (File f : tmp.getRoot().listFiles()) {
            all.append(new String(Files.readAllBytes(f.toPath())));
        }
        // The expected text is the tag, a colon and the message with %s filled in; on failure, the
        // full log contents are the assertion message.
        assertTrue(all.toString(), all.toString().contains("KLogMgrTest: opened room 42"));
    }
}
