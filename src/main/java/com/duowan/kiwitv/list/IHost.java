/*
 * Services a list host lends to its row items; the focus-id provider may be null.
 */
package com.duowan.kiwitv.list;

import android.support.annotation.Nullable;

public interface IHost {

    @Nullable
    FocusIdProvider getFocusIdProvider();

    void resetFocusEdgePosition();

    String getTabName();
}
