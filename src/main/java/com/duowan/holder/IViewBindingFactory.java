/*
 * Marker type whose class object keys binding dictionaries in HolderDictionaryFactory.
 */
package com.duowan.holder;

public interface IViewBindingFactory<BINDING> {
}
