/*
 * Shows a QR-code login page in a web view, with loading, error and optional prize-hint views.
 * attachToContainer builds the view tree when none exists and adds it to the given parent.
 * inflateView wires a BaseLoginView presenter to the web view and the views it finds. show and
 * hide toggle visibility and resume or pause the presenter. release stops and destroys the
 * presenter, then detaches and drops the tree.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.view.IViewComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Hosts the QR login page with its loading and error views. The view tree is inflated lazily on
 * attach, and again on the first attach after a detach.
 */
public class QrLoginComponent implements IViewComponent {
    /**
     * Root of the inflated tree; null until inflateView succeeds and again after
     * detachFromContainer, and show, hide, isShowing and detachFromContainer test it before
     * touching views.
     */
    public ViewGroup container;
    public KiwiWebView webView;
    /**
     * Created anew by each successful inflation; release destroys it but leaves the reference in
     * place.
     */
    public BaseLoginView presenter;
    /**
     * Chooses between the compact and the regular login layout.
     */
    public final boolean compactLayout;
    /**
     * When true the title and subtitle texts are set; when false both are hidden.
     */
    public final boolean showScanHint;

    public QrLoginComponent() {
        this(false, false);
    }

    public QrLoginComponent(boolean compactLayout, boolean showScanHint) {
        this.compactLayout = compactLayout;
        this.showScanHint = showScanHint;
    }

    /**
     * Used by the presenter's onPageReady so it reads the current field, which release sets to
     * null.
     */
    public static KiwiWebView getWebView(QrLoginComponent component) {
        return component.webView;
    }

    @Override
    public boolean isShowing() {
        // Only parentage counts, so a tree hidden with GONE but still attached is reported as
        // showing.
        return container != null && container.getParent() != null;
    }

    @UiThread
    @Override
    public void attachToContainer(@NonNull ViewGroup container) {
        // Inflate when there is no tree; later attaches reuse it until it is detached.
        if (this.container == null) {
            inflateView(container);
        }

        // Inflation failed, so there is nothing to add.
        if (this.container == null) {
            return;
        }

        // Skips adding when the tree is already inside this parent, so repeated attaches to the
        // same container do not add it twice.
        if (!ViewUtils.isViewDescendant(container, this.container)) {
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            // Fallback when the inflated root carries no layout params: fill the parent.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            container.addView(this.container, layoutParams);
        }
    }

    public final void inflateView(ViewGroup container) {
        try {
            int layoutResId = compactLayout ? R.layout.player_hy_login_layout_compact : R.layout.player_hy_login_layout;
            // Passing the parent with attachToRoot false lets the XML layout params resolve
            // against it without adding the view yet.
            this.container = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        } catch (Throwable e) {
            // On any inflation error the tree stays null and no presenter is built.
            this.container = null;
            e.printStackTrace();
            return;
        }
        webView = this.container.findViewById(R.id.web_view);
        final LinearLayout errorLayout = this.container.findViewById(R.id.ll_player_login_qrcode_layout_error);
        final LinearLayout loadLayout = this.container.findViewById(R.id.ll_player_login_qrcode_layout_loading);
        final LottieAnimationStateView loadAnimation = this.container.findViewById(R.id.iv_player_login_qrcode_layout_img_loading);
        final TextView loadTip = this.container.findViewById(R.id.tv_player_login_qrcode_layout_tip_loading);
        final TextView loginTitle = this.container.findViewById(R.id.tv_player_login_qrcode_title);
        final TextView loginSubtitle = this.container.findViewById(R.id.tv_player_login_qrcode_subtitle);

        // The title texts are touched only if the layout has both views.
        if (loginTitle != null && loginSubtitle != null) {
            if (showScanHint) {
                loginTitle.setText("虎牙直播APP扫码登录");
                loginSubtitle.setText("虎牙直播APP-我的-右上角扫码登录");
            } else {
                loginTitle.setVisibility(View.GONE);
                loginSubtitle.setVisibility(View.GONE);
            }
        }

        TvImageView prizeHint = this.container.findViewById(R.id.tiv_player_login_prize_hint);
        if (prizeHint != null) {
            // The prize hint is shown unless dynamic config turns it off, and its image is loaded
            // only when a non-empty URL is configured.
            if (ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_show_login_prize_hint", true)) {
                prizeHint.setVisibility(View.VISIBLE);
                String hintImage = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_login_prize_hint_image", "");
                if (!FP.empty(hintImage)) {
                    ImageLoader.display(container.getContext(), prizeHint, hintImage);
                }
            } else {
                prizeHint.setVisibility(View.GONE);
            }
        }

        // The presenter reaches the views found above through these overrides; they are captured
        // locals, so they belong to this inflation only.
        this.presenter = new BaseLoginView(webView) {
            @Override
            public String getLoginUrl() {
                return ServiceCenter.getService(ILoginModule.class).getHuyaLoginURL();
            }

            @Override
            @NonNull
            public LinearLayout getErrorLayout() {
                return errorLayout;
            }

            @Override
            @NonNull
            public LinearLayout getLoadLayout() {
                return loadLayout;
            }

            @Override
            @NonNull
            public LottieAnimationStateView getLoadImg() {
                return loadAnimation;
            }

            @Override
            @NonNull
            public TextView getLoadTip() {
                return loadTip;
            }

            @Override
            public void onLoginSuccess() {
                KLog.debug("LOGIN", "hy qr code login success ");
            }

            @Override
            public void onUrlReceived(String url) {
                // do nothing
            }

            @Override
            public void onPageReady() {
                // Runs the page's hideQRCode script and pauses the web view; does nothing once
                // release has cleared the field.
                KiwiWebView webView = getWebView(QrLoginComponent.this);
                if (webView != null) {
                    webView.loadUrl("javascript:hideQRCode()");
                    webView.onPause();
                }
            }
        };

        // The reload button calls resumePresenter, as show does.
        this.container.findViewById(R.id.tv_player_login_qrcode_layout_reload).setOnClickListener(v -> {
            this.presenter.resumePresenter();
        });

        View.OnFocusChangeListener listener = (v, hasFocus) -> {
            if (!hasFocus) {
                return;
            }
            v.post(() -> {
                if (!v.hasFocus()) {
                    return;
                }

                if (v instanceof EditText) {
                    EditText et = (EditText) v;
                    et.setSelection(et.getText().length());
                }

                Context context = v.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive(v)) {
                    return;
                }

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            });
        };
    }

    @UiThread
    public void detachFromContainer() {
        if (container != null) {
            // Children are cleared first, then the container itself is taken off its parent and
            // dropped, so the next attach inflates it again.
            container.removeAllViews();
            ViewUtils.removeFromParent(container);
            container = null;
        }
    }

    @Override
    public void hide() {
        // Unregisters first, even when no tree exists.
        ArkUtils.unregister(this);

        if (container == null) {
            return;
        }

        container.setVisibility(View.GONE);
        // Relies on the presenter built by the inflateView call that set container; onPageReady
        // hides the QR code and pauses the web view.
        presenter.onPageReady();
    }

    @Override
    public void release() {
        ArkUtils.unregister(this);

        // Guards against release before any successful inflation.
        if (presenter != null) {
            presenter.stopLoading();
            presenter.destroyView();
        }
        // Clearing webView turns any later onPageReady on the old presenter into a no-op.
        webView = null;
        detachFromContainer();
    }

    @Override
    public void show() {
        // Registers even when no tree exists; hide and release undo it.
        ArkUtils.register(this);

        if (container == null) {
            return;
        }

        container.setVisibility(View.VISIBLE);
        // Resumes the presenter that hide paused through onPageReady.
        presenter.resumePresenter();
    }
}
