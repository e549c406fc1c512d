package com.dallevex.nftv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.nftv.wup.FunctionTransportModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;
import com.duowan.ark.app.BaseApp;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

import app.core.ConfigKeys;
import app.core.ServiceInitTask;

/**
 * For the list screens' tests (a rule: {@code @Rule public final ListsStandIn standIn = new ListsStandIn();}):
 * the stand-in server, the app's services and wup layer as the start sets them up.
 */
public final class ListsStandIn extends ExternalResource {
    public StandInData data;

    @Override
    protected void before() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        com.duowan.ark.ArkValue.gContext = RuntimeEnvironment.getApplication();
        BaseApp.gStartupHandler = new android.os.Handler(Looper.getMainLooper());
        data = StandInApp.serve();
        new ServiceInitTask().run();
        ((FunctionTransportModule) ServiceCenter.getService(IFunctionTranspotModule.class)).onDynamicConfig(
                new ConfigKeys.ConfigReader(Collections.singletonMap("hyadr_function_transporters", "{\"default\":\"2\"}")));
        KiwiWupFunction.init();
    }

    /** Closes the screens the test opened (players stop, channels are left) and lets the last answers arrive. */
    @Override
    protected void after() {
        for (int i = CONTROLLERS.size() - 1; i >= 0; i--) CONTROLLERS.get(i).pause().stop().destroy();
        CONTROLLERS.clear();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        StandInApp.stop();
    }

    /** Shows the fragment in a new activity, as the home page's pager adds a tab's page. */
    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity home = open(FragmentActivity.class, null);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return home;
    }

    /** Runs the main looper until the screen shows the text (or about five seconds pass). */
    public static List<String> waitForText(View root, String text) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(root, texts);
            if (texts.contains(text)) break;
            Thread.sleep(10);
        }
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static final List<ActivityController<? extends Activity>> CONTROLLERS = new ArrayList<>();

    /** Opens an activity as the system would, to be closed again by stop(). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        CONTROLLERS.add(controller);
        return controller.setup().get();
    }

    /** Opens the activity the app started last. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
