/*
 * Groups the event payloads sent around line switching: the available lines with the chosen index
 * and bitrate, a tip carrying a status code, and an empty marker for network loss.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

/**
 * Multiple lines switching event class.
 */
public class MultiLineEvent {

    public static class MultiLineInfo {
        public List<ABSLine> lineInfos;
        public int selIndex;
        public int selBitrate;

        public MultiLineInfo(List<ABSLine> lineInfos, int selIndex, int selBitrate) {
            this.lineInfos = lineInfos;
            this.selIndex = selIndex;
            this.selBitrate = selBitrate;
        }
    }

    /**
     * 切换线路的提示
     */
    public static class SwitchLineTip {
        /**
         * The only status value this class defines.
         */
        public static final int SwitchToOtherLine = 1;
        public int status;
        public SwitchLineTip(int status){
            this.status = status;
        }
    }

    /**
     * 切换网络断流时发送消息通知live播放器
     */
    public static class OnNetworkUnAvailableSwitchLine {
    }

}
