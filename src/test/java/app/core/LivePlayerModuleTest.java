package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dallevex.nftv.player.live.api.player.LivePlayerConfig;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.impl.monitor.MonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.duowan.base.servicecenter.NftvServiceRegister;

import java.util.ArrayList;
import java.util.List;

/** A listener added through the live player module hears its player; once removed it does not. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerModuleTest {

    @Before
    public void initServices() {
        // as ServiceInitTask does at start
        ServiceCenter.instance().init(ServiceConfig.createLogApi(), ServiceConfig.createEnv(), ServiceConfig.createCallback());
    }

    @Test
    public void addedListenerHearsPlayerCreatedUntilRemoved() {
        LivePlayerModule module = new LivePlayerModule(new Handler(Looper.getMainLooper()));
        List<String> heard = new ArrayList<>();
        PlayerStateListenerAdapter listener = new PlayerStateListenerAdapter() {
            @Override
            public void onPlayerCreated() {
                heard.add("created");
            }
        };
        module.addStateChangedListener(0L, listener);
        module.onPlayerCreated(0L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());

        module.removeStateChangedListener(0L, listener);
        module.onPlayerCreated(0L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }

    /** A player muted by the user stays muted when its next stream starts on a new player. */
    @Test
    public void muteStaysOnWhenANewStreamStarts() {
        NftvServiceRegister register = new NftvServiceRegister();
        register.getServicesMap().put(IMonitorCenter.class.getName(), MonitorCenter.class.getName());
        ServiceCenter.registerServices(register);
        LivePlayerModule module = new LivePlayerModule(new Handler(Looper.getMainLooper()));
        module.startPlay(0L, "http://127.0.0.1/a.flv", new LivePlayerConfig(new HYLivePlayerConfig(), false, 0), HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        shadowOf(Looper.getMainLooper()).idle();
        module.setMute(0L, true);
        shadowOf(Looper.getMainLooper()).idle();
        // another line or bitrate: the stream starts on a new player
        HYLivePlayerConfig next = new HYLivePlayerConfig();
        module.startPlay(0L, "http://127.0.0.1/b.flv", new LivePlayerConfig(next, false, 0), HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", next.getMap().get("mute"));
    }

    /** A player created for an id, not yet rendering a stream, counts as created; another id does not. */
    @Test
    public void createdPlayerCountsAsCreatedBeforeItRenders() {
        LivePlayerModule module = new LivePlayerModule(new Handler(Looper.getMainLooper()));
        module.createPlayer(0L, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(module.isPlayerCreated(0L));
        assertFalse(module.isPlayerCreated(1L));
    }
}
