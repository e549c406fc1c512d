/*
 * Shows a teenager-mode guide dialog over a heavily dimmed backdrop, with two buttons that each
 * dismiss the dialog and then report the choice to an optional listener. The constructor sizes the
 * window before setting the layout and wiring the buttons.
 */
package com.dallevex.nftv.teenager.impl.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.teenager.impl.R;
import com.dallevex.nftv.ui.dialog.TvDialog;

/**
 * 青少年模式引导dialog
 */
public class TeenagerGuideDialog extends TvDialog {

    public static final String TAG = "ExitAppDialog";
    /**
     * Read at click time, so a listener set after construction still receives clicks; while it is
     * null, clicks only dismiss.
     */
    public TvDialog.OnDialogClickListener mListener;

    public TeenagerGuideDialog(@NonNull Activity context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        setupWindow();
        mDialog.setContentView(R.layout.dialog_teenager_guide);

        View btnCancel = mDialog.findViewById(R.id.btn_teenager_dialog_guide_left);
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                // The left button reports index 0 and the right button reports 1.
                mListener.onDialogClick(this, v, 0);
            }
        });
        // Initial focus goes to the left button, so key navigation starts there.
        btnCancel.requestFocus();

        View btnOk = mDialog.findViewById(R.id.btn_teenager_dialog_guide_right);
        btnOk.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onDialogClick(this, v, 1);
            }
        });

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(false);
    }

    /**
     * Sizes the window from dimension resources and dims what lies behind it at 0.9; a missing
     * window or any exception stops the setup silently.
     */
    public final void setupWindow() {
        try {
            Window window = mDialog.getWindow();
            if (null == window) {
                return;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1000);
            lp.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph720);
            lp.dimAmount = 0.9f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception ignore) {

        }

    }

    public void setListener(TvDialog.OnDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show() {
        try {
            // A finishing activity can no longer host the dialog, so showing is skipped; other
            // failures are only logged.
            if (mContext.isFinishing()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }
}
