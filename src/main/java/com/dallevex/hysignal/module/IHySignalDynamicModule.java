/*
 * Empty marker type; init starts it through ServiceCenter by its class.
 */
package com.dallevex.hysignal.module;

public interface IHySignalDynamicModule {
}
