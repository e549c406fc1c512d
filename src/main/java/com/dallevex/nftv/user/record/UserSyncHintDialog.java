/*
 * Builds a modal two-button hint dialog on top of TvDialog's mDialog, with a sized and dimmed
 * window. Either button dismisses the dialog, then reports to the listener with index 0 for the
 * left button or 1 for the right. The right button takes focus after setup and again on each show.
 */
package com.dallevex.nftv.user.record;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.dialog.TvDialog;

public class UserSyncHintDialog extends TvDialog {

    private static final String TAG = "UserSyncHintDialog";

    private OnDialogClickListener mListener;
    private View mButtonRight;

    public UserSyncHintDialog(Activity context) {
        super(context);
        initView();
    }

    private void initView() {
        initWindowParams();
        // The window attributes are set before the content view is attached.
        mDialog.setContentView(R.layout.dialog_user_sync_hint);
        mDialog.findViewById(R.id.btn_left).setOnClickListener(view -> {
            dismiss();
            // The listener is optional; without one a click only dismisses the dialog.
            if (mListener != null) {
                mListener.onDialogClick(this, view, 0);
            }
        });
        mButtonRight = mDialog.findViewById(R.id.btn_right);
        mButtonRight.setOnClickListener(view -> {
            dismiss();
            if (mListener != null) {
                mListener.onDialogClick(this, view, 1);
            }
        });
        // Neither touching outside nor the back key closes the dialog, so the buttons are the only
        // way out.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mButtonRight.requestFocus();
    }

    private void initWindowParams() {
        try {
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1200);
                params.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph675);
                // Dims the content behind to 0.9, which needs FLAG_DIM_BEHIND to take effect.
                params.dimAmount = 0.9f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void show() {
        try {
            // Skips showing for a finishing activity, and any exception from showing is logged
            // instead of thrown.
            if (mContext.isFinishing()) {
                return;
            }
            super.show();
            mButtonRight.requestFocus();
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }

    public void setListener(OnDialogClickListener listener) {
        mListener = listener;
    }
}
