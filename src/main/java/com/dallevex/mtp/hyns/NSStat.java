/*
 * Hook that NSCall and NSFunction call for each call. onExecute runs before the request is
 * encoded, then onResponse or onError follows, and producer events arrive as they occur. Neither
 * onResponse nor onError fires for a late result of a cancelled call.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;

/**
 * Statistics hook a transporter reports each call's steps to.
 */
public interface NSStat {
    void onProduceEvent(NSFunction<?> function, int eventId);

    void onExecute(NSFunction<?> function);

    <T> void onResponse(NSFunction<T> function, NSResponse<T> nsResponse, Transporter<?, ?> transporter);

    void onError(NSFunction<?> function, DataException exception, Transporter<?, ?> transporter);
}
