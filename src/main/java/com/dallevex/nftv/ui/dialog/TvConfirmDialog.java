/*
 * Two-button confirmation dialog built on TvDialog. show(title, left, right, listener) fills in
 * the texts, stores the listener and shows the dialog. Each button dismisses the dialog, then
 * calls the listener with index 0 for the left button or 1 for the right. Back and outside touches
 * cannot cancel it, so it closes only through a button, and focus starts on the right button.
 */
package com.dallevex.nftv.ui.dialog;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.R;

public class TvConfirmDialog extends TvDialog {
    public static final String TAG = "TvConfirmDialog";

    public TextView tvTitle;
    public TextView mButtonLeft;
    public TextView mButtonRight;
    public OnDialogClickListener mListener;

    public TvConfirmDialog(@NonNull Activity context) {
        super(context);
        initView();
    }

    public final void initView() {
        setupWindow();
        mDialog.setContentView(R.layout.dialog_confirm);
        tvTitle = mDialog.findViewById(R.id.tv_title);
        mButtonLeft = mDialog.findViewById(R.id.btn_left);
        mButtonLeft.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                // Dismissal happens before the listener call, so the listener sees the dialog
                // already closed and may show it again.
                mListener.onDialogClick(this, v, 0);
            }
        });
        mButtonRight = mDialog.findViewById(R.id.btn_right);
        mButtonRight.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onDialogClick(this, v, 1);
            }
        });
        // With both flags off, only the two buttons can close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mButtonRight.requestFocus();
    }


    public final void setupWindow() {
        // Same window sizing and dimming as the exit dialog; any exception is ignored and the
        // window keeps its defaults.
        try {
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1200);
                params.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph675);
                params.dimAmount = 0.9f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception e) {

        }
    }

    public void show(String title, String btnLeftText, String btnRightText, OnDialogClickListener listener) {
        // The listener is replaced on every call; with a null listener the buttons only dismiss.
        mListener = listener;
        tvTitle.setText(title);
        mButtonLeft.setText(btnLeftText);
        mButtonRight.setText(btnRightText);
        show();
    }

    @Override
    public void show() {
        try {
            // A finishing activity skips showing, and exceptions thrown while showing are logged
            // and dropped.
            if (mContext.isFinishing()) {
                return;
            }
            super.show();
            // Focus is requested again after showing, so each showing starts on the right button.
            mButtonRight.requestFocus();
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }
}
