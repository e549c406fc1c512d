/*
 * Base for components that forward each lifecycle callback to a LifeCycleManager owned by the
 * instance. The visibility and state hooks are empty defaults that subclasses can override.
 */
package app.core;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.ark.ui.LifeCycleManager;
import com.dallevex.nftv.base.ILifeCycle;

public abstract class BaseLifeCycleComponent  implements ILifeCycle{

    public LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    public void onCreate(Bundle savedInstanceState) {
        // The message lifecycle level must be set before onCreate is forwarded; subclasses change
        // it by overriding getMessageLifeCycle.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    public void onStart() {
        mLifeCycleManager.onStart();
    }

    public void onResume() {
        mLifeCycleManager.onResume();
    }

    public void onPause() {
        mLifeCycleManager.onPause();
    }

    public void onStop() {
        mLifeCycleManager.onStop();
    }

    public void onDestroy() {
        mLifeCycleManager.onDestroy();
    }

    public int getMessageLifeCycle() {
        return 5;
    }

    public void onVisibleToUser(){}
    public void onInVisibleToUser() {}

    public void onSaveInstanceState(@Nullable Bundle outState) {
    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
    }

}
