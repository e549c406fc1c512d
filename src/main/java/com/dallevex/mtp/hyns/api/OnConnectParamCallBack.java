/*
 * Declares no methods, so any class can implement it as a marker type.
 */
package com.dallevex.mtp.hyns.api;

public interface OnConnectParamCallBack {
}
