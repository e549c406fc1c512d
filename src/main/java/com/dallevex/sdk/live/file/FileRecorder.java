/*
 * Owns one MediaRecorder from startRecordToFile to stopRecordToFile. The setup calls run in the
 * order MediaRecorder requires: source, output format, encoder, output file, prepare, start.
 */
package com.dallevex.sdk.live.file;

import android.media.MediaRecorder;

import com.dallevex.sdk.live.utils.YCLog;

/** Records the microphone into a local file (AAC) until stopped. */
public class FileRecorder {
    /** Handed in with a recording; the recorder keeps it with the recording. */
    public interface IRecordLocalFileListener {
    }

    private MediaRecorder mRecorder;
    private IRecordLocalFileListener mListener;
    private String mFileName;

    public boolean startRecordToFile(int type, String fileName, IRecordLocalFileListener listener) {
        // Listener and file name are stored before the attempt, so they stay set even when
        // starting fails.
        mListener = listener;
        mFileName = fileName;
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The output format must come before the encoder and the output file; MediaRecorder
            // throws IllegalStateException in the other order.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(fileName);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            YCLog.error(this, "startRecordToFile failed: " + e);
            release();
            return false;
        }
        return true;
    }

    /**
     * Stops the active recording whatever fileName is passed; with none active it returns at once.
     */
    public void stopRecordToFile(String fileName) {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example when
            // stopped right after start; the exception is logged and the recorder is still
            // released.
            mRecorder.stop();
        } catch (RuntimeException e) {
            YCLog.error(this, "stopRecordToFile failed: " + e);
        }
        release();
    }

    /**
     * mRecorder is set to null after release, so a second stop or release does nothing.
     */
    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
