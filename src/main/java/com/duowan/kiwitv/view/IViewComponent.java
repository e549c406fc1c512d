/*
 * A contract for a UI component that can be attached to and detached from a container ViewGroup,
 * shown, hidden and released.
 */
package com.duowan.kiwitv.view;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface IViewComponent {
    boolean isAttached();

    void attachToContainer(@NonNull ViewGroup viewGroup);

    void detachFromContainer();

    void show();

    void hide();

    void release();
}
