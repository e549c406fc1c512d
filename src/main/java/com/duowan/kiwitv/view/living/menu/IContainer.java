/*
 * Contract for a tab's content panel: expose its view, show it, hide it, and report whether it is
 * visible.
 */
package com.duowan.kiwitv.view.living.menu;

import android.view.View;

public interface IContainer {

    View getView();

    void show();

    boolean isShowing();

    void hide();
}
