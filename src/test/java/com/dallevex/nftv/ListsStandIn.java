package com.dallevex.nftv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.nftv.wup.FunctionTransportModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.api.IFunctionTranspotModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.ark.app.BaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

import app.core.ConfigKeys;
import app.core.ServiceInitTask;

/** For the list screens' tests: the stand-in server, the app's services and wup layer as the start sets them up. */
public final class ListsStandIn {
    public final StandInData data;
    private final StandInServer mServer;

    public ListsStandIn() throws Exception {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        com.duowan.ark.ArkValue.gContext = RuntimeEnvironment.getApplication();
        BaseApp.gStartupHandler = new android.os.Handler(Looper.getMainLooper());
        data = StandInData.load(null);
        mServer = new StandInServer(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
        new ServiceInitTask().run();
        ((FunctionTransportModule) ServiceCenter.getService(IFunctionTranspotModule.class)).onDynamicConfig(
                new ConfigKeys.ConfigReader(Collections.singletonMap("hyadr_function_transporters", "{\"default\":\"2\"}")));
        KiwiWupFunction.init();
    }

    public void stop() {
        mServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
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
        if (!texts.contains(text)) dump(root, "");
        return texts;
    }

    static void dump(View v, String indent) {
        System.out.println("DUMP " + indent + v.getClass().getName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof android.support.v7.widget.RecyclerView ? " adapterCount=" + (((android.support.v7.widget.RecyclerView) v).getAdapter() == null ? -1 : ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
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

    /** Opens the activity the app started last. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
