/*
 * Supplies fixed default stream fields for IStreamFieldProvider: empty strings for names and URLs,
 * false for every capability flag except hard decoding, and constant codes for the CDN brand and
 * the IP source type. A subclass overrides the values it knows.
 */
package com.dallevex.nftv.report.api.provider;

public class StreamFieldProviderAdapter implements IStreamFieldProvider {

    @Override
    public String getBitrateTitle() {
        return "";
    }

    @Override
    public boolean isHardDecode() {
        return true;
    }

    @Override
    public String getStreamName() {
        return "";
    }

    @Override
    public String getCdnType() {
        return "";
    }

    @Override
    public int getCdnBrand() {
        return 1;
    }

    @Override
    public int getIPSourceType() {
        return 0;
    }

    @Override
    public String getRealUrl() {
        return "";
    }

    @Override
    public boolean isSupportP2P() {
        return false;
    }

    @Override
    public boolean isSupportFlvHD(long presenterId, int bitrate, int line) {
        return false;
    }

    @Override
    public boolean isP2pToFlv() {
        return false;
    }

    @Override
    public boolean isH265() {
        return false;
    }

    @Override
    public String getFreeSimCardTypeForCollector() {
        return "none";
    }
}
