/*
 * Holds the SslFactory in use, which starts as DEFAULT_FACTORY and may be reassigned.
 */
package com.tencent.bugly.proguard

import javax.net.ssl.SSLSocketFactory

object SslConfig {

    val SOCKET_FACTORY: SSLSocketFactory? = null

    @JvmField
    val DEFAULT_FACTORY: SslFactory = DefaultSslFactory()

    var factory: SslFactory = DEFAULT_FACTORY
}
