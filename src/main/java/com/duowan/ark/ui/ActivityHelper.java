/*
 * Helper bound to one Activity that supplies its fragment manager and view root, sets the content
 * view during creation and turns the toolbar home button into a back press.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

@Deprecated
public class ActivityHelper extends UiHelper<Activity> {
    public ActivityHelper(Activity accept) {
        super(accept);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAccept.getFragmentManager();
    }

    @Override
    public Object getViewRoot() {
        return mAccept;
    }

    public void onCreate(Bundle savedInstanceState) {
        // The elapsed time covers setContentView and init, and is logged once per onCreate.
        long beginTimeMark = System.currentTimeMillis();
        // Only BaseActivity hosts supply a layout id, and a value of 0 skips setContentView.
        if (mAccept instanceof BaseActivity) {
            int layoutId = ((BaseActivity) mAccept).getContentViewId();
            if (layoutId != 0) {
                mAccept.setContentView(layoutId);
            }
        }
        init(Activity.class.getName());
        long timeMark = System.currentTimeMillis() - beginTimeMark;
        KLog.info(Activity.class.getName() + "ActivityHelper timeMark: " + timeMark);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item always returns true. If onBackPressed throws, the error goes to
        // crashIfDebug and the activity is finished instead.
        if (item.getItemId() == android.R.id.home) {
            try {
                mAccept.onBackPressed();
            } catch (Exception e) {
                ArkUtils.crashIfDebug(e, "onOptionsItemSelected crashed");
                mAccept.finish();
            }
            return true;
        }
        return false;
    }
}
