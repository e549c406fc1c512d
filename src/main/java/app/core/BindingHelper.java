/*
 * Attaches a binding between a DependencyProperty entity and a ViewBinder to the lifecycle manager
 * that owns the bound object. getLifeCycleManager finds that owner: a View through its Context's
 * activity, or a fragment, activity or LifeCycleHolder directly. bindingView and unbinding find
 * the manager the same way. When no manager is found, both fall back to the shared static
 * BindingManager, so a bind and its unbind reach the same manager as long as the owner lookup
 * gives the same answer both times.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.ui.LifeCycleHolder;
import com.duowan.ark.ui.LifeCycleManager;

public class BindingHelper
{
    /**
     * The checks run in order: View, BaseFragment, BaseActivity, then LifeCycleHolder. The result
     * is null for any other type, for a View whose activity is not a BaseActivity, and for null
     * input, since instanceof is false on null.
     */
    public static LifeCycleManager getLifeCycleManager(Object binding)
    {
        LifeCycleManager lifeCycleManager = null;
        if (binding instanceof View)
        {
            Context context = ((View) binding).getContext();
            Activity activity = ActivityUtils.getActivity(context);
            if (activity instanceof BaseActivity)
            {
                lifeCycleManager = ((BaseActivity) activity).getLifeCycleManager();
            }
        }
        else if (binding instanceof BaseFragment)
        {
            lifeCycleManager = ((BaseFragment) binding).getLifeCycleManager();
        }
        else if (binding instanceof BaseActivity)
        {
            lifeCycleManager = ((BaseActivity) binding).getLifeCycleManager();
        }
        else if (binding instanceof LifeCycleHolder)
        {
            lifeCycleManager = ((LifeCycleHolder) binding).getLifeCycleManager();
        }
        return lifeCycleManager;
    }

    public static <V, Data> void bindingView
            (
                    V binding,
                    DependencyProperty<Data> dp,
                    ViewBinder<V, Data> binder
            )
    {
        // Unwraps the property to its entity so both overloads share one routing path.
        DependencyProperty.Entity<Data> dpEntity = dp.getEntity();
        bindingView(binding, dpEntity, binder);
    }

    /**
     * Fallback manager for objects with no resolvable lifecycle manager; every caller of this
     * class shares it.
     */
    public static BindingManager bindingManager = new BindingManager();

    public static void unbinding(Object binding, DependencyProperty<?> dp)
    {
        unbinding(binding, dp.getEntity());
    }

    public static <V, Data> void bindingView
            (
                    V binding,
                    DependencyProperty.Entity<Data> dpEntity,
                    ViewBinder<V, Data> binder
            )
    {
        LifeCycleManager lifeCycleManager = getLifeCycleManager(binding);
        if (lifeCycleManager != null)
        {
            lifeCycleManager.bind(binding, dpEntity, binder);
        }
        else
        {
            // With no owner lifecycle, the binding stays here until unbinding is called with the
            // same object and entity.
            bindingManager.bind(binding, dpEntity, binder);
        }
    }

    public static void unbinding(Object binding, DependencyProperty.Entity<?> dpEntity)
    {
        LifeCycleManager lifeCycleManager = getLifeCycleManager(binding);
        if (lifeCycleManager != null)
        {
            lifeCycleManager.unbind(binding, dpEntity);
        }
        else
        {
            bindingManager.unbind(binding, dpEntity);
        }
    }
}
