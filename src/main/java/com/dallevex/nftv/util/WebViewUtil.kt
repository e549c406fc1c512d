/*
 * Pauses, resumes and tears down WebViews, each method ignoring a null argument.
 */
package com.dallevex.nftv.util

import android.view.ViewGroup
import android.webkit.WebView

import com.dallevex.mtp.logwrapper.KLog

object WebViewUtil {
    @JvmStatic
    fun destroy(webView: WebView?) {
        if (webView != null) {
            try {
                webView.loadData("", "text/html", "utf-8")
                webView.onPause()
                // pauseTimers and resumeTimers act on all WebViews in the process, not just this
                // one.
                webView.pauseTimers()
                val originalView = webView.parent
                if (originalView is ViewGroup) {
                    // Clears every child of the parent container, detaching the WebView along with
                    // any siblings, before destroy() runs.
                    originalView.removeAllViews()
                }
                webView.stopLoading()
                webView.clearHistory()
                webView.removeAllViewsInLayout()
                webView.removeAllViews()
                webView.webChromeClient = null
                webView.destroy()
            } catch (e: Exception) {
                KLog.n("WebViewUtil", "webView release error")
            }
        }
    }

    @JvmStatic
    fun webPause(webView: WebView?) {
        if (webView == null) {
            return
        }
        webView.onPause()
        webView.pauseTimers()
    }

    @JvmStatic
    fun webResume(webView: WebView?) {
        if (webView == null) {
            return
        }
        webView.onResume()
        webView.resumeTimers()
    }
}
