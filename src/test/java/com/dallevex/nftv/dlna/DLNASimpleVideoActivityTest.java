package com.dallevex.nftv.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dallevex.nftv.dlna.video.impl.DLNASimpleVideoActivity;
import com.duowan.ark.app.BaseApp;

import app.core.ServiceInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: a video cast without a video id opens the simple cast page; positions from the phone are clamped and kept for the start. */
@RunWith(RobolectricTestRunner.class)
public class DLNASimpleVideoActivityTest {

    @Test
    public void castPositionsAreClampedAndKeptUntilSeekable() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        new ServiceInitTask().run();
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleVideoActivity.class)
                .putExtra(DLNASimpleVideoActivity.KEY_PLAY_URL, "http://media.local/v.mp4")
                .putExtra(DLNASimpleVideoActivity.KEY_PLAY_POSITION, -5L);
        DLNASimpleVideoActivity page = Robolectric.buildActivity(DLNASimpleVideoActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(0L, page.mPosition);
        page.seekTo(-1L);
        assertEquals(0L, page.mPosition);
        // the player cannot seek before it has started: the position waits for the start
        page.seekTo(30000L);
        assertEquals(30000L, page.mPosition);
    }
}
