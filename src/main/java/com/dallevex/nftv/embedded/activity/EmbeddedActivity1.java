/*
 * Gives the purchases page its own activity. start launches it from the caller. onCreate sets an
 * empty LinearLayout as the content and lets a MyBoughtActivity built on this activity fill it
 * from the intent. Resume and stop are then passed on. The controller is created only in onCreate,
 * so the forwarded calls rely on onCreate having run.
 */
package com.dallevex.nftv.embedded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.user.buy.MyBoughtActivity;

/**
 * Host activity of {@link MyBoughtActivity} (my purchases): it gives the controller a horizontal
 * layout to fill and forwards its lifecycle calls.
 */
public class EmbeddedActivity1 extends BaseActivity {

    private MyBoughtActivity mController;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EmbeddedActivity1.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);
        mController = new MyBoughtActivity(this);
        mController.onCreate(getIntent(), layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after the base resume, so the controller resumes on an already resumed
        // activity.
        mController.onResume();
    }

    @Override
    public void onStop() {
        // The controller stops before the base class does.
        mController.onStop();
        super.onStop();
    }
}
