/*
 * Runtime annotation that NS.get, NS.isApiInit and NS.protocolFor read to map an API interface to
 * its protocol instance.
 */
package com.dallevex.mtp.hyns;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the protocol that carries the calls of an API interface; NS.get builds the client from it.
 * An API served by an implementation the app registers (NS.initProtocol) names itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NSApi {
    /**
     * Key into NS's protocol map. An interface that names itself has no constructor, so get throws
     * IllegalStateException unless an implementation was registered under it.
     */
    Class<?> value();
}
