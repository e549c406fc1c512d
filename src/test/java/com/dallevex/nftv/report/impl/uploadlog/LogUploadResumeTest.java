/*
 * Parses the ranges the server says it already holds and asks UploadLogTask for the byte ranges
 * still missing from a file of a given length. The results are half-open [start, end) intervals,
 * so only the gaps between received ranges come back.
 */
package com.dallevex.nftv.report.impl.uploadlog;

import static org.junit.Assert.assertEquals;

import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function.UploadLogTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Log upload: only the bytes the server does not hold yet are sent again. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadResumeTest {

    @Test
    public void uploadResumesInTheGapTheServerLacks() {
        ArrayList<UploadLogTask.UploadRange> done =
                UploadLogTask.parseAlreadyUploadedRanges(Arrays.asList("300-1000", "0-100"));
        // The input lists 300-1000 before 0-100, yet for a 1000-byte file the only gap found is
        // 100 up to 300.
        ArrayList<UploadLogTask.UploadRange> need = UploadLogTask.getNeedUploadRanges(1000, done);

        assertEquals(1, need.size());
        assertEquals(100, need.get(0).start);
        assertEquals(300, need.get(0).end);
    }

    @Test
    public void rangesOutOfOrderLeaveOnlyTheirGaps() {
        ArrayList<UploadLogTask.UploadRange> done =
                UploadLogTask.parseAlreadyUploadedRanges(Arrays.asList("100-200", "500-600", "300-400"));
        ArrayList<UploadLogTask.UploadRange> need = UploadLogTask.getNeedUploadRanges(600, done);

        // Of 600 bytes, 0-100 lies before the first held range, and 200-300 and 400-500 lie
        // between the others. Nothing follows 600, which is the file's end.
        assertEquals("[[0, 100), [200, 300), [400, 500)]", need.toString());
    }
}
