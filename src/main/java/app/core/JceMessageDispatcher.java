/*
 * Decodes each incoming binary message as a WsProxyPacket and passes its command and payload to
 * the one registered listener. lock guards listener, so setListener can swap it while messages
 * arrive on other threads. When no listener is set, decoded packets are dropped.
 */
package app.core;

import com.duowan.taf.jce.JceInputStream;
import com.dallevex.mtp.hycloudgame.base.listener.IMessageDispatcher;
import com.dallevex.mtp.hyns.miniprogram.jce.WsProxyPacket;
import com.dallevex.mtp.hyns.miniprogram.socket.ProxySignalJceMsgListener;

import java.util.concurrent.ConcurrentHashMap;

public class JceMessageDispatcher implements IMessageDispatcher {
    public ProxySignalJceMsgListener listener;
    public final Object lock = new Object();

    public JceMessageDispatcher() {
        new ConcurrentHashMap<>();
    }

    @Override
    public void a(byte[] msg) {
        // Decoding runs outside the lock; only the listener call is serialised.
        JceInputStream js = new JceInputStream(msg);
        WsProxyPacket packet = new WsProxyPacket();
        packet.readFrom(js);

        synchronized (lock) {
            if (listener != null) {
                listener.a(packet.iCommand, packet.vData);
            }
        }
    }

    /**
     * Passing null stops delivery.
     */
    public void setListener(ProxySignalJceMsgListener l) {
        synchronized (lock) {
            listener = l;
        }
    }
}
