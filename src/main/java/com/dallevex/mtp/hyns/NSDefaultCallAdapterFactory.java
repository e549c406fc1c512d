/*
 * Lets NSHttpProtocol's proxy pass the NSCall straight through to methods whose declared return
 * type can hold it.
 */
package com.dallevex.mtp.hyns;

import java.lang.reflect.Method;

/**
 * Hands the call itself to methods declared to return NSCall.
 */
public class NSDefaultCallAdapterFactory {

    /**
     * Returns what the proxied method gives its caller, or null when this factory does not serve
     * the method's return type.
     */
    public Object adapt(Method method, NSCall<?> call) {
        // True for a return type of NSCall or Object. Any other type gives null, and the proxy
        // then tries the next factory.
        return method.getReturnType().isAssignableFrom(NSCall.class) ? call : null;
    }
}
