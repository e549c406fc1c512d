/*
 * Declares a factory that builds an IProxySignalManager from a ProxySignalConfig and an Android
 * Context. NSApi names NSProxySignalProtocol as the bound protocol.
 */
package com.dallevex.mtp.hyns.api;

import android.content.Context;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.protocol.NSProxySignalProtocol;

@NSApi(NSProxySignalProtocol.class)
public interface NSProxySignalApi {
    public static class ProxySignalConfig {

    }

    public interface IProxySignalManager {

    }

    public IProxySignalManager newProxySignalItem(ProxySignalConfig config, Context ctx);
}
