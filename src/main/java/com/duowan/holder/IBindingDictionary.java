/*
 * Maps a holder class and view class to a binding class.
 */
package com.duowan.holder;

public interface IBindingDictionary<BINDING> {
    Class<? extends BINDING> getBindingClass(Class<?> holderClazz, Class<?> viewClazz);
}
