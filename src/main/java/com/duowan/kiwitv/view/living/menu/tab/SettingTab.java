/*
 * Tab for the settings panel that routes focus from the panel's controls back to itself. When the
 * default focus listener is set, it walks the container's view tree recursively. Each focusable
 * view gets this tab's id as its focus-down target, along with the default listener.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.view.living.menu.IContainer;

public class SettingTab extends BaseTab {

    public SettingTab(View view, IContainer container) {
        super(view, container);
    }

    private void setFocusRoute(@IdRes int id, ViewGroup viewGroup) {
        // A null container view, such as a settings panel not yet inflated, ends the walk without
        // changes.
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).isFocusable()) {
                viewGroup.getChildAt(i).setNextFocusDownId(id);
                viewGroup.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);
            }
            // A focusable group is both updated and descended into, so nested controls get the
            // same route.
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                setFocusRoute(id, (ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(onFocusChangeListener);
        // The cast requires the container's view to be a ViewGroup or null.
        setFocusRoute(getView().getId(), (ViewGroup) getContainer().getView());

    }
}
