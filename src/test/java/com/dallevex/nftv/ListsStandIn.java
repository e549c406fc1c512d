/*
 * A JUnit rule for the list screens' tests. before sets the global contexts and a startup handler
 * on the main looper, starts the server through StandInApp.serve and keeps its data, then runs
 * ServiceInitTask. It then gives FunctionTransportModule a hyadr_function_transporters config and
 * initializes KiwiWupFunction, and after stops the server. The static helpers add a fragment to a
 * fresh FragmentActivity and idle the main looper until a text appears on screen.
 */
package com.dallevex.nftv;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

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

    @Override
    protected void after() {
        StandInApp.stop();
    }

    /** Shows the fragment in a new activity, as the home page's pager adds a tab's page. */
    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity home = StandInApp.open(FragmentActivity.class, null);
        // commitNow adds the fragment synchronously, so its view exists when show returns.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return home;
    }

    /** Runs the main looper until the screen shows the text (or about five seconds pass). */
    public static List<String> waitForText(View root, String text) throws Exception {
        List<String> texts = new ArrayList<>();
        // At most 500 rounds with a 10 ms sleep each. The list is cleared every round, so the
        // texts returned are the last screen seen, found or not.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(root, texts);
            if (texts.contains(text)) break;
            Thread.sleep(10);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Depth first, each parent before its children, and every TextView counts whether or not
        // it is visible.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
