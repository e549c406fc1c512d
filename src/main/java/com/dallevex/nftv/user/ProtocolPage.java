/*
 * Shows one privacy or protocol document in a WebView, taking a PrivacyEntity from the
 * PARAM_ENTITY intent extra. onCreate inflates the web container, attaches stateHelper and enters
 * the loading state, and the registered callback reacts to that state by setting up the WebView
 * and loading the entity's URL. Page completion hides the loading view, while a load error swaps
 * in an error text and hides the WebView. A download button hands the entity's qrcode to
 * PrivacyDownloadActivity, and a left key release moves focus to it.
 */
package com.dallevex.nftv.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.base.BaseScreensaverActivity;
import com.dallevex.nftv.home.privacy.PrivacyEntity;
import com.dallevex.nftv.ui.tv.AbsStateViewHelper;
import com.dallevex.nftv.ui.widget.KiwiWebView;

import java.io.Serializable;

import com.dallevex.nftv.util.UriHelper;

public class ProtocolPage extends BaseScreensaverActivity {

    public static final String TAG = "ProtocolPage";
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;

    public static final String PARAM_ENTITY = "key_params";

    public KiwiWebView mWebView;
    public View mDownloadView = null;

    public PrivacyEntity mEntity = null;
    public AbsStateViewHelper stateHelper = new AbsStateViewHelper() {
        @Override
        public View createStateView(FrameLayout container, int state) {
            View response;
            switch (state) {
                case STATE_LOADING:
                default:
                    response = LayoutInflater.from(container.getContext()).inflate(R.layout.view_navigation_tab_loading, container, false);
                    break;
                case STATE_ERROR:
                    TextView textView = new TextView(container.getContext());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    textView.setText("出错啦");
                    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    response = textView;
                    break;
            }
            return response;
        }
    };
    public AbsStateViewHelper.StateCallback mStateCallback = new AbsStateViewHelper.StateCallback() {
        @Override
        public void onStateChanged(View layerView, int state) {
            // Only the loading state triggers WebView setup, so initWebView runs each time the
            // helper reports STATE_LOADING.
            switch (state) {
                case STATE_LOADING:
                    initWebView();
                    break;
            }
        }
    };

    public final void initWebView() {
        mWebView = (KiwiWebView) findViewById(R.id.web_view);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // No cache, together with the timestamp appended in loadEntityFromIntent, makes each open
        // fetch the page fresh.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // After onReceivedError has hidden the WebView, this guard keeps the error view
                // showing instead of clearing it.
                if (mWebView.getVisibility() != View.GONE) {
                    stateHelper.hideState();
                }
                mWebView.requestFocus();
                mWebView.postDelayed(() -> mWebView.scrollTo(0, 0), 300);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                stateHelper.updateState(STATE_ERROR);
                mWebView.setVisibility(View.GONE);
                KLog.error(TAG, "====onReceivedError=====");

            }
        });
        mDownloadView = findView(R.id.privacy_load_button);
        mDownloadView.setOnClickListener(v -> {
            // mEntity is set by loadEntityFromIntent, which is called right after this listener is
            // attached.
            PrivacyDownloadActivity.toDownloadActivity(ProtocolPage.this, mEntity.qrcode);
        });
        loadEntityFromIntent();
    }


    public final void loadEntityFromIntent() {
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        Serializable value;
        value = intent.getSerializableExtra(PARAM_ENTITY);
        if (value instanceof PrivacyEntity) {
            mEntity = (PrivacyEntity) value;
            // Rewrites mEntity.url in place with a current_time_millis parameter, so the same
            // document gets a different URL on every load.
            mEntity.url = UriHelper.append(mEntity.url, "current_time_millis=" + System.currentTimeMillis());
            mWebView.loadUrl(mEntity.url);
        } else {
            // A missing intent or an extra of another type closes the page.
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        View uiView;
        super.onCreate(savedInstanceState);
        // Inflation can throw on devices without a usable WebView; the page then closes before any
        // state is set.
        try {
            uiView = LayoutInflater.from(this).inflate(R.layout.layout_navigation_web_container, null, false);
        } catch (Exception e) {
            KLog.error(TAG, "this devices don't has webview");
            finish();
            return;
        }
        setContentView(uiView);
        stateHelper.attach2View((ViewGroup) uiView.findViewById(R.id.content_container));
        // Registering the callback before updateState lets it see the loading state and set up the
        // WebView.
        stateHelper.registerStateCallback(mStateCallback);
        stateHelper.updateState(STATE_LOADING);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stateHelper.unregisterStateCallback(mStateCallback);
        if (mWebView != null) {
            // The WebView is detached from its parent before it is destroyed, and any exception
            // from teardown is only logged.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            try {
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                KLog.error(TAG, "====onDestroy error=====");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the WebView background fully transparent on every resume.
        Drawable background = mWebView.getBackground();
        if (background != null) {
            background.setAlpha(0);
        }
    }

    /**
     * 按左键时，焦点移到下载按钮
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key-up only and consumes it, so the WebView never sees that left release; the
        // matching key-down still reaches super.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if(mDownloadView != null){
                    mDownloadView.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
