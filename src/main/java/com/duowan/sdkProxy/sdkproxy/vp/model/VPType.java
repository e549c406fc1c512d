/*
 * Three VP kinds: audience, presenter and CDN.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

public enum VPType {

    AUDIENCE_VP,
    PRESENTER_VP,
    CDN_VP
}
