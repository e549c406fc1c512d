/*
 * Eager singleton exposing a bindable boolean data flag that starts false. Construction reads the
 * default display's metrics through the window service.
 */
package app.core;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.duowan.ark.bind.DependencyProperty;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ScreenState {

    /**
     * Built in the static initializer, so the constructor runs on first access to the class;
     * AppContextHolder.appContext must already be set by then, or getSystemService is called on
     * null.
     */
    public static final ScreenState INSTANCE;

    static {
        INSTANCE = new ScreenState();
    }

    public static ScreenState getInstance(){
        return INSTANCE;
    }

    public volatile DependencyProperty<Boolean> dataFlag =  new DependencyProperty<>(Boolean.FALSE);

    public ScreenState() {
        final ConcurrentLinkedQueue<Runnable> mPhaseOneQueue = new ConcurrentLinkedQueue<Runnable>();
        final ConcurrentLinkedQueue<Runnable> mPhaseTwoQueue = new ConcurrentLinkedQueue<Runnable>();
        final WindowManager windowManager = (WindowManager) AppContextHolder.appContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        // Without a window manager or a default display, construction stops early; the data flag
        // is already set up, because field initializers run before the constructor body.
        if (windowManager == null) {
            return;
        }
        DisplayMetrics rectgle = new DisplayMetrics();
        if (windowManager.getDefaultDisplay() == null) {
            return;
        }
        windowManager.getDefaultDisplay().getMetrics(rectgle);
        final int deviceWidth = rectgle.widthPixels;
        final int deviceHeight = rectgle.heightPixels;

        final int deviceWidth2 = rectgle.widthPixels;
        final int deviceHeight2 = rectgle.heightPixels;

        final DesignSize proto = new DesignSize(540, 324);
    }

    public boolean isDataFlag() {
        // Unboxes the current value; the property starts as FALSE, so this returns false until it
        // is set.
        return dataFlag.get();
    }

    /**
     * Exposes the binding entity so observers can bind to the flag rather than poll it.
     */
    public DependencyProperty.Entity<Boolean> getDataFlagEntity() {
        return dataFlag.getEntity();
    }

}
