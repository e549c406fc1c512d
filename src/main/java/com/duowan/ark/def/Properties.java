/*
 * Holds process-wide network state as observable properties; when networkAvailable changes, the
 * change is also posted on the bus.
 */
package com.duowan.ark.def;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;

/**
 * Shared network state, kept up to date by app.core.NetworkState. A change of availability is
 * also posted on the bus as ArkProperties.NetworkAvailableSet.
 */
public class Properties {
    public static final DependencyProperty<Boolean> networkAvailable = new DependencyProperty<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            Boolean old = get();
            super.set(value);
            // A bus event is posted only when the value really changes, with null handled on both
            // sides. For example false to true posts NetworkAvailableSet(false, true), but true to
            // true posts nothing.
            if (old == null ? value != null : !old.equals(value)) {
                ArkUtils.send(new ArkProperties.NetworkAvailableSet<>(old, value));
            }
        }
    };
    /**
     * Starts as an empty string until some caller sets it.
     */
    public static final DependencyProperty<String> networkType = new DependencyProperty<>("");
}
