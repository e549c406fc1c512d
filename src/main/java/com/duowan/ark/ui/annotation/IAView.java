/*
 * Retained at runtime so reflection can read it; usable on types as well as fields, with 0 as the
 * default value.
 */
package com.duowan.ark.ui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view id a field is bound to; 0 derives the id from the field name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface IAView {
    int value() default 0;
}
