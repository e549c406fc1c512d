package com.dallevex.oak.componentkit.service;

public class AbsMockXService extends AbsBaseXService {

    /**
     * The callback is fetched once when the object is created, so ServiceCenter.init must run before
     * any service is built.
     */
    public IAbsXServiceCallback absXServiceCallback = Config.getInstance().getAbsXServiceCallback();

    @Override
    public void onStart() {
        // Registration happens in onStart and is undone in onStop, so the service only receives
        // dispatches while started.
        absXServiceCallback.registerService(this);
    }

    @Override
    public void onStop() {
        absXServiceCallback.unregisterService(this);
    }

}
