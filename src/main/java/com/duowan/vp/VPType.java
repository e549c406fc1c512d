package com.duowan.vp;

/**
 * VPType
 */
public enum VPType {
    /**
     * Kinds of VP request a caller can make.
     */
    AUDIENCE_VP, //观众vp请求
    PRESENTER_VP, // 主播 vp 请求
    CDN_VP, // cdn vp 旁路推流地址请求
}
