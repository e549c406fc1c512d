/*
 * Groups plain payload classes for line-switching events: one with no fields, one with a status
 * code, and a snapshot of the available lines with the selected index and bitrate.
 */
package com.dallevex.nftv.player.live.impl.model;

import app.core.LineInfo;

import java.util.List;

public class MultiLineEvent {

    public static class OnNetworkUnAvailableSwitchLine {
    }

    public static class SwitchLineTip {
        /**
         * The only status constant defined here; the constructor accepts any int.
         */
        public static final int SwitchToOtherLine = 1;

        public SwitchLineTip(int status) {
            this.status = status;
        }

        public int status;
    }

    public static class MultiLineInfo {
        /**
         * Keeps the caller's list reference, so later changes to that list show through lineInfos.
         */
        public MultiLineInfo(List<LineInfo> lineInfos, int selIndex, int selBitrate) {
            this.lineInfos = lineInfos;
            this.selIndex = selIndex;
            this.selBitrate = selBitrate;
        }

        public List<LineInfo> lineInfos;
        public int selIndex;
        public int selBitrate;
    }
}
