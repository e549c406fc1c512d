/*
 * A WebView that turns off initial focus when built, sends single-argument loadUrl calls through
 * NetConfigUtil.webReplaceToHttpsIfNeed before loading, and stops a missing or broken WebView
 * provider from crashing setOverScrollMode. Only the three-argument constructor also calls
 * disableAccessibility. On Android 4.2 with accessibility on, that method switches the
 * AccessibilityManager off through its hidden setState method.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

import com.dallevex.nftv.wup.util.NetConfigUtil;

public class KiwiWebView extends WebView {
    public static final String TAG = "KiwiWebView";

    public KiwiWebView(Context context) {
        super(context);
        init();
    }

    public KiwiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KiwiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        disableAccessibility(context);
    }

    /**
     * Being static, it needs no view instance. It does nothing unless the device runs exactly API
     * level 17 and a context is given, and it returns early when accessibility is already off;
     * reflection failures are logged, not thrown.
     */
    public static void disableAccessibility(Context context) {
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 || context == null) {    //仅仅修复android4.2
            return;
        }
        try {
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (!am.isEnabled()) {
                return;
            }
            // setState is not public API, so it is looked up among the manager's declared methods
            // and made accessible before it is invoked with 0.
            Method setState = am.getClass().getDeclaredMethod("setState", new Class[]{int.class});
            setState.setAccessible(true);
            setState.invoke(am, 0);
        } catch (Exception e) {
            KLog.error(TAG, "[disableAccessibility] error, %s", e);
        }
    }

    /**
     * Any Throwable from getSettings or the setter is swallowed, so construction still completes.
     */
    private void init() {
        try {
            // 不需要初始焦点
            WebSettings settings = getSettings();
            settings.setNeedInitialFocus(false);
        } catch (Throwable t) {

        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            // If the rewrite or the load throws, the error is logged without the URL or the
            // exception, and nothing is loaded.
            final String resultUrl = NetConfigUtil.webReplaceToHttpsIfNeed(url);
            KLog.info(TAG, "loadUrl ： " + resultUrl);
            super.loadUrl(resultUrl);
        } catch (Exception e) {
            KLog.error(TAG, "====loadUrl=====");
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable ex) {
            if (ex.getCause() == null) {
                ex.toString();
            } else {
                ex.getCause().toString();
            }
            // Only failures whose stack trace text shows the WebView package missing or failing to
            // load are logged and swallowed; any other Throwable is rethrown unchanged.
            String errorInfo = Log.getStackTraceString(ex);
            if (errorInfo.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || errorInfo.contains("java.lang.RuntimeException: Cannot load WebView")
                    || errorInfo.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                KLog.error(TAG, "[setOverScrollMode] error, %s", ex);
            } else {
                throw ex;
            }
        }

    }
}
