/*
 * Full-screen live-playback error dialog. initViews sets the content layout and wires the refresh
 * button, setParams chooses the message and whether refresh is offered, and showDialog shows the
 * dialog with or without a dark backdrop. Pressing refresh dismisses the dialog and posts a media
 * restart on the main handler, using the source flag stored by setSourceNftv.
 */
package com.dallevex.nftv.live.alert.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.live.alert.base.IAlertDialog;
import com.dallevex.nftv.ui.dialog.TvDialog;

import app.core.ChannelManager;

public class AlertErrorDialog extends TvDialog implements AlertBase, IAlertDialog {

    public View mRootLayout;
    public TextView mFailDes;
    public Button mRefreshButton;
    /**
     * Passed to startMedia on refresh. It is read when the posted task runs, not when the click
     * listener was set.
     */
    public boolean mSourceNftv;

    public AlertErrorDialog(Activity mContext) {
        super(mContext);
        initViews();
    }

    @Override
    public void onDialogShown(final Dialog dialog) {
        Window window = dialog.getWindow();
        // Stretches the window to fill the screen in both directions once it is shown; this is
        // skipped if the dialog has no window.
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutparams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutparams);
        }
    }

    public final void initViews() {
        mDialog.setContentView(R.layout.living_error_layout);
        mRootLayout = mDialog.findViewById(R.id.fl_error_layout);
        mFailDes = mDialog.findViewById(R.id.living_state_des);
        mRefreshButton = mDialog.findViewById(R.id.living_state_button);
        // The dialog is dismissed first, and the restart is posted instead of called directly, so
        // it runs on a later pass of the main looper.
        mDialog.findViewById(R.id.living_state_button).setOnClickListener(v -> {
            dismiss();
            KLog.info("REFRESH", "refresh and startMeai");
            BaseApp.gMainHandler.post(() -> ChannelManager.getInstance().startMedia(true, mSourceNftv));
        });
    }

    @Override
    public int getStyle() {
        return R.style.living_error_dialog;
    }

    public void setSourceNftv(boolean isNftv) {
        this.mSourceNftv = isNftv;
    }

    public TypeDef getAlertType() {
        return TypeDef.LivingError;
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void showDialog(boolean bool) {
        // The dialog is shown before the backdrop changes. True paints the black_alerthelper
        // colour behind the content, and false removes any background so an earlier call does not
        // carry over.
        this.show();
        if (bool) {
            mRootLayout.setBackgroundResource(R.color.black_alerthelper);
        } else {
            mRootLayout.setBackground(null);
        }
    }

    @Override
    public void hideDialog() {
        this.dismiss();
    }

    @Override
    public void refreshView(Object data) {

    }

    @Override
    public void setParams(AlertParamBase param) {
        // Any parameter that is not an ErrorParam, null included, falls back to these defaults:
        // the text stays unchanged and refresh is hidden.
        int textId = 0;
        boolean showRefresh = false;
        if (param instanceof ErrorParam) {
            final ErrorParam errorParam = (ErrorParam) param;
            textId = errorParam.textResId;
            showRefresh = errorParam.showRefresh;
        }
        // A resource id of 0 or less keeps whatever message is already displayed.
        if (textId > 0) {
            mFailDes.setText(textId);
        }
        if (showRefresh) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.GONE);
        }
    }

    public static class ErrorParam implements AlertParamBase {
        public int textResId;
        public boolean showRefresh;

        public ErrorParam(int textResId, boolean showRefresh) {
            this.textResId = textResId;
            this.showRefresh = showRefresh;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
