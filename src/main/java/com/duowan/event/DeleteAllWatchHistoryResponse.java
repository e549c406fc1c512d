/*
 * Immutable pair of a caller-supplied integer context and a boolean outcome flag.
 */
package com.duowan.event;

public class DeleteAllWatchHistoryResponse {

    public final int context;
    public final boolean result;

    public DeleteAllWatchHistoryResponse(int context, boolean result) {
        this.context = context;
        this.result = result;
    }
}
