/*
 * Describes a menu tab that owns a view and a non-null container, reports selection changes
 * through a listener, and can register, unregister and refresh itself.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.kiwitv.view.living.menu.IContainer;

/**
 * A tab of the living-room menu: its view, the container it opens, and the listener LivingMenu
 * uses to hear that a tab was selected.
 */
public interface ITab {

    void setOnStateChangeListener(OnStateChangeListener listener);

    @NonNull
    IContainer getContainer();

    void register();

    void unRegister();

    View getView();

    void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener);

    void update();

    interface OnStateChangeListener {
        void onTabStateChange(@NonNull ITab tab, boolean selected);
    }
}
