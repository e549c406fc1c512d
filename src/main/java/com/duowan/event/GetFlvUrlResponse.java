/*
 * Carries one FLV URL string in a public, mutable field.
 */
package com.duowan.event;

public class GetFlvUrlResponse {
    public GetFlvUrlResponse(String flvUrl) {
        mFlvUrl = flvUrl;
    }
    
    public String mFlvUrl;
}
