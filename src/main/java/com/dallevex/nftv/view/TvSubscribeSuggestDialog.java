/*
 * Builds a fixed-size TV dialog with a notice line and two selectable options, and reports which
 * option was clicked. The constructor inflates the layout into the dialog inherited from TvDialog,
 * sizes its window and wires both options to onClick. onClick forwards the dialog, the clicked
 * view and a TYPE_ constant to the listener. The listener must be set before clicks arrive,
 * because clicks without one are dropped.
 */
package com.dallevex.nftv.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.dialog.TvDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TvSubscribeSuggestDialog extends TvDialog implements View.OnClickListener {

    public static final int TYPE_LEFT_SELECTION = 1;
    public static final int TYPE_RIGHT_SELECTION = 2;

    private TextView mTvNotice;
    private TextView mTvLeftSel;
    private TextView mTvRightSel;
    private OnSelectListener mSelectListener;

    public TvSubscribeSuggestDialog(Activity activity) {
        super(activity);
        initView();
    }

    /**
     * When the dialog has no window, the method returns before the text views are looked up, which
     * is why the text setters check them for null.
     */
    private void initView() {
        Context context = mDialog.getContext();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sub_suggestion, null);
        mDialog.setContentView(dialogView);

        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window size comes from the dpw960 and dph420 dimensions, not from the screen
        // metrics.
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw960);
        lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph420);
        window.setAttributes(lp);

        mTvNotice = dialogView.findViewById(R.id.tv_notice);
        mTvLeftSel = dialogView.findViewById(R.id.tv_left_selection);
        mTvRightSel = dialogView.findViewById(R.id.tv_right_selection);

        mTvLeftSel.setOnClickListener(this);
        mTvRightSel.setOnClickListener(this);

    }

    /**
     * Empty or null text is ignored so the layout's existing text stays; the left and right
     * setters follow the same rule.
     */
    public void setNoticeText(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (mTvNotice != null) {
            mTvNotice.setText(charSequence);
        }
    }

    public void setLeftText(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (mTvLeftSel != null) {
            mTvLeftSel.setText(charSequence);
        }
    }

    public void setRightText(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (mTvRightSel != null) {
            mTvRightSel.setText(charSequence);
        }
    }

    @Override
    public void onClick(View v) {
        if (mSelectListener == null) {
            return;
        }
        // Views are matched by identity, and the dialog is passed along so the listener can
        // dismiss it.
        if (v == mTvLeftSel) {
            mSelectListener.onSelectionClick(mDialog,v,TYPE_LEFT_SELECTION);
        } else if (v == mTvRightSel) {
            mSelectListener.onSelectionClick(mDialog,v,TYPE_RIGHT_SELECTION);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        mDialog.setOnDismissListener(onDismissListener);
    }

    /**
     * Values other than the two TYPE_ constants do nothing.
     */
    public void requestSelectionFocus(@SelectionType int selectionType) {
        switch (selectionType) {
            case TYPE_LEFT_SELECTION:
                mTvLeftSel.requestFocus();
                break;
            case TYPE_RIGHT_SELECTION:
                mTvRightSel.requestFocus();
                break;
            default:
                break;
        }
    }

    public interface OnSelectListener {
        void onSelectionClick(DialogInterface dialog, View view, @SelectionType int selectionType);
    }

    /**
     * Source-only marker for int values that take the TYPE_ constants; it is dropped at compile
     * time and checks nothing itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectionType {
    }
}
