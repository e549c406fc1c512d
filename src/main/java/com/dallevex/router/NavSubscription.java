/*
 * Adapts a Route-annotated subscriber method to the navigation bus: the annotation's path becomes
 * the subscription's event key and its primary value the priority. Dispatch goes through the
 * superclass call, and any Throwable from it is logged and not rethrown, so a bad route does not
 * reach the code that fired the Uri.
 */
package com.dallevex.router;

import android.net.Uri;
import android.widget.Toast;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.router.annotation.Route;
import com.dallevex.utils.bus.AbsSubscription;
import com.dallevex.utils.bus.EventMethod;

public class NavSubscription extends AbsSubscription<Route, Uri> {
    public NavSubscription(EventMethod<Route> eventMethod, Object subscriber) {
        super(eventMethod, subscriber);
    }

    @Override
    public String getEventKey() {
        // Key comes straight from the annotation, so it must match the text Router derives from an
        // incoming Uri.
        return getMethodAnnotation().path();
    }

    @Override
    public int getPrimary() {
        return getMethodAnnotation().primary();
    }

    @Override
    public void call(final Uri uri) {
        try {
            // Throwable rather than Exception is caught, so errors raised by the target method are
            // swallowed here too.
            super.call(uri);
        } catch (Throwable e) {
            KLog.error("NavSubscription", "call", e);
            // In debuggable builds a toast is posted on the main thread, and only when
            // BaseApp.gStack.getTopActivity() is non-null.
            if (ArkValue.debuggable()) {
                KHandlerThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseApp.gStack.getTopActivity() != null) {
                            // The message starts with the failing Uri so the faulty link can be
                            // identified from the toast.
                            Toast.makeText(BaseApp.gContext, uri + "跳转链接配置错误，请检查", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }
}
