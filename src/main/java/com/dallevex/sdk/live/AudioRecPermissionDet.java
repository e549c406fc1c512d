/*
 * Holds two independent microphone checks. Case 0 asks only the permission manager and returns at
 * once. Case 1 builds a real AudioRecord, starts it and reads one buffer, so it blocks briefly and
 * holds the microphone until its finally block releases it.
 */
package com.dallevex.sdk.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * Tells whether the microphone may be recorded: case 0 asks the permission system, case 1 opens a
 * short recording, since some systems grant the permission and still deliver no audio.
 */
public class AudioRecPermissionDet {
    /**
     * 16 kHz mono 16-bit PCM is used for the test recording in case 1.
     */
    private static final int SAMPLE_RATE = 16000;

    public boolean IsRecordPermitCase0(Context context) {
        // A null context reports no permission rather than throwing.
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean IsRecordPermitCase1() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for an unsupported configuration; this is
        // treated as no permission, so AudioRecord is never built with a bad size.
        if (size <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            // Construction can leave the object uninitialised instead of throwing when the
            // microphone is denied or busy, so the state is checked.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[size];
            // Only a positive byte count counts as permitted; 0 or a negative error code means
            // recording is blocked.
            return record.read(buffer, 0, size) > 0;
        } catch (Exception e) {
            YCLog.error(this, "IsRecordPermitCase1 failed: " + e);
            return false;
        } finally {
            // The finally block runs on every path, including the early returns. stop throws when
            // recording never started; that is ignored so release still runs.
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
            }
        }
    }
}
