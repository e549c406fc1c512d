/*
 * Checks that a ViewBinder attached through BindingManager is called with the property's value at
 * bind time and with a value set later from a worker thread. It also checks that the worker's
 * change reaches the binder on the main thread and that unbinding stops any further calls.
 */
package com.duowan.ark.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DependencyPropertyTest {

    @Test
    public void boundBinderGetsCurrentAndChangedValuesOnMainThread() throws Exception {
        final DependencyProperty<String> dp = new DependencyProperty<>("a");
        final List<String> seen = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        BindingManager manager = new BindingManager();
        Object view = new Object();
        manager.bind(view, dp.getEntity(), new ViewBinder<Object, String>() {
            @Override
            public boolean bindView(Object v, String s) {
                seen.add(s);
                threads.add(Thread.currentThread());
                return false;
            }
        });
        // Setting the value it already holds adds no call, since seen must end as exactly [a, b].
        dp.set("a");
        Thread worker = new Thread(() -> dp.set("b"));
        worker.start();
        worker.join();
        // Runs the call for "b" posted to the main looper; without it seen would still hold only
        // "a".
        shadowOf(Looper.getMainLooper()).idle();
        manager.unbind(view, dp.getEntity());
        // After unbind, "c" reaches no binder, which the two-element list below confirms.
        dp.set("c");
        assertEquals(List.of("a", "b"), seen);
        // Index 1 is the call for "b", which was set on the worker but must arrive on the main
        // thread.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
    }
}
