/*
 * Empty marker type that setParams implementations check with instanceof and downcast to their own
 * parameter class.
 */
package com.dallevex.nftv.live.alert.base;

public interface AlertParamBase {
}
