/*
 * Pairs a reflected method with its annotation and records once whether the method is static,
 * which chooses the registration path and the invoke receiver.
 */
package com.dallevex.utils.bus;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class EventMethod<SUB extends Annotation> {
    public final Method mMethod;
    public final SUB mAnno;
    public final boolean mIsStatic;

    public EventMethod(Method method, SUB anno) {
        mMethod = method;
        mAnno = anno;
        mIsStatic = Modifier.isStatic(method.getModifiers());
    }

}
