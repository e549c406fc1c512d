/*
 * Exposes HyAdManagerInner's debug flag, read once when the interface is initialized.
 */
package com.dallevex.adbusiness.toolbox;

public interface AdConstant {
    boolean isEnabled = HyAdManagerInner.isDebug();
}
