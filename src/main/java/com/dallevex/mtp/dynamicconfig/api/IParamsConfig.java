package com.dallevex.mtp.dynamicconfig.api;

/**
 * Params flavour of IDataConfig; it adds no members.
 */
public interface IParamsConfig extends IDataConfig {

}
