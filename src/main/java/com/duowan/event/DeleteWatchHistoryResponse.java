/*
 * Immutable result holder that pairs a context value and a list position with a success flag.
 */
package com.duowan.event;

public class DeleteWatchHistoryResponse {
    public final int context;
    public final int position;
    public final boolean result;

    public DeleteWatchHistoryResponse(int context, int position, boolean result) {
        this.context = context;
        this.position = position;
        this.result = result;
    }
}
