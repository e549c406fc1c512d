/*
 * Pairs a push-message listener with an enabled flag, which starts false and changes only through
 * setEnabled; the holder itself never reads the flag.
 */
package app.core;

import com.dallevex.hysignal.wrapper.listener.UnRegisterPushMsgListener;

public final class PushListenerHolder2
{
    public UnRegisterPushMsgListener listener;
    public boolean enabled = false;

    public PushListenerHolder2(UnRegisterPushMsgListener listenerIn)
    {
        this.listener = listenerIn;
    }

    public UnRegisterPushMsgListener getListener()
    {
        return listener;
    }


    /**
     * 设置开关
     *
     * @param enabled 开关
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
