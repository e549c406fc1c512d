/*
 * Defines a snapshot of the selected line (the line list, the chosen index and the bitrate) and an
 * empty event for switching lines when the network is unavailable.
 */
package com.dallevex.nftv.player.live.api.model;

import app.core.LineInfo;

import java.util.List;

public class MultiLineEvent {

    public static class MultiLineInfo {
        public List<LineInfo> lineInfos;
        public int selIndex;
        public int selBitrate;

        public MultiLineInfo(List<LineInfo> lineInfoList , int index , int bitrate) {
            this.lineInfos = lineInfoList;
            this.selIndex = index;
            this.selBitrate = bitrate;
        }
    }

    public static class OnNetworkUnAvailableSwitchLine {
    }
}
