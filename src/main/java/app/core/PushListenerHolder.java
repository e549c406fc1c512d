/*
 * Pairs a push-message listener with a registered flag that callers set to track whether it has
 * been registered.
 */
package app.core;

import com.dallevex.hysignal.wrapper.listener.RegisterPushMsgListener;

public final class PushListenerHolder {

    public RegisterPushMsgListener listener;
    /**
     * Starts false and changes only through setRegistered; this class never reads it.
     */
    public boolean registered = false;

    public PushListenerHolder(RegisterPushMsgListener listener) {
        this.listener = listener;
    }

    public RegisterPushMsgListener getListener() {
        return listener;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

}
