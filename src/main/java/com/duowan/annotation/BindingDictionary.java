/*
 * Type annotation kept in class files but not visible to run-time reflection, linking a model
 * class and a holder class to an IViewBindingFactory host class.
 */
package com.duowan.annotation;

import com.duowan.holder.IViewBindingFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface BindingDictionary {
    Class<? extends IViewBindingFactory> dictHostClass();
    Class<?> model();
    Class<?> holder();
}
