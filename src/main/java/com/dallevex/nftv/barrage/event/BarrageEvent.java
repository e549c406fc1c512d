/*
 * Event-bus payloads for the barrage: an int mode, where BarrageComponent treats 0 as off, and a
 * list of video comment strings.
 */
package com.dallevex.nftv.barrage.event;

import java.util.ArrayList;

public class BarrageEvent {
    public static class BarrageModeChangeEvent {
        public int mode;

        public BarrageModeChangeEvent(int mode) {
            this.mode = mode;
        }
    }

    public static class VideoBarrageMessage {
        public ArrayList<String> arrayList;

        public VideoBarrageMessage(ArrayList<String> arrayList) {
            this.arrayList = arrayList;
        }
    }

}
