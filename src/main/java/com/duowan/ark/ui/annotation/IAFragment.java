/*
 * Retained at runtime so reflection can read it; allowed on types and fields, and value defaults
 * to 0.
 */
package com.duowan.ark.ui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id of the fragment a field is bound to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface IAFragment {
    int value() default 0;
}
