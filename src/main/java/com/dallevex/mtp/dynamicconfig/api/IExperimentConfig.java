/*
 * Extends IDataConfig without adding members, giving experiment configs a distinct type.
 */
package com.dallevex.mtp.dynamicconfig.api;

public interface IExperimentConfig extends IDataConfig {

}
