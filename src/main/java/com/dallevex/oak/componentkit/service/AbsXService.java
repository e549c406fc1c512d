package com.dallevex.oak.componentkit.service;

import app.core.BigonHub;
import app.core.ManagedService;

public class AbsXService extends ManagedService {

    /**
     * The callback is fetched once at construction, so BigonHub must be ready before any service
     * is created.
     */
    public IAbsXServiceCallback absXServiceCallback = BigonHub.getInstance().getServiceCallback();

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
