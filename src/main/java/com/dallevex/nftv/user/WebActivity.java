/*
 * start needs no context from its caller: it asks ActivityHelper for one and lets it adjust the
 * intent before starting. The only view is a KiwiWebView, which is set up and loaded in onCreate
 * and handed to WebViewUtil on destroy.
 */
package com.dallevex.nftv.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.util.ActivityHelper;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.util.WebViewUtil;

/**
 * Shows one web page (help center, agreements, activity pages) full screen; the address rides in
 * the "url" extra.
 */
public class WebActivity extends BaseActivity {

    private KiwiWebView mWebView;

    public static void start(String url) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = ActivityHelper.getStartActivityContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        ActivityHelper.checkContextAndFillIntent(context, intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new KiwiWebView(this);
        // Both settings are applied before loadUrl, so they hold from the first page load on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        // The web view goes to WebViewUtil before super.onDestroy, while the activity is still
        // alive.
        WebViewUtil.destroy(mWebView);
        super.onDestroy();
    }
}
