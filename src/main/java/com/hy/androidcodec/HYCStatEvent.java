/*
 * Owns a native statistics event through the handle in event: the constructor creates it with an
 * id and type, setters attach typed attributes under AttrKeys strings, and
 * HYCodecCore.addStatEvent submits it by handle. destroy frees the handle and zeroes it, so later
 * calls pass 0.
 */
package com.hy.androidcodec;

public class HYCStatEvent {

    public long event;

    static {
        System.loadLibrary("native_decoder");
    }

    /**
     * Each key string names its value width; only STREAM_ID says uint64, the width setLong passes.
     */
    public static class AttrKeys {
        public static String VIDEO_TYPE = "attr_uint32_videotype";
        public static String HARDWARE = "attr_uint32_hardware";
        public static String WIDTH = "attr_uint32_width";
        public static String HEIGHT = "attr_uint32_height";
        public static String FPS = "attr_uint32_fps";
        public static String REFS = "attr_uint32_refs";
        public static String PTS = "attr_uint32_pts";
        public static String TIMESTAMP = "attr_uint32_timestamp";
        public static String SIZE = "attr_uint32_size";
        public static String FRAME_TYPE = "attr_uint32_frametype";
        public static String NAL_TYPE = "attr_uint32_naltype";
        public static String STATUS = "attr_uint32_status";
        public static String STREAM_ID = "attr_uint64_streamid";
        public static String OPEN_HDR = "attr_uint32_openHDR";
        public static String STREAM_FORMAT = "attr_uint32_stream_format";
    }

    /**
     * Stores the handle returned by the native create; getEventID hands it out.
     */
    public HYCStatEvent(long id, int eventType) {
        this.event = createEvent_c(id, eventType);
    }

    private native long createEvent_c(long id, int eventType);

    private native void destroyEvent_c(long eventHandle);

    private native void release_c(long eventHandle);

    private native void setEventId_c(long eventHandle, long id);

    private native void setEventType_c(long eventHandle, int eventType);

    private native void setInt32_c(long eventHandle, String key, int value);

    private native void setLong_c(long eventHandle, String key, long value);

    /**
     * Calls the native release on the handle but, unlike destroy, leaves event set.
     */
    public void clear() {
        release_c(this.event);
    }

    public void destroy() {
        destroyEvent_c(this.event);
        this.event = 0L;
    }

    public long getEventID() {
        return this.event;
    }

    /**
     * clear() runs first, so the native release happens before every type change.
     */
    public void setEventType(int eventType) {
        clear();
        setEventType_c(this.event, eventType);
    }

    public void setID(long id) {
        setEventId_c(this.event, id);
    }

    public void setInt(String key, int value) {
        setInt32_c(this.event, key, value);
    }

    public void setLong(String key, long value) {
        setLong_c(this.event, key, value);
    }
}
