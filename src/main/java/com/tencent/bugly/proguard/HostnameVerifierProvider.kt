/*
 * Holds one replaceable hostname verifier and falls back to the HttpsURLConnection default
 * whenever none has been set.
 */
package com.tencent.bugly.proguard

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

/**
 * 存放HostnameVerifier的类
 */
object HostnameVerifierProvider {

    @JvmField
    val ALLOW_ALL_VERIFIER: HostnameVerifier = AllowAllHostnameVerifier()

    private var customVerifier: HostnameVerifier? = HttpsURLConnection.getDefaultHostnameVerifier()

    fun setCustomVerifier(verifier: HostnameVerifier?) {
        synchronized(SslConfig::class.java) {
            customVerifier = verifier
        }
    }

    fun getVerifier(): HostnameVerifier? {
        // After setCustomVerifier(null), each call returns the current platform default rather
        // than null.
        return customVerifier ?: HttpsURLConnection.getDefaultHostnameVerifier()
    }
}
