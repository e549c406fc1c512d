/*
 * Route marks a subscriber method with the path it handles and a priority that defaults to 50.
 */
package com.dallevex.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Collect
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    String path();

    int primary() default 50;
}
