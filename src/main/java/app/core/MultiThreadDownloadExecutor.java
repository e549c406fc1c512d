/*
 * A PriorityThreadFactory that makes background-priority threads named for multi-thread downloads.
 */
package app.core;

import android.os.Process;

public class MultiThreadDownloadExecutor extends PriorityThreadFactory {
    public MultiThreadDownloadExecutor() {
        super(Process.THREAD_PRIORITY_BACKGROUND, "MultiThreadDownload-download");
    }
}
