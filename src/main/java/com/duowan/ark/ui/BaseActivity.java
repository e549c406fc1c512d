/*
 * Base activity that forwards each lifecycle step to a LifeCycleManager and lets an ActivityHelper
 * set the content view and handle the home button. Activity starts are wrapped so that failures
 * are logged instead of thrown, and result-starts from a background thread are posted to the UI
 * thread. A saved-state flag changes how back is handled. Two optional callbacks and a static
 * brightness override shared by every instance are applied at destroy, configuration change and
 * resume.
 */
package com.duowan.ark.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.annotation.IAActivity;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.system.HardwareAcceleratedUtils;

public class BaseActivity extends AppCompatActivity implements LifeCycleHolder {

    public static final String TAG = "BaseActivity";
    /**
     * Invoked once in onDestroy and then cleared. Setting it again replaces the previous callback.
     */
    public OnDestroyCallback mOnDestroyCallback;
    /**
     * Called on every configuration change before super. onDestroy clears it without calling it.
     */
    public OnConfigChangeCallback mOnConfigChangeCallback;
    /**
     * Built in a field initializer with this as its activity. Its onCreate sets the content view
     * from getContentViewId.
     */
    public ActivityHelper mHelper = new ActivityHelper(this);

    public int getUploadResultViewMarginTop() {
        return 0;
    }

    public void setOnDestroyCallback(OnDestroyCallback onDestroyCallback) {
        mOnDestroyCallback = onDestroyCallback;
    }

    public void setOnConfigChangeCallback(OnConfigChangeCallback onConfigChangeCallback) {
        mOnConfigChangeCallback = onConfigChangeCallback;
    }

    public void clearOnDestroyCallback() {
        mOnDestroyCallback = null;
    }

    public void clearOnConfigChangeCallback() {
        mOnConfigChangeCallback = null;
    }

    /**
     * Reads IAActivity from BaseActivity.class itself and returns its value, or 0 when absent.
     * ActivityHelper.onCreate skips setContentView when it gets 0.
     */
    public int getContentViewId() {
        IAActivity iaActivity = BaseActivity.class.getAnnotation(IAActivity.class);
        if (iaActivity != null) {
            return iaActivity.value();
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before mHelper sets the content view.
        HardwareAcceleratedUtils.enableWindowAccelerateIfNeed(this);

        super.onCreate(savedInstanceState);
        mHelper.onCreate(savedInstanceState);
        // The message lifecycle value must reach the manager before its onCreate runs.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    /**
     * Passed to mLifeCycleManager in onCreate. Subclasses override it to choose a different value.
     */
    public int getMessageLifeCycle() {
        return 2;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the callbacks run and before super. The destroy callback fires at
        // most once because it is nulled right after being called.
        ArkUtils.unregister(this);
        if (null != mOnDestroyCallback) {
            mOnDestroyCallback.onDestroy();
            mOnDestroyCallback = null;
        }
        if (null != mOnConfigChangeCallback) {
            mOnConfigChangeCallback = null;
        }

        super.onDestroy();
        // The manager is told of destruction only after the framework's onDestroy has finished.
        mLifeCycleManager.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper goes first: for the home item it runs onBackPressed and consumes the event,
        // so super only sees other items.
        return (mHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item));
    }

    public static boolean sBrightnessDynamicSwitch = true;

    /**
     * Brightness applied to the window on resume, where -1 means no override is applied. It is
     * static and shared by all instances.
     */
    public static float sMarkChannelBrightness = -1;


    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.beforePause();
        mLifeCycleManager.onPause();
    }

    /**
     * True between onSaveInstanceState and the next onResume or onRestoreInstanceState.
     */
    public boolean mHasStateSaved = false;

    @Override
    public void onBackPressed() {
        // Once state is saved, back simply finishes the activity instead of running the default
        // handling, which may touch the fragment back stack.
        if (mHasStateSaved) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: with the switch on and sMarkChannelBrightness at 0.5f, each resume writes 0.5f
        // into the window's screenBrightness. At -1 the window attributes are left as they are.
        if (sBrightnessDynamicSwitch && sMarkChannelBrightness != -1) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = sMarkChannelBrightness;
                window.setAttributes(attributes);
            }
        }
        // Cleared before the manager callbacks, so they and later back presses see an unsaved
        // state.
        mHasStateSaved = false;
        mLifeCycleManager.beforeResume();
        mLifeCycleManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mHasStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mHasStateSaved = false;
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 是否已经保存过activity的状态, 用在onBackPressed回调中以决定业务层做何处理
     */
    public boolean hasStateSaved() {
        return mHasStateSaved;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On Android N and later, the current resources' Configuration object is overwritten in
        // place with newConfig, so getResources() reflects the change before the callback and
        // super run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration oldConfig = getResources().getConfiguration();
            oldConfig.setTo(newConfig);
        }

        if (null != mOnConfigChangeCallback) {
            mOnConfigChangeCallback.onConfigurationChanged2(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any exception from launching is logged and swallowed, so the caller gets no signal that
     * nothing started. startActivityUnsafe is the variant that lets it propagate.
     */
    @Override
    public void startActivity(final Intent intent) {
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            KLog.error(TAG, "startActivity fail intent: %s ", intent);
            KLog.error(TAG, "startActivity fail due to :", e);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Off the main thread the launch is posted with runOnUiThread, so it happens later and
        // this method returns before it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KLog.warn(TAG, "startActivityForResult called in background thread");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResultSafely(intent, requestCode);
                }
            });
        } else {
            startActivityForResultSafely(intent, requestCode);
        }
    }

    /**
     * Failures are logged. An ActivityNotFoundException for an intent in the BROWSABLE category
     * then returns quietly, while any other failure, including a missing handler for a
     * non-browsable intent, reaches ArkUtils.crashIfDebug.
     */
    public void startActivityForResultSafely(final Intent intent, final int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            KLog.error(TAG, "startActivityForResult fail intent: %s ", intent);
            KLog.error(TAG, "startActivityForResult fail due to :", e);
            // support 浏览器打开
            if (e instanceof ActivityNotFoundException) {
                if (null != intent && intent.hasCategory(Intent.CATEGORY_BROWSABLE)){
                    return;
                }
            }
            ArkUtils.crashIfDebug(e,"");
        }
    }

    /**
     * Calls super.startActivity directly, so exceptions reach the caller, unlike startActivity
     * above.
     */
    public void startActivityUnsafe(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(final Intent intent, final int requestCode,
            final Bundle options) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KLog.warn(TAG, "startActivityForResult called in background thread");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResultSafely(intent, requestCode, options);
                }
            });
        } else {
            startActivityForResultSafely(intent, requestCode, options);
        }
    }

    /**
     * Same failure handling as the two-argument startActivityForResultSafely, with options passed
     * to super.
     */
    @SuppressLint("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResultSafely(final Intent intent, final int requestCode,
            final Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            KLog.error(TAG, "startActivityForResult fail intent: %s ", intent);
            KLog.error(TAG, "startActivityForResult fail due to :", e);
            // support 浏览器打开
            if (e instanceof ActivityNotFoundException) {
                if (null != intent && intent.hasCategory(Intent.CATEGORY_BROWSABLE)){
                    return;
                }
            }
            ArkUtils.crashIfDebug(e,"");
        }
    }

    @Override
    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    /**
     * Initialized with the other fields when the activity is constructed, so it exists before
     * onCreate hands it the message lifecycle.
     */
    public LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    /**
     * activity的onDestroy回调
     */
    public interface OnDestroyCallback {

        void onDestroy();
    }

    public interface OnConfigChangeCallback {

        void onConfigurationChanged2(Configuration config);
    }

    public boolean isActivityCreated() {
        return mLifeCycleManager.isCreated();
    }

    public boolean isActivityStarted() {
        return mLifeCycleManager.isStarted();
    }

    public boolean isActivityResumed() {
        return mLifeCycleManager.isResumed();
    }

    public boolean isActivityPaused() {
        return mLifeCycleManager.isPaused();
    }

    public boolean isActivityStopped() {
        return mLifeCycleManager.isStopped();
    }

    public boolean isActivityDestroyed() {
        // From API 17 the framework's isDestroyed is used, and older releases fall back to the
        // manager's record.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return mLifeCycleManager.isDestroyed();
        }
    }
}
