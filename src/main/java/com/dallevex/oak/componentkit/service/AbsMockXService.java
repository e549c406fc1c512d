package com.dallevex.oak.componentkit.service;

import app.core.BigonHub;
import app.core.ManagedService;

public class AbsMockXService extends ManagedService {

    /**
     * The callback is fetched once when the object is created, so BigonHub must be set up before
     * any service is built.
     */
    public IAbsXServiceCallback absXServiceCallback = BigonHub.getInstance().getServiceCallback();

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
