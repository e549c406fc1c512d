/*
 * Builds its whole layout in code: a full-width EditText above a row holding a cancel button and
 * an OK button, set as the content of the TvDialog's mDialog. Both buttons dismiss first and then
 * call the single listener, so the listener runs after the dialog is gone. OK passes the current
 * text, and cancel passes an empty string only while the flag allows it. The hint, the preset
 * text, the flag and the listener can be set at any time before a button is pressed.
 */
package com.dallevex.nftv.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.dialog.TvDialog;

/**
 * Dialog with one text field (developer settings: channel, dynamic-config overrides). OK hands the
 * text to the listener; cancel hands it an empty text unless setNotifyEmptyInputOnCancel(false).
 */
public class InputTextDialog extends TvDialog {

    public interface OnInputListener {
        void onInput(String text);
    }

    private final EditText mEditText;
    private OnInputListener mListener;
    /**
     * Defaults to true, so unless setNotifyEmptyInputOnCancel(false) is called, a listener cannot
     * tell cancel from OK on an empty field.
     */
    private boolean mNotifyEmptyInputOnCancel = true;

    public InputTextDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mEditText = new EditText(activity);
        layout.addView(mEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            // With no listener set, both buttons only close the dialog.
            if (mNotifyEmptyInputOnCancel && mListener != null) {
                mListener.onInput("");
            }
        });
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onInput(mEditText.getText().toString());
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);
        mDialog.setContentView(layout);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setInputText(String text) {
        mEditText.setText(text);
    }

    public void setNotifyEmptyInputOnCancel(boolean notify) {
        mNotifyEmptyInputOnCancel = notify;
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null silences both
     * buttons.
     */
    public void setListener(OnInputListener listener) {
        mListener = listener;
    }
}
