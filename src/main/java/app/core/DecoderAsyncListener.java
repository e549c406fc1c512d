package app.core;

import android.media.MediaFormat;

/** Callbacks of a decoder run in asynchronous mode (DecoderWrapper property "AsyncMode"). */
public interface DecoderAsyncListener {
    void onInputBufferAvailable(int index);

    void onOutputBufferAvailable(long pts, long delay);

    void onOutputFormatChanged(MediaFormat newFormat);

    void onError(String error);
}
