/*
 * Maps integer types to holder classes, and holder classes to resource ids.
 */
package com.duowan.holder;

public interface IHolderDictionary<BASE_TYPE> {
    Class<? extends BASE_TYPE> getHolderClassByType(int type);
    int getResourceIdByClass(Class<? extends BASE_TYPE> holderClazz);
}
