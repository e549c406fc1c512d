/*
 * Wraps an android Dialog built with the getStyle() theme, plus a FocusBorder tied to that dialog,
 * for subclasses that fill in the content. show() and dismiss() first check whether the owning
 * activity is finishing or destroyed and do nothing if it is. They also log and swallow exceptions
 * from the Dialog. Subclasses can react after a successful show through onDialogShow, and buttons
 * report clicks through OnDialogClickListener.
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.duowan.base.app.BaseActivity;

public abstract class TvDialog extends FrameLayout {
    private static final String TAG = "TvDialog";
    protected Activity mContext;
    protected Dialog mDialog;
    protected FocusBorder mFocusBorder;

    public TvDialog(final Activity context) {
        super(context);
        mContext = context;
        // getStyle() is called from this constructor, so a subclass override runs before that
        // subclass's own fields are set and must not rely on them.
        mDialog = new Dialog(context, getStyle());
        mFocusBorder = new FocusBorder(mDialog);
    }

    @StyleRes
    public int getStyle() {
        return R.style.tv_dialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * If the activity check fails, or Dialog.show() throws, onDialogShow is not called.
     */
    public void show() {
        KLog.info(TAG, "[show] mContext=" + mContext);

        if (isActivityDestroy()) {
            return;
        }
        try {
            mDialog.show();
            onDialogShow(mDialog);
        } catch (Exception e) {
            KLog.error("[show] Dialog.show() error:" + e.toString());
        }
    }

    /**
     * A null context counts as destroyed. A BaseActivity is checked with its own
     * isActivityDestroyed flag. Any other activity uses isDestroyed() from API 17 (JELLY_BEAN_MR1)
     * and only isFinishing() below that.
     */
    protected boolean isActivityDestroy() {
        if (null == mContext) {
            return true;
        }
        //检查当前activity是否已经销毁
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            if (activity.isFinishing() || activity.isActivityDestroyed()) {
                KLog.info(TAG, "[show] isFinishing=" +
                        activity.isFinishing()
                        + "  " + "isActivityDestroyed=" +
                        activity.isActivityDestroyed());
                return true;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mContext.isFinishing() || mContext.isDestroyed()) {
                    KLog.info(TAG, "[show] isFinishing=" +
                            mContext.isFinishing() + "   " +
                            "isDestroyed=" + mContext.isDestroyed());
                    return true;
                }
            } else {
                if (mContext.isFinishing()) {
                    KLog.info(TAG, "[show] sdk int<17");
                    return true;
                }
            }
        }

        return false;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Once the activity is finishing or destroyed, the dismiss call is skipped, so the dialog is
     * not dismissed through this method.
     */
    public void dismiss() {
        KLog.info(TAG, "[dismiss] mContext=" + mContext);
        if (isActivityDestroy()) {
            return;
        }
        try {
            mDialog.dismiss();
        } catch (Exception e) {
            KLog.error("[dismiss] Dialog.dismiss() error:" + e.toString());
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Hook for subclasses; it runs only after mDialog.show() returned normally.
     */
    protected void onDialogShow(Dialog dialog) {

    }

    /**
     * The which argument is LEFT_BUTTON (0) or RIGHT_BUTTON (1).
     */
    public interface OnDialogClickListener {
        int LEFT_BUTTON = 0;
        int RIGHT_BUTTON = 1;

        void onClick(TvDialog dialog, View v, int which);
    }
}
