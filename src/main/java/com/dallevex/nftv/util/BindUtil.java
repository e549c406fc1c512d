/*
 * Binds a view or other owner to a DependencyProperty entity through a ViewBinder. The binding
 * goes to the owner's LifeCycleManager when one can be found, and otherwise to a single static
 * BindingManager shared by the whole process. Unbinding does the same lookup, so it reaches the
 * manager that bind used as long as the owner resolves the same way both times.
 */
package com.dallevex.nftv.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.util.AppUtils;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.ui.LifeCycleHolder;
import com.duowan.ark.ui.LifeCycleManager;

public class BindUtil {

    /**
     * Fallback for owners that have no lifecycle manager; this class does not tie bindings placed
     * here to any activity or fragment lifecycle.
     */
    private static BindingManager sBindingManager = new BindingManager();

    /**
     * Overload that binds to the property's entity.
     */
    public static <V, Data> void bindingView(V view, DependencyProperty<Data> property, ViewBinder<V, Data> viewBinder) {
        bindingView(view, property.getEntity(), viewBinder);
    }

    public static <V, Data> void bindingView(V view, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> viewBinder) {
        LifeCycleManager lifeCycleManager = getLifeCycleManager(view);
        if (lifeCycleManager != null) {
            lifeCycleManager.bind(view, entity, viewBinder);
        } else {
            sBindingManager.bind(view, entity, viewBinder);
        }
    }

    /**
     * A view resolves through its context's activity, and only a BaseActivity supplies a manager.
     * A view in any other activity, or an object matching none of the types, gets null and falls
     * back to sBindingManager. View is checked first, so a View that also implements
     * LifeCycleHolder uses its activity's manager.
     */
    private static LifeCycleManager getLifeCycleManager(Object object) {
        LifeCycleManager lifeCycleManager = null;
        if (object instanceof View) {
            Context context = ((View) object).getContext();
            Activity activity = AppUtils.getActivity(context);
            if (activity instanceof BaseActivity) {
                lifeCycleManager = ((BaseActivity) activity).getLifeCycleManager();
            }
        } else if (object instanceof BaseFragment) {
            return ((BaseFragment) object).getLifeCycleManager();
        } else if (object instanceof BaseActivity) {
            return ((BaseActivity) object).getLifeCycleManager();
        } else if (object instanceof LifeCycleHolder) {
            return ((LifeCycleHolder) object).getLifeCycleManager();
        }
        return lifeCycleManager;
    }

    public static void unbinding(Object object, DependencyProperty<?> property) {
        unbinding(object, property.getEntity());
    }

    /**
     * Pass the same owner object that was used for binding, because the manager is looked up from
     * it again.
     */
    public static void unbinding(Object object, DependencyProperty.Entity<?> entity) {
        LifeCycleManager lifeCycleManager = getLifeCycleManager(object);
        if (lifeCycleManager != null) {
            lifeCycleManager.unbind(object, entity);
        } else {
            sBindingManager.unbind(object, entity);
        }
    }
}
