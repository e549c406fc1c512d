/*
 * Forwards debug print calls to a replaceable DebugApi delegate and drops them while none is set,
 * so one instance can be handed out before the real output exists.
 */
package app.core;

import com.dallevex.mtp.api.DebugApi;

public class DebugApiProxy  implements DebugApi{


    public DebugApi delegate;

    public DebugApiProxy() {
        this(null);
    }

    public DebugApiProxy(DebugApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void print(String s, Object... objects) {
        if(delegate!=null)
        {
            delegate.print(s,objects);
        }
    }

    public void setDelegate(DebugApi delegate) {
        this.delegate = delegate;
    }
}
