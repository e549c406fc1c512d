/*
 * Robolectric runs these methods in place of ChannelSession's native ones. HandleInvokeEvent
 * branches on the invoke type. VOD streams keep their URL in vodStreams and their timer in
 * vodPlays, both keyed by stream id, and each Vod reposts itself on the main looper until its
 * duration. Every event goes back through report, which calls handleMediaEvent on the real session
 * by reflection. Session handles and stream ids come from static counters shared by all sessions.
 */
package com.dallevex.sdk.live.shadow;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.standin.server.StandInData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in of the native media engine (libYCloudLive and the libraries it links) behind
 * ChannelSession, for runs on the JVM: the session is created, every invoke succeeds, each stream
 * the app asks an id for gets its own, and a started stream reports "video stream started" (event
 * 118) and a stopped one "video stream closed" (event 110) back through
 * ChannelSession.handleMediaEvent, as the engine does; a started
 * live stream hands the decoders its header and first key frame, so its first frame renders. A VOD
 * stream plays on the app's clock: it reports Playing and its total time (the data file's duration
 * of the video the URL names), hands the video's header and first key frame to the decoders
 * (VideoDecoderCenter, as the engine's demuxer does), reports the played time each second and
 * Ended at the duration (an ended stream stays at its end until stopped); a seek moves the played
 * time; a paused stream holds its played time (Paused) until resumed (Playing). The frames hold no
 * picture. Registered in src/test/resources/robolectric.properties.
 */
@Implements(className = "com.dallevex.sdk.live.ChannelSession", isInAndroidSdk = false)
public class ShadowChannelSession {
    private static final int MIET_GET_STREAM_ID = 444;
    private static final int MIET_START_STREAM = 440;
    private static final int MIET_STOP_STREAM = 0x01B9;
    private static final int MET_VIDEO_STREAM_CLOSED = 110;
    private static final int MET_VIDEO_STREAM_STARTED = 118;
    private static final int MET_VOD_PLAYER_STATE_CHANGE = 177;
    private static final int MET_VOD_PLAYER_TOTAL_TIME = 179;
    private static final int MET_VOD_PLAYER_PLAYED_TIME_CHANGE = 180;
    private static final int MIET_VOD_PAUSE = 446;
    private static final int MIET_VOD_SEEK = 447;
    private static final int MIET_VOD_GET_PARAMS = 448;
    private static final int VOD_GET_PLAYER_STATE = 1;
    private static final int VOD_GET_TOTAL_TIME = 2;
    private static final int VOD_GET_PLAYED_TIME = 3;
    private static final int VOD_ENDED = 4;
    private static final int FRAME_IDR = 4;
    /** H.264 NAL units in Annex B: a sequence and a picture parameter set, and the start of an IDR slice. */
    private static final byte[] HEADER = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1F, (byte) 0x8C, 0x68,
            0x0A, 0x02, (byte) 0xD0, 0x0F, 0x08, (byte) 0x84, 0x6A, 0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80};
    private static final byte[] KEY_FRAME = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0, 0x33, (byte) 0xFF};
    private static final int VOD_HLS = 5;
    private static final int VOD_LOCAL = 8;
    private static final int VOD_PLAYING = 3;
    private static final int VOD_PAUSED = 5;
    private static final int VOD_STOP = 6;
    private final java.util.Map<Long, byte[]> vodStreams = new java.util.HashMap<>();
    private final java.util.Map<Long, Vod> vodPlays = new java.util.concurrent.ConcurrentHashMap<>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private static long sNextContext = 1;
    private static long sNextStreamId = 1;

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
        if (type == MIET_GET_STREAM_ID) {
            // each stream the app asks for gets its own id, as the engine gives
            return sNextStreamId++;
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
                play(new Vod(url, streamId));
                return 1;
            }
            HPMarshaller out = new HPMarshaller();
            out.pushInt64(0);
            out.pushInt64(streamId);
            out.pushInt(0);
            out.pushInt64(sid);
            report(MET_VIDEO_STREAM_STARTED, out.marshall());
            deliverFirstFrame(streamId);
        } else if (type == MIET_STOP_STREAM) {
            HPMarshaller in = new HPMarshaller();
            in.unmarshall(data);
            in.popInt();
            long streamId = in.popInt64();
            if (vodStreams.containsKey(streamId)) {
                Vod vod = vodPlays.remove(streamId);
                if (vod != null) {
                    clock.removeCallbacks(vod);
                }
                reportVodState(vodStreams.remove(streamId), VOD_STOP, streamId);
                return 1;
            }
            HPMarshaller out = new HPMarshaller();
            out.pushInt64(0);
            out.pushInt64(streamId);
            out.pushInt64(0);
            out.pushInt64(0);
            report(MET_VIDEO_STREAM_CLOSED, out.marshall());
        } else if (type == MIET_VOD_SEEK) {
            HPMarshaller in = new HPMarshaller();
            in.unmarshall(data);
            in.popInt();
            Vod vod = vodPlays.get(in.popInt64());
            if (vod != null) {
                // start is moved back so that played() equals the target, capped at the duration:
                // at uptime 100000, a seek to 30000 gives start 70000. A paused stream only moves
                // its held time and is not rescheduled.
                vod.start = SystemClock.uptimeMillis() - Math.min(in.popInt64(), vod.duration);
                clock.removeCallbacks(vod);
                if (vod.held >= 0) {
                    vod.held = SystemClock.uptimeMillis() - vod.start;
                } else {
                    clock.post(vod);
                }
            }
        } else if (type == MIET_VOD_PAUSE) {
            // a paused stream holds its played time and reports Paused; resumed, it plays on and reports Playing
            HPMarshaller in = new HPMarshaller();
            in.unmarshall(data);
            in.popInt();
            Vod vod = vodPlays.get(in.popInt64());
            // This acts only when the asked flag differs from the current state (held >= 0 means
            // paused), so a repeated pause or resume changes nothing and reports nothing.
            if (vod != null && in.popBool() != vod.held >= 0) {
                clock.removeCallbacks(vod);
                if (vod.held < 0) {
                    vod.held = vod.played();
                } else {
                    vod.start = SystemClock.uptimeMillis() - vod.held;
                    vod.held = -1;
                    clock.post(vod);
                }
                reportVodState(vod.url, vod.held >= 0 ? VOD_PAUSED : VOD_PLAYING, vod.streamId);
            }
        } else if (type == MIET_VOD_GET_PARAMS) {
            HPMarshaller in = new HPMarshaller();
            in.unmarshall(data);
            in.popInt();
            int param = in.popInt();
            Vod vod = vodPlays.get(in.popInt64());
            if (vod != null) {
                return param == VOD_GET_TOTAL_TIME ? vod.duration : param == VOD_GET_PLAYED_TIME ? vod.played()
                        : param == VOD_GET_PLAYER_STATE ? (vod.held >= 0 ? VOD_PAUSED : vod.played() < vod.duration ? VOD_PLAYING : VOD_ENDED) : 0;
            }
        }
        return 1;
    }

    private void play(Vod vod) {
        vodPlays.put(vod.streamId, vod);
        report(MET_VOD_PLAYER_TOTAL_TIME, vodTime(vod, vod.duration));
        deliverFirstFrame(vod.streamId);
        clock.post(vod);
    }

    /** Hands a stream's header and first key frame to the decoders, as the engine's demuxer does. */
    private static void deliverFirstFrame(long streamId) {
        // on the data-source path the engine's config call carries width, height, fps and stream format
        VideoDecoderCenter.DeliverVideoConfig(streamId, 0, HEADER, 1280, 720, 25, 0);
        VideoDecoderCenter.DeliverVideoData(0, streamId, KEY_FRAME, 0, 0, FRAME_IDR, 0, 0, null);
    }

    private byte[] vodTime(Vod vod, long time) {
        HPMarshaller out = new HPMarshaller();
        out.pushBytes(vod.url);
        out.pushInt((int) time);
        out.pushInt64(vod.streamId);
        return out.marshall();
    }

    /** One VOD stream that plays from its start on the app's clock. */
    private class Vod implements Runnable {
        final byte[] url;
        final long streamId;
        final long duration;
        long start = SystemClock.uptimeMillis();
        /** The played time a paused stream holds (-1: playing). */
        long held = -1;

        Vod(byte[] url, long streamId) {
            this.url = url;
            this.streamId = streamId;
            this.duration = duration(new String(url));
        }

        long played() {
            return held >= 0 ? held : Math.min(SystemClock.uptimeMillis() - start, duration);
        }

        @Override
        public void run() {
            long played = played();
            report(MET_VOD_PLAYER_PLAYED_TIME_CHANGE, vodTime(this, played));
            if (played < duration) {
                // The stream ticks every second and once more at the duration: for 2500 ms it
                // reports 0, 1000, 2000 and 2500, then Ended.
                clock.postDelayed(this, Math.min(1000, duration - played));
            } else {
                reportVodState(url, VOD_ENDED, streamId);
            }
        }
    }

    /** The duration in ms of the data file's video that a URL ending in "/<vid>.mp4" names (a minute for others). */
    private static long duration(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        for (StandInData.Video video : StandInData.load(null).videos) {
            if (name.equals(video.vid + ".mp4") && video.duration != null) {
                long ms = 0;
                for (String part : video.duration.split(":")) {
                    ms = ms * 60 + Long.parseLong(part.trim());
                }
                return ms * 1000;
            }
        }
        return 60_000;
    }

    /** The decoders' stall check interval: the SDK's own default (HYMedia answers it so without a session). */
    @Implementation
    protected int NativeGetDecoderCheckIntervalMs() {
        return 1000;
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
