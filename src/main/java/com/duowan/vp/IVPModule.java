package com.duowan.vp;

import java.util.List;

/**
 * Stream kinds and VP request types shared by callers of the VP module.
 */
public interface IVPModule {


    public static final int COMMON_LIVE = 0; //0，普通直播流
    public static final int AUDIO_ONLY = 1; //1，音频
    public static final int LINk_MIC = 2; //2，连麦
    public static final int ALL_SUPPORT = 3; //3，支持所有


    /**
     * Request types group by hundreds: 100 old protocol, 200s new audience and presenter, 300s CDN
     * info and slice.
     */
    public static final int VP_OLD_VERSION = 100; //vp request type old version
    public static final int VP_NEW_AUDIENCE = 200; //vp new version audience
    public static final int VP_NEW_PRESENTER = 201; //vp new version presenter
    public static final int VP_CDN_AUDIENCE = 300; //vp request cdn info for audience
    public static final int VP_CDN_SLICE = 301; //vp request cdn slice

    public interface GetVPCallback{
        void onGetVpResult(final byte[] vp, int tid, String trace);
        void onError();
    }


    /**
     * getPresenterVPInfo
     *
     * @param getCDN         是否是请求 CDN vp 地址, 是的话传的就是主播请求, 否 传申请连麦者
     * @param presenterLPID  主播 LPID
     * @param pcdn           主播是否支持 PCDN
     * @param getVPCallback  结果回调
     */
    void getPresenterVPInfo(final boolean getCDN, final int presenterLPID, boolean pcdn,
                            final GetVPCallback getVPCallback);
    /**
     * getAudienceVPInfo
     *
     * @param partners 上麦的语音
     * @param presenterLPid 主播 LPID
     */
    void getAudienceVPInfo(final List<String> partners, final int presenterLPid,
                           final GetVPCallback getVPCallback);

    /**
     * getCdnVpCdnInfo
     * 获取 CDN VP, 如果切片为 0 请求主播申请 CDN 信息, 有值 请求旁路切片
     */
    void getCdnVpCdnInfo(int slice, String cacheData, final int presenterLPid,
                         final GetVPCallback getVPCallback);

    void cancelVPReq(final long tId);

    void cancelAllVPReq();
}
