package com.dallevex.sdk.live.shadow;

import android.os.SystemClock;

import com.dallevex.sdk.live.yyproto.HPMarshaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in of the native media engine (libYCloudLive and the libraries it links) behind
 * ChannelSession, for runs on the JVM: the session is created, every invoke succeeds, and a
 * started stream reports "video stream started" (event 118) and a stopped one "video stream
 * closed" (event 110) back through ChannelSession.handleMediaEvent, as the engine does. It decodes
 * nothing and renders nothing. Registered in src/test/resources/robolectric.properties.
 */
@Implements(className = "com.dallevex.sdk.live.ChannelSession", isInAndroidSdk = false)
public class ShadowChannelSession {
    private static final int MIET_START_STREAM = 440;
    private static final int MIET_STOP_STREAM = 0x01B9;
    private static final int MET_VIDEO_STREAM_CLOSED = 110;
    private static final int MET_VIDEO_STREAM_STARTED = 118;
    private static final int MET_VOD_PLAYER_STATE_CHANGE = 177;
    private static final int VOD_HLS = 5;
    private static final int VOD_LOCAL = 8;
    private static final int VOD_PLAYING = 3;
    private static final int VOD_STOP = 6;
    private final java.util.Map<Long, byte[]> vodStreams = new java.util.HashMap<>();
    private static long sNextContext = 1;

    @RealObject
    private Object realSession;

    @Implementation
    protected static long nGetTickCount() {
        return SystemClock.uptimeMillis();
    }

    @Implementation
    protected long HandleInvokeEvent(long context, int type, byte[] data) {
        if (context == 0) {
            // the first invoke of a session creates it: hand out a session handle
            return sNextContext++;
        }
        if (type == MIET_START_STREAM) {
            HPMarshaller in = new HPMarshaller();
            in.unmarshall(data);
            in.popInt();
            int streamType = in.popInt();
            in.popInt64();
            long sid = in.popInt64();
            in.popInt();
            byte[] url = in.popBytes();
            in.popInt();
            in.popBytes();
            in.popMap(String.class, String.class);
            long streamId = in.popInt64();
            if (streamType == VOD_HLS || streamType == VOD_LOCAL) {
                // a VOD stream reports its player state instead: playing, later stopped
                vodStreams.put(streamId, url);
                reportVodState(url, VOD_PLAYING, streamId);
                return 1;
            }
            // a live stream under this id replaces a VOD stream that had it
            vodStreams.remove(streamId);
            HPMarshaller out = new HPMarshaller();
            out.pushInt64(0);
            out.pushInt64(streamId);
            out.pushInt(0);
            out.pushInt64(sid);
            report(MET_VIDEO_STREAM_STARTED, out.marshall());
        } else if (type == MIET_STOP_STREAM) {
            HPMarshaller in = new HPMarshaller();
            in.unmarshall(data);
            in.popInt();
            long streamId = in.popInt64();
            if (vodStreams.containsKey(streamId)) {
                reportVodState(vodStreams.remove(streamId), VOD_STOP, streamId);
                return 1;
            }
            HPMarshaller out = new HPMarshaller();
            out.pushInt64(0);
            out.pushInt64(streamId);
            out.pushInt64(0);
            out.pushInt64(0);
            report(MET_VIDEO_STREAM_CLOSED, out.marshall());
        }
        return 1;
    }

    @Implementation
    protected byte[] invokeSync(long context, int type, byte[] data) {
        return null;
    }

    private void reportVodState(byte[] url, int state, long streamId) {
        HPMarshaller out = new HPMarshaller();
        out.pushBytes(url);
        out.pushInt(state);
        out.pushInt(0);
        out.pushInt64(streamId);
        report(MET_VOD_PLAYER_STATE_CHANGE, out.marshall());
    }

    private void report(int event, byte[] payload) {
        try {
            realSession.getClass().getMethod("handleMediaEvent", int.class, byte[].class)
                    .invoke(realSession, event, payload);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
