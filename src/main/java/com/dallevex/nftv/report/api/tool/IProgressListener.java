/*
 * Progress callbacks for start, size updates with total and current bytes, stop and completion.
 */
package com.dallevex.nftv.report.api.tool;

public interface IProgressListener {
    void onStart();

    void onProgress(long totalSize, long currentSize);

    void onStop();

    void onComplete();
}
