/*
 * Makes a dialog take on its activity's system UI visibility flags. The public entry point accepts
 * any Context but acts only for an Activity. The private overload copies the flags and keeps the
 * dialog window unfocusable until it is shown.
 */
package com.duowan.kiwitv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
    public static void applySystemVisibility(@Nullable Dialog dialog, @Nullable Context activity) {
        // Other contexts, such as an application context, have no activity window to copy from, so
        // nothing is changed.
        if (activity != null && activity instanceof Activity) {
            applySystemVisibility(dialog, (Activity) activity);
        }
    }

    private static void applySystemVisibility(@Nullable final Dialog dialog, @NonNull Activity activity) {
        if (dialog == null) return;

        final Window dialogWindow = dialog.getWindow();
        final Window activityWindow = activity.getWindow();
        if (dialogWindow == null || activityWindow == null) {
            return;
        }

        // prevent crash caused by dialog.getWindow().getDecorView() return null
        final View dialogView = dialogWindow.getDecorView();
        final View activityView = activityWindow.getDecorView();
        if (dialogView == null || activityView == null) {
            return;
        }

        // keep the dialog unfocusable until shown so it takes over the activity's system UI visibility
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialogView.setSystemUiVisibility(activityView.getSystemUiVisibility());
        // A Dialog keeps one show listener, so this replaces any listener set earlier, and a
        // listener set later replaces this one.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
