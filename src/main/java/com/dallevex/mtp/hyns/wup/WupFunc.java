/*
 * Names the function WupMethod.getFuncName returns for a method; an empty value is used as is.
 */
package com.dallevex.mtp.hyns.wup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The servant function a method calls; without it the method name is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WupFunc {
    String value();
}
