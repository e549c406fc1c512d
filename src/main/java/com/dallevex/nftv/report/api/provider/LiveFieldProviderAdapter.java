/*
 * Gives an ILiveFieldProvider whose numeric fields are all zero and which reports living as true,
 * so a subclass can override only the values it actually has.
 */
package com.dallevex.nftv.report.api.provider;

public class LiveFieldProviderAdapter implements ILiveFieldProvider {

    @Override
    public boolean isLiving() {
        return true;
    }

    public long getOnlineCount() {
        return 0;
    }

    public long getSid() {
        return 0;
    }

    @Override
    public long getSubSid() {
        return 0;
    }

    @Override
    public long getLiveId() {
        return 0;
    }

    @Override
    public long getPresenterUid() {
        return 0;
    }

    @Override
    public long getAsid() {
        return 0;
    }

    public int getGameId() {
        return 0;
    }
}
