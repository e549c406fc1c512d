/*
 * Displays the teenager-mode description on a settings page, with a button that opens the password
 * screen in set-password mode. When a description URL is configured, a WebView is inflated from a
 * stub and loads it, hiding the local text block. Without a URL, the local text is filled with the
 * mode's start time, end time and total limit. If inflation or loading fails, the local block
 * stays or becomes visible. The WebView follows the fragment's resume, pause and destroy.
 */
package com.dallevex.nftv.teenager.impl.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.teenager.impl.R;
import com.dallevex.nftv.teenager.impl.TeenagerModule;
import com.dallevex.nftv.teenager.impl.activity.TeenagerPasswordActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.util.WebViewUtil;

import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class TeenagerDescriptionFragment extends BaseFragment {
    /**
     * Local description block: hidden once the web page starts loading, and shown again if the
     * page reports an error.
     */
    public View localLayout = null;
    /**
     * Stays null unless a configured URL led to a successful stub inflation; the lifecycle
     * callbacks pass it on either way.
     */
    public WebView webView = null;

    @Override
    public View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_teenager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        localLayout = view.findViewById(R.id.ll_local);

        view.findViewById(R.id.btn_teenager_start).setOnClickListener(v -> {
            TeenagerPasswordActivity.start(getActivity(), TeenagerPasswordActivity.TYPE_PASSWORD_SET);
            // Reports the teenager-mode click, with its position property naming this settings
            // page.
            ReportUtil2.reportEventWithProperty("click/teenmode-pop","position","设置页");
        });

        initDescription(view);
    }

    public final void initDescription(View view) {
        String url = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_teenager_mode_description_url", null);
        // An empty configured URL keeps the local description text.
        if (FP.empty(url)) {
            TextView tvTimeDes = view.findViewById(R.id.tv_time_des);
            String timeDes = tvTimeDes.getText().toString();
            // The layout's text serves as a format string with three arguments, and the limit is
            // divided by 60 and then by 1000: for example, 2,400,000 becomes 40.
            timeDes = String.format(timeDes, TeenagerModule.getTeenagerStartTime(), TeenagerModule.getTeenagerEndTime(), TeenagerModule.getTeenagerLimitTotalTime() / 60 / 1000);
            tvTimeDes.setText(timeDes);
        } else {
            ViewStub viewStub = view.findViewById(R.id.vb_dynamic);
            try {
                // The WebView exists only after this inflation; any throwable before the local
                // block is hidden leaves that block visible as the fallback.
                View webViewParent = viewStub.inflate();
                webView = webViewParent.findViewById(R.id.nftv_webview);
                setupWebView(webView);
                webView.loadUrl(url);

                // Reached only when setup and loadUrl returned without throwing.
                localLayout.setVisibility(View.GONE);
            } catch (Throwable e) {

            }
        }
    }

    public final void setupWebView(WebView webView) {
        // No caching means each load fetches the page fresh; the transparent background lets the
        // fragment's own background show through.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, swaps the view back to the local description block.
                TeenagerDescriptionFragment.this.webView.setVisibility(View.GONE);
                localLayout.setVisibility(View.VISIBLE);
                KLog.error("TeenagerDescriptionFragment", "====onReceivedError=====");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is still null here when the local-text branch was taken; WebViewUtil receives it
        // as is.
        WebViewUtil.webResume(webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.webPause(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewUtil.destroy(webView);
    }
}
