/*
 * Implements ContextApi by forwarding both getters to a replaceable delegate, returning null while
 * no delegate is set.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.dallevex.mtp.api.ContextApi;

public class DelegatingContextApi implements ContextApi {
    public ContextApi delegate;

    public DelegatingContextApi() {
    }

    /**
     * Can be called again to swap the target; passing null makes both getters return null.
     */
    public void setDelegate(ContextApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public Application getApplication() {
        return null != this.delegate ? this.delegate.getApplication() : null;
    }

    @Override
    public Context getContext() {
        return null != this.delegate ? this.delegate.getContext() : null;
    }
}
