/*
 * readResponse uses only the first entry of classes and of keys; classes overrides the NSCall
 * type, and keys overrides the default answer key.
 */
package com.dallevex.mtp.hyns.wup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The keys and types the response values are read under; code names the key of the return code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WupRsp {
    Class<?>[] classes();

    String[] keys();

    String code() default "";
}
