/*
 * Predicate contract: check returns whether a value of type T passes.
 */
package com.dallevex.nftv.util.module

interface IDataChecker<T> {
    fun check(data: T): Boolean
}
