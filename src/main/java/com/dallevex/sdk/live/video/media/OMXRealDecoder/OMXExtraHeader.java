/*
 * Holds a header byte array and the count of valid bytes, keeping the array reference it is given.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

public class OMXExtraHeader {
    public byte[] mSps_pps_header_data = null;
    public int mLen = 0;

    public OMXExtraHeader(byte[] sps_pps_header_data, int len) {
        mSps_pps_header_data = sps_pps_header_data;
        mLen = len;
    }
}
