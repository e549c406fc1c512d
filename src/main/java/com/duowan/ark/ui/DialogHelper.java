/*
 * Makes a Dialog use the same system UI visibility flags as its owning Activity, so a dialog shown
 * over an Activity with hidden system bars keeps them hidden. The public overload accepts any
 * Context and passes only Activity contexts on to the private overload. The private overload does
 * nothing when the dialog, either window or either decor view is null. Otherwise it copies the
 * Activity decor view's flags to the dialog's decor view and keeps the dialog window non-focusable
 * until its show listener clears that flag.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    /**
     * 按照Activity的系统视图隐藏状态展示dialog
     * 
     * @param dialog 需要改变全屏状态的Dialog
     * @param context Activity 及 Dialog 上下文
     */
    public static void applySystemVisibility(final Dialog dialog, Context context) {
        // A non-Activity context leaves the dialog untouched, because the visibility flags can
        // only be read from an Activity's window.
        if (null == context || !(context instanceof Activity))
            return;

        applySystemVisibility(dialog, (Activity) context);
    }

    /**
     * 按照Activity的系统视图隐藏状态展示dialog
     * 
     * @param dialog 需要改变全屏状态的Dialog
     * @param owner Activity 及 Dialog 上下文
     */
    private static void applySystemVisibility(final Dialog dialog, Activity owner) {
        if (null == dialog)
            return;

        final Window dialogWindow = dialog.getWindow();
        final Window activityWindow = owner.getWindow();
        if (null == dialogWindow || null == activityWindow)
            return;

        final View dialogView = dialogWindow.getDecorView();
        final View activityView = activityWindow.getDecorView();
        if (null == dialogView || null == activityView)
            return;

        // LayoutParams.FLAG_NOT_FOCUSABLE 使Dialog暂不获取焦点，并在Dialog浮现后恢复
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // 对齐Dialog与Activity之间的系统视图属性
        dialogView.setSystemUiVisibility(activityView.getSystemUiVisibility());

        // A Dialog holds a single OnShowListener, so this replaces any listener set earlier; it
        // also only runs for a show() that happens after this call.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // 恢复焦点
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
