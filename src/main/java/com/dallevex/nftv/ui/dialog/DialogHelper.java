/*
 * Copies a host activity's system UI visibility flags onto a dialog's decor view. The public
 * overload accepts any Context and acts only for an Activity. The private overload marks the
 * dialog window unfocusable and registers a show listener that clears that flag once the dialog
 * appears, so it must be called before the dialog is shown.
 */
package com.dallevex.nftv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    /**
     * 将宿主activity的systemUiVisibility应用至dialog
     *
     * @param dialog      应用的dialog
     * @param hostContext 宿主activity
     */
    public static void applySystemVisibility(Dialog dialog, Context hostContext) {
        // Contexts that are not an Activity leave the dialog untouched.
        if (hostContext != null && hostContext instanceof Activity) {
            applySystemVisibility(dialog, (Activity) hostContext);
        }
    }

    /**
     * Returns without changes when the dialog, either window or either decor view is null.
     */
    private static void applySystemVisibility(Dialog dialog, Activity hostActivity) {
        if (dialog == null) {
            return;
        }
        final Window dialogWindow = dialog.getWindow();
        Window hostWindow = hostActivity.getWindow();
        if (dialogWindow == null || hostWindow == null) {
            return;
        }
        View dialogDv = dialogWindow.getDecorView();
        View hostDv = hostWindow.getDecorView();
        if (dialogDv == null || hostDv == null) {
            return;
        }
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialogDv.setSystemUiVisibility(hostDv.getSystemUiVisibility());

        // show之前暂时不可获取焦点，show之后恢复
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }

}
