/*
 * Turns a function string into the matching list data provider.
 */
package com.duowan.kiwitv.main.list;

public interface IListDataProviderFactory {
    IListDataProvider createProvider(String function);
}
