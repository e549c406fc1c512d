/*
 * Opens a web landing page for an ad. start packs the url and title into an intent on a context
 * chosen by ActivityHelper. onCreate builds a vertical layout in code, with the title text above a
 * JavaScript-enabled web view that fills the rest and loads the url. The web view is handed to
 * WebViewUtil before the activity's own teardown.
 */
package com.dallevex.nftv.ad.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.util.ActivityHelper;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.util.WebViewUtil;

/**
 * Landing page of a clicked ad: its title above the ad's web page ("url" and "title" extras).
 */
public class AdDetailActivity extends BaseActivity {

    private KiwiWebView mWebView;

    public static void start(String url, String title) {
        // A null or empty url opens nothing, so the page never starts without an address to load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = ActivityHelper.getStartActivityContext();
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Runs after both extras are set and before startActivity, so the helper sees the finished
        // intent for the context it supplied.
        ActivityHelper.checkContextAndFillIntent(context, intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        layout.addView(title);
        mWebView = new KiwiWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        layout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Loads only after setContentView has attached the web view. A missing title extra leaves
        // the title text empty.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the base class finishes destruction.
        WebViewUtil.destroy(mWebView);
        super.onDestroy();
    }
}
