/*
 * A WebView that keeps two calls from crashing callers: setOverScrollMode swallows only errors
 * whose stack trace shows no WebView provider could be loaded, and loadUrl logs any exception
 * instead of throwing. disableAccessibility, called by the three-argument constructor, turns off
 * accessibility through AccessibilityManager's hidden setState method.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

public class KiwiWebView extends WebView {
    private static final String TAG = "KiwiWebView";

    public KiwiWebView(Context context) {
        super(context);
    }

    public KiwiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KiwiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableAccessibility(context);
    }


    /*
     * WebView无法加载时的异常直接吃掉，其他异常继续抛出
     */
    @Override
    public void setOverScrollMode(int mode) {
        // The match is made on the full stack trace text, which also covers nested causes; any
        // other Throwable is rethrown unchanged.
        try {
            super.setOverScrollMode(mode);
        }catch (Throwable e) {
            if(e.getCause() == null){
                e.toString();
            }else{
                e.getCause().toString();
            }
            String log = Log.getStackTraceString(e);
            if(log.contains("android.content.pm.PackageManager$NameNotFoundException") ||
		log.contains("java.lang.RuntimeException: Cannot load WebView") ||
                log.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")){
                KLog.error(TAG, "[setOverScrollMode] error, %s", e);
            }else{
                throw e;
            }
        }
    }

    /**
     * Acts only on API 17 with a non-null context and only when accessibility is enabled; it calls
     * the hidden setState method with 0 by reflection, and any failure is logged rather than
     * thrown.
     */
    public static void disableAccessibility(Context context) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null) {
            try {
                AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService(context.ACCESSIBILITY_SERVICE);
                if(!accessibilityManager.isEnabled()) {
                    return;
                } else {
                    Method setStateMethod = accessibilityManager.getClass().getDeclaredMethod("setState", new Class[]{Integer.TYPE});
                    setStateMethod.setAccessible(true);
                    setStateMethod.invoke(accessibilityManager, new Object[]{Integer.valueOf(0)});
                }
            } catch (Exception e) {
                KLog.error(TAG, "[disableAccessibility] error, %s", e);
            }
        }

    }

    /**
     * Any Exception from loading is logged, without the URL or exception details, and the call
     * returns normally.
     */
    @Override
    public void loadUrl(String url) {
        try {
            super.loadUrl(url);
        }catch (Exception e) {
            KLog.error(TAG, "====loadUrl=====");
        }
    }

}
