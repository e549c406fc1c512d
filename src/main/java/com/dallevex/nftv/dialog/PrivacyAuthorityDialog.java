/*
 * Presents the privacy consent dialog with links to the privacy policy and the license terms, plus
 * agree and refuse buttons. The constructor builds the view first, then replaces the two built-in
 * policy URLs with values from the dynamic config module, keeping the defaults when a value is
 * empty. Each link opens an in-app protocol page with a timestamp query. Each button dismisses the
 * dialog and reports to an OnDialogClickListener, passing 0 for agree and 1 for refuse.
 */
package com.dallevex.nftv.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PrivacyAuthorityDialog extends TvDialog {
    private static final String TAG = "ExitAppDialog";
    private View mButtonAgree;
    private OnDialogClickListener mListener;
    /**
     * These defaults are used until initProtocol reads the config, and again whenever the config
     * value is empty.
     */
    private String mPrivateProtocol = "http://static.example/privacy-policy.html";
    private String mSoftwareProtocol = "http://static.example/terms-of-service.html";

    public PrivacyAuthorityDialog(@NonNull Activity context) {
        super(context);
        initView();
        initProtocol();

    }

    private void initView() {
        initWindowParams();
        mDialog.setContentView(R.layout.dialog_privacy_authority);
        View toProtocol = mDialog.findViewById(R.id.privacy_authority_tv_protocol);
        toProtocol.setOnClickListener(v -> processPrivateProtocolPage());
        View toLicense = mDialog.findViewById(R.id.privacy_authority_tv_license);
        toLicense.setOnClickListener(v -> processLicensePage());

        mButtonAgree = mDialog.findViewById(R.id.privacy_authority_btn_agree);
        // Agree passes 0 as the third argument and refuse passes 1, each after dismissing the
        // dialog.
        mButtonAgree.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(PrivacyAuthorityDialog.this, v, 0);
            }
        });
        // Focus starts on the agree button, so pressing OK at once accepts.
        mButtonAgree.requestFocus();

        View buttonRefuse = mDialog.findViewById(R.id.privacy_authority_btn_refuse);
        buttonRefuse.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(PrivacyAuthorityDialog.this, v, 1);
            }
        });

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(false);
    }

    private void initProtocol() {
        // Both the config default and the empty check fall back to the same URL, which covers a
        // missing key as well as a key set to an empty string.
        mPrivateProtocol = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_private_protocol_url", "http://static.example/privacy-policy.html");
        if (FP.empty(mPrivateProtocol)) {
            mPrivateProtocol = "http://static.example/privacy-policy.html";
        }
        mSoftwareProtocol = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_software_protocol_url", "http://static.example/terms-of-service.html");
        if (FP.empty(mSoftwareProtocol)) {
            mSoftwareProtocol = "http://static.example/terms-of-service.html";
        }
    }

    private void processLicensePage() {
        String title = BaseApp.gContext.getString(R.string.license);
        // Appending "?t=" and the current milliseconds gives each opening a distinct URL, so a
        // cached copy of the page is not reused.
        String url = mSoftwareProtocol + "?t=" + System.currentTimeMillis();
        ActivityNavigation.toProtocolPage(mContext, title, url);
    }

    private void processPrivateProtocolPage() {
        String title = BaseApp.gContext.getString(R.string.hint_private_protocol);
        String url = mPrivateProtocol + "?t=" + System.currentTimeMillis();
        ActivityNavigation.toProtocolPage(mContext, title, url);
    }

    /**
     * Gives the window a fixed size from the dpw1000 and dph720 dimensions and a 0.9 dim behind
     * it; any failure keeps the defaults.
     */
    private void initWindowParams() {
        try {
            Window window = mDialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1000);
                params.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph720);
                params.dimAmount = 0.9f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void show() {
        try {
            // Nothing is shown over a finishing activity, and exceptions from showing are logged,
            // not thrown.
            if (mContext.isFinishing()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }

    public void setListener(OnDialogClickListener listener) {
        mListener = listener;
    }
}
