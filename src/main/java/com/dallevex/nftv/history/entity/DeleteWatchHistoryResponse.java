/*
 * Immutable result of a watch history delete: a context tag, an item position and a success flag,
 * all set at construction.
 */
package com.dallevex.nftv.history.entity;

public class DeleteWatchHistoryResponse {

    public final int context;
    public final int position;
    public final boolean result;

    public DeleteWatchHistoryResponse(int context, int position, boolean suc) {
        this.context = context;
        this.position = position;
        this.result = suc;
    }
}
