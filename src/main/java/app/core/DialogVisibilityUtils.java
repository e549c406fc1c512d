package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogVisibilityUtils {

    /**
     * Match system visibility of given {@param activity}
     *
     * @param dialog   the dialog to be applied with.
     * @param activity the activity who's visibility used as a reference.
     */
    public static void applySystemVisibility(@Nullable Dialog dialog, @Nullable Context activity) {
        if (activity != null && activity instanceof Activity) {
            applySystemVisibility(dialog, (Activity) activity);
        }
    }

    /**
     * Match system visibility of given {@param activity}
     *
     * @param dialog   the dialog to be applied with.
     * @param activity the activity who's visibility used as a reference.
     */
    public static void applySystemVisibility(@Nullable Dialog dialog, @NonNull Activity activity) {
        // Each missing window or decor view ends the call quietly and leaves the dialog untouched.
        if (dialog == null) return;
        final Window dialogWindow = dialog.getWindow();
        final Window activityWindow = activity.getWindow();
        if (dialogWindow == null || activityWindow == null) return;
        final View dDecor = dialogWindow.getDecorView();
        final View aDecor = activityWindow.getDecorView();
        if (dDecor == null || aDecor == null) return;
        // the dialog window stays unfocusable until it is shown
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Copies the activity's system UI flags so showing the dialog does not bring back bars the
        // activity has hidden.
        dDecor.setSystemUiVisibility(aDecor.getSystemUiVisibility());
        // Replaces any OnShowListener already set on the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus comes back once the dialog is shown, after its decor has taken the copied
                // flags.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }

}
