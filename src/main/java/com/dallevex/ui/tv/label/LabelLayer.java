/*
 * Identity and gravity that a label exposes to whoever arranges it.
 */
package com.dallevex.ui.tv.label;

import android.support.annotation.IdRes;

@SuppressWarnings("unused")
public interface LabelLayer {
    int getGravity();

    @IdRes
    int getId();
}
