/*
 * Binds views or UI objects to dependency properties through the lifecycle manager of their owning
 * screen. Objects without one fall back to a static, app-wide binding manager. Binding and
 * unbinding resolve the manager the same way. An object must therefore resolve to the same manager
 * at both calls, or the unbind goes to a manager that never held the binding.
 */
package com.duowan.util;

import android.app.Activity;
import android.view.View;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.ui.LifeCycleHolder;
import com.duowan.ark.ui.LifeCycleManager;

public class BindUtil {

    /**
     * Global fallback for objects without a lifecycle owner; its bindings are not tied to any
     * screen lifecycle.
     */
    private static BindingManager sBindingManager = new BindingManager();

    public static <V, Data> void bindingView(V view, DependencyProperty<Data> dependencyProperty, ViewBinder<V, Data> binder) {
        bindingView(view, dependencyProperty.getEntity(), binder);
    }

    public static <V, Data> void bindingView(V view, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> binder) {
        LifeCycleManager holder = getLifeCycleManager(view);
        if (holder != null) {
            holder.bind(view, entity, binder);
        } else {
            sBindingManager.bind(view, entity, binder);
        }
    }

    /**
     * Checks are ordered: a View resolves through the activity of its context, and only a
     * BaseActivity yields a manager. A View in any other activity, or an unrecognised key, gets
     * null and so uses the global manager.
     */
    private static LifeCycleManager getLifeCycleManager(Object key) {
        if (key instanceof View) {
            Activity activity = AppUtils.getActivity(((View) key).getContext());
            if (activity instanceof BaseActivity) {
                return ((BaseActivity) activity).getLifeCycleManager();
            }
        } else if (key instanceof BaseFragment) {
            return ((BaseFragment) key).getLifeCycleManager();
        } else if (key instanceof BaseActivity) {
            return ((BaseActivity) key).getLifeCycleManager();
        } else if (key instanceof LifeCycleHolder) {
            return ((LifeCycleHolder) key).getLifeCycleManager();
        }
        return null;
    }

    public static void unbinding(Object binder, DependencyProperty<?> dependencyProperty) {
        unbinding(binder, dependencyProperty.getEntity());
    }

    public static void unbinding(Object binder, DependencyProperty.Entity<?> entity) {
        LifeCycleManager holder = getLifeCycleManager(binder);
        if (holder != null) {
            holder.unbind(binder, entity);
        } else {
            sBindingManager.unbind(binder, entity);
        }
    }
}
