/*
 * Wraps a platform Dialog that is built from the host activity and a style resource, together with
 * a focus highlighter bound to that dialog, as a base for TV popups. Both show and dismiss first
 * ask canShow whether the activity is missing, finishing or destroyed, and skip the call when it
 * is. Errors thrown by the platform dialog are logged and not rethrown. Subclasses can override
 * getStyle to pick the theme and onDialogShown to act after a successful show.
 */
package com.dallevex.nftv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.util.ColorModeHelper;

import app.core.FocusHighlighter;

public abstract class TvDialog extends FrameLayout {
    public static final String TAG = "TvDialog";
    public Activity mContext;
    public Dialog mDialog;
    public ColorModeHelper mColorModeHelper = null;
    public FocusHighlighter mFocusBorder;

    public TvDialog(Activity activity) {
        super(activity);
        mContext = activity;
        // getStyle() runs here while the superclass is being constructed, so an override must not
        // read subclass fields, which are still unassigned.
        mDialog = new Dialog(activity, getStyle());
        mFocusBorder = new FocusHighlighter(mDialog);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    @StyleRes
    public int getStyle() {
        return R.style.tv_dialog;
    }

    public interface OnDialogClickListener {
        void onDialogClick(TvDialog dialog, View view, int position);
    }

    public void onDialogShown(Dialog dialog) {
    }

    // Returns true when the host activity is missing or going away, so the dialog must not be shown or dismissed.
    public boolean canShow() {
        if (mContext == null) {
            return true;
        }
        // BaseActivity reports destruction through its own flag, so that flag is checked on every
        // API level.
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            if (activity.isFinishing()
                    || activity.isActivityDestroyed()) {
                KLog.info(TAG, "[show] isFinishing=" + activity.isFinishing() + "  isActivityDestroyed=" + activity.isActivityDestroyed());
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mContext.isFinishing()
                    || mContext.isDestroyed()) {
                KLog.info(TAG, "[show] isFinishing=" + mContext.isFinishing() + "   isDestroyed=" + mContext.isDestroyed());
                return true;
            }
        } else if (mContext.isFinishing()) {
            KLog.info(TAG, "[show] sdk int<17");
            return true;
        }
        return false;
    }

    public void show() {
        KLog.info(TAG, "[show] mContext=" + mContext);
        if (canShow()) {
            return;
        }

        try {
            mDialog.show();
            // The hook runs only when show() did not throw.
            onDialogShown(mDialog);
        }catch (Exception e) {
            KLog.error("[show] Dialog.show() error:" + e.toString());

        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        KLog.info(TAG, "[dismiss] mContext=" + mContext);
        // Dismissal uses the same guard, so a dialog whose activity is finishing or destroyed is
        // left as it is.
        if (canShow()) {
            return;
        }
        try {
            mDialog.dismiss();
        }catch (Exception e){
            KLog.error("[dismiss] Dialog.dismiss() error:" +  e.toString());
        }
    }

    public void useGrayMode(boolean isGray) {
        Window window = mDialog.getWindow();
        if (window != null) {
            // The helper is created on the first call and reused afterwards, and nothing happens
            // while the dialog has no window.
            if (mColorModeHelper == null) {
                mColorModeHelper = new ColorModeHelper();
            }
            mColorModeHelper.checkColorMode(window.getDecorView(), isGray);
        }
    }

    public void setCanceledOnTouchOutside(
            boolean isDismiss) {
        mDialog.setCanceledOnTouchOutside(isDismiss);
    }
}
