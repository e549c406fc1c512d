/*
 * Hands every caller the same Gson, built on first get().
 */
package com.dallevex.nftv.util.gson

import com.google.gson.Gson

object GsonProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls create one Gson.
     */
    private val mGson by lazy { Gson() }

    fun get(): Gson {
        return mGson
    }
}
