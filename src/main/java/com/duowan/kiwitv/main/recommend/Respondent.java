/*
 * A runtime-retained, inherited marker annotation for types and local variables that links view
 * items to holders; realEntry is a constant, not an element.
 */
package com.duowan.kiwitv.main.recommend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于链接ViewItem和holder的桥梁
 */
@Inherited
@Target({
        ElementType.TYPE,
        ElementType.LOCAL_VARIABLE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface Respondent {
    boolean realEntry = true;
}
