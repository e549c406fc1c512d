/*
 * Implements the stat callback interface with every hook left empty, so produced events,
 * executions, responses and errors passed to it are ignored and nothing is recorded.
 */
package com.dallevex.mtp.hyhotfix.basic;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.dallevex.mtp.hyns.NSFunction;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSStat;

public class HotFixStat implements NSStat {
    @Override
    public void onProduceEvent(NSFunction<?> function, int eventId) {
    }

    private void reportProducerEvent(NSFunction<?> function) {
    }

    @Override
    public void onExecute(NSFunction<?> function) {

    }

    @Override
    public <T> void onResponse(NSFunction<T> function, NSResponse<T> nsResponse, Transporter<?, ?> transporter) {

    }

    @Override
    public void onError(NSFunction<?> function, DataException exception, Transporter<?, ?> transporter) {

    }

}
