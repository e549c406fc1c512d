package app.core;

/**
 * Holds where the next live room was opened from (set by the deep-link entry before it routes).
 */
public class LiveSourceRecorder {
    private static final LiveSourceRecorder sInstance = new LiveSourceRecorder();

    private volatile String mSource;

    public static LiveSourceRecorder getInstance() {
        return sInstance;
    }

    public void setSource(String source) {
        mSource = source;
    }
}
