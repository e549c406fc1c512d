/*
 * Starts cast playback from outside any activity. start packs the play url, ids, resume position
 * and bitrate into extras and launches this activity in a new task from the application context.
 * onCreate reads them back, hands its own instance to the live or video module as the activity,
 * and finishes in the same call whether or not playback was handed off. A missing play url skips
 * both modules.
 */
package com.dallevex.nftv.dlna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.dlna.live.api.IDLNALiveModule;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Opens a cast while the app is in the background: started as a new task from the application
 * context, it hands the cast to the live or video module with itself as the current activity, then
 * closes.
 */
public class DLNAInvokeActivity extends Activity {

    private static final String KEY_IS_LIVE = "is_live";
    private static final String KEY_PLAY_URL = "play_url";
    private static final String KEY_ID = "id";
    private static final String KEY_POSITION = "position";
    private static final String KEY_UID = "uid";
    private static final String KEY_BITRATE = "bitrate";

    public static void start(boolean isLive, String playUrl, long id, long position, long uid, long bitrate) {
        Intent intent = new Intent(BaseApp.gContext, DLNAInvokeActivity.class);
        intent.putExtra(KEY_IS_LIVE, isLive);
        intent.putExtra(KEY_PLAY_URL, playUrl);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_BITRATE, bitrate);
        // Android requires this flag when an activity is started from a non-activity context such
        // as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String playUrl = intent.getStringExtra(KEY_PLAY_URL);
        // Missing numeric extras read as 0; the position is read only on the video path.
        long id = intent.getLongExtra(KEY_ID, 0);
        long uid = intent.getLongExtra(KEY_UID, 0);
        long bitrate = intent.getLongExtra(KEY_BITRATE, 0);
        if (playUrl != null) {
            if (intent.getBooleanExtra(KEY_IS_LIVE, false)) {
                // id goes in as the presenter uid and uid as the cast uid, in the interface's
                // parameter order, with fromDLNA true and an empty trace id.
                ServiceCenter.getService(IDLNALiveModule.class).startLive(this, playUrl, id, uid, bitrate, true, "");
            } else {
                // The video call takes the position between id and uid, with fromDLNA true here as
                // well.
                ServiceCenter.getService(IDLNAVideoModule.class).startVideo(this, playUrl, id,
                        intent.getLongExtra(KEY_POSITION, 0), uid, bitrate, true);
            }
        }
        // Called whatever happened above, so this activity lives for one onCreate only; a null
        // play url just closes it.
        finish();
    }
}
