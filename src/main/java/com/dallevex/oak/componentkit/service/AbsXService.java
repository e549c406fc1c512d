package com.dallevex.oak.componentkit.service;

public class AbsXService extends AbsBaseXService {

    /**
     * The callback is fetched once at construction, so ServiceCenter.init must run before any service
     * is created.
     */
    public IAbsXServiceCallback absXServiceCallback = Config.getInstance().getAbsXServiceCallback();

    @Override
    public void onStart() {
        // The service is registered on start and unregistered on stop, so it gets dispatches only
        // between the two.
        absXServiceCallback.registerService(this);
    }

    @Override
    public void onStop() {
        absXServiceCallback.unregisterService(this);
    }

}
