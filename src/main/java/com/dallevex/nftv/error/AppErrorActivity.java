/*
 * Shows a full-screen alert whose title and message are picked by an integer error type, then
 * exits the app once the user confirms or the screen pauses. Callers go through start, which
 * stores the type under EXTRA_ERR_TYPE in the intent. onCreate reads it back with -1 as the
 * missing value, so a missing or unknown type gets the same ROM-space strings as
 * ERR_TYPE_ROMSPACE.
 */
package com.dallevex.nftv.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.kiwitv.dialog.KiwiAlert;
import com.dallevex.nftv.R;

import app.core.AppExitHelper;

/**
 * Full-screen error notice; whichever way the user leaves, by the OK button or by the activity
 * pausing, the app is exited through AppExitHelper.leaveApp.
 */
public class AppErrorActivity extends Activity {

    /**
     * Intent extra key shared by start, which writes it, and onCreate, which reads it.
     */
    private static final String EXTRA_ERR_TYPE = "ERR_TYPE";

    public static final int ERR_TYPE_ROMSPACE = 0;
    public static final int ERR_TYPE_SANDBOX  = 1;
    public static final int ERR_TYPE_PROHIBIT = 2;
    public static final int ERR_TYPE_TV30     = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int title = 0;
        int des = 0;
        if (getIntent() != null) {
            int errType = getIntent().getIntExtra(EXTRA_ERR_TYPE, -1);
            switch (errType) {
                case ERR_TYPE_SANDBOX:
                    title = R.string.sandbox_title;
                    des = R.string.sandbox_desc;
                    break;
                case ERR_TYPE_PROHIBIT:
                    title = R.string.prohibit_title;
                    des = R.string.prohibit_desc;
                    break;
                case ERR_TYPE_TV30:
                    title = R.string.tv30_title;
                    des = R.string.tv30_desc;
                    break;
                case ERR_TYPE_ROMSPACE:
                default:
                    title = R.string.romspace_title;
                    des = R.string.romspace_desc;
            }
        }

        new KiwiAlert.Builder(this)
                .title(title)
                .message(des)
                .addPositionButton(R.string.kw_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppExitHelper.leaveApp();
                    }
                })
                .bulid()
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Calls the same exit helper as the OK button on every pause, such as Home being pressed
        // or another activity coming forward.
        AppExitHelper.leaveApp();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public static void start(Context context, int errType) {


        Intent intent = new Intent(context, AppErrorActivity.class);

        // keep out of the recent tasks list
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // Needed because start may be given a non-Activity context, and Android only launches an
        // activity from such a context when this flag is set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EXTRA_ERR_TYPE, errType);
        context.startActivity(intent);
    }
}
