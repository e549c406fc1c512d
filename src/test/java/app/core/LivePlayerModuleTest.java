package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dallevex.oak.componentkit.service.ServiceCenter;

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
}
