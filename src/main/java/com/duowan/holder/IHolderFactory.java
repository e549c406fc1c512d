/*
 * Marker type whose class object keys holder dictionaries in HolderDictionaryFactory.
 */
package com.duowan.holder;

public interface IHolderFactory<HOLDER> {
}
