/*
 * Builds and shows a privacy consent dialog on a TvDialog. The constructor stores the entity list
 * and text, then setupViews sizes the window, inflates the layout and wires the two buttons.
 * show() fills the text and hands the list to PrivacyLabelView only after a post, so the labels
 * are laid out against a measured width. Each button dismisses the dialog before reporting 0 or 1
 * to the listener, which can be set at any time before a click.
 */
package com.dallevex.nftv.home.privacy;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallevex.nftv.R;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.dialog.TvDialog;

import java.util.ArrayList;

/**
 * Privacy consent dialog. Button 0 (left) and button 1 (right) are both reported through
 * mListener after the dialog is dismissed; PrivacyAuthorityHelper takes 0 as consent and 1 as leaving.
 */
public class PrivacyAuthorityDialog extends TvDialog {
    public static final String TAG = "ExitAppDialog";

    public TextView tvContent = null;
    public PrivacyLabelView mLabelView;

    public ArrayList<PrivacyEntity> mList = null;
    public String mContent = null;
    /**
     * Null until setListener is called; with no listener, either button only dismisses the dialog.
     */
    public TvDialog.OnDialogClickListener mListener;

    public PrivacyAuthorityDialog(@NonNull Activity context, ArrayList<PrivacyEntity> list, String content) {
        super(context);
        mList = list;
        mContent = content;
        setupViews();
    }

    public final void setupViews() {
        configureWindow();
        mDialog.setContentView(R.layout.dialog_privacy_authority);
        tvContent = mDialog.findViewById(R.id.privacy_authority_content);
        mLabelView = mDialog.findViewById(R.id.privacy_authority_label);
        View btnCancel = mDialog.findViewById(R.id.privacy_authority_btn_left);
        btnCancel.setOnClickListener(v -> {
            dismiss();

            if (mListener != null) {
                mListener.onDialogClick(this, v, 0);
            }
        });
        // Focus starts on the left button.
        btnCancel.requestFocus();
        View btnOk = mDialog.findViewById(R.id.privacy_authority_btn_right);
        btnOk.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onDialogClick(this, v, 1);
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        // In android.app.Dialog, setCanceledOnTouchOutside(true) also turns cancelable on, so this
        // call has to stay after it for back-key cancel to stay off.
        mDialog.setCancelable(false);
    }

    public final void configureWindow() {
        // Any failure here is swallowed and the dialog keeps its default window size.
        try {
            Window mWindow = mDialog.getWindow();
            if (mWindow != null) {
                WindowManager.LayoutParams params = mWindow.getAttributes();
                params.width = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw_privacy_dialog_width);
                params.height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph_privacy_dialog_height);
                params.gravity = Gravity.CENTER;
                // Takes effect only together with FLAG_DIM_BEHIND, added below; 0.9 darkens most
                // of what is behind the dialog.
                params.dimAmount = 0.9f;
                mWindow.setAttributes(params);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception ignored) {}
    }
    public void setListener(TvDialog.OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        try {
            // A finishing Activity gets no dialog; show returns before touching any view.
            if (mContext.isFinishing()) {
                return;
            }
            super.show();
            final String content = mContent;
            if (!FP.empty(content)) {
                tvContent.setText(content);
            }
            // Posted so that setData runs after layout: PrivacyLabelView wraps rows using
            // getWidth(), which is 0 before the view is measured.
            mLabelView.post(()->{
                mLabelView.setData(mList);
            });
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }
}
