/*
 * Shared constants, a main-thread callback type and the barrage message record used by the
 * fetcher. Times are in ms: BARRAGE_DIFFER is a 1000 ms unit, three of which form a fetch window,
 * and BARRAGE_GET_INTERVEL is the 2000 ms bound used for prefetching and for stale-result checks.
 */
package com.dallevex.nftv.dlna.video.impl.barrage;

import android.os.Looper;

import com.dallevex.nftv.protocol.VideoBulletFormat;
import com.dallevex.nftv.protocol.VideoMessage;
import com.duowan.ark.NoProguard;
import com.duowan.ark.util.thread.KHandlerThread;

public interface IVideoBarrageModel extends NoProguard {

    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_ERROR = -1;
    public static final int RESPONSE_FORCE_NO_BIND_PHONE = -2;
    public static final int RESPONSE_NO_FORCE_NO_BIND_PHONE = -3;
    public static final int BARRAGE_DIFFER = 1000;
    public static final int BARRAGE_GET_INTERVEL = 2000;

    abstract class VideoBarrageCallBack<T> {
        /**
         * Runs callBack at once when already on the main looper, otherwise posts it to the main
         * thread, so implementations run on the main thread.
         */
        public void callBackInner(final int errorCode, final T t) {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                callBack(errorCode,t);
            } else {
                KHandlerThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack(errorCode, t);
                    }
                });
            }
        }

        public abstract void callBack(int errorCode, T t);
    }

    public static class BarrageMessage {
        public long videoId;
        public String content;
        public long messageId;
        public long absTime;
        public int fontColor;
        public long messageTime;

        public BarrageMessage(String content) {
            this.content = content;
        }

        /**
         * Copies the text, ids, both times and the font color from the server message;
         * tBulletFormat is read directly, so it must be present.
         */
        public BarrageMessage(VideoMessage msg) {
            this.content = msg.sContent;//弹幕内容
            this.messageId = msg.lMessageId;//弹幕ID
            this.videoId = msg.lVideoId;//视频ID
            this.absTime = msg.lAbsMessageTime;//绝对时间，时间戳
            this.messageTime = msg.lMessageTime;//相对时间
            final long uid = msg.lUid;//UID
            final String nick = msg.sNickName;//弹幕发送着昵称
            VideoBulletFormat videoBulletFormat = msg.tBulletFormat;
            this.fontColor = videoBulletFormat.iFontColor;//弹幕字体颜色
            final int fontSize = videoBulletFormat.iFontSize;//弹幕字体大小，预留，不在使用
        }

        public BarrageMessage(String content, long videoId, int fontColor, int fontSize) {
            this.videoId = videoId;
            this.content = content;
            this.fontColor = fontColor;
        }

        public BarrageMessage(String content, long videoId) {
            this(content, videoId, -1, 4);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (!(obj instanceof BarrageMessage))
                return false;
            BarrageMessage barrage = (BarrageMessage) obj;
            return barrage.messageId == this.messageId && barrage.videoId == this.videoId;
        }
    }

}
