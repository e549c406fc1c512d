/*
 * Class-retained type annotation that ties an IHolderFactory host class to an array of int types
 * and one resource id.
 */
package com.duowan.annotation;

import com.duowan.holder.IHolderFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HolderDictionary {
    Class<? extends IHolderFactory> dictHostClass();
    int[] type();
    int resourceId();
}
