/*
 * Fixed-answer stream field provider: it reports a failed state check, nothing playing, bitrate 1,
 * P2P enabled, FLV disabled, stream name "none", and an empty CDN name and URL.
 */
package app.core;

import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;

/**
 *
 * No op stream field provider
 */
public class NoOpStreamFieldProvider implements IStreamFieldProvider {

    @Override
    public boolean checkStreamState(long time, int sidType, int isAudio) {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBitrate() {
        return 1;
    }

    @Override
    public boolean isP2pEnabled() {
        return true;
    }

    @Override
    public boolean isFlvEnabled() {
        return false;
    }

    @Override
    public String getStreamName() {
        return "none";
    }

    @Override
    public String getCdnName() {
        return "";
    }

    @Override
    public String getStreamUrl() {
        return "";
    }
}
