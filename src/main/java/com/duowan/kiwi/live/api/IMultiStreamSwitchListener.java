/*
 * Callback contract for multi-stream updates: it receives the current line list with rate, default
 * stream and flac flag, plus stream and flac switches.
 */
package com.duowan.kiwi.live.api;

import com.duowan.kiwi.live.model.ABSLine;

import java.util.List;

public interface IMultiStreamSwitchListener {

    /**
     * @param aStreamInfoList 当前线路
     */
    void onMultiStreamUpdated(final List<ABSLine> aStreamInfoList, int rate, int defaultStream, final boolean isFlac);

    public void onSwitchStream(int rate, int streamId);

    public void onSwitchFlac(final boolean isFlac);

}
