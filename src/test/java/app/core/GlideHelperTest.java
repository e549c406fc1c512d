/*
 * Sets the global context, then checks that GlideHelper.with returns an object whose class is
 * exactly AdaptiveRequestManager; a subclass would fail the equality.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.duowan.ark.app.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Glide installs the app's module, so GlideHelper.with hands out the app's request manager. */
@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    /**
     * JUnit runs GlideHelper.tearDown after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        GlideHelper.tearDown();
    }

    @Test
    public void withReturnsTheAppsRequestManager() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        AdaptiveRequestManager manager = GlideHelper.with(RuntimeEnvironment.getApplication());
        assertEquals(AdaptiveRequestManager.class, manager.getClass());
    }
}
