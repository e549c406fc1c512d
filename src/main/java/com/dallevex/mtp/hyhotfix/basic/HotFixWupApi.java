/*
 * Declares the remote calls that NS turns into requests to the "mobileui" servant. Each annotated
 * method maps to one remote function and returns an NSCall for the caller to enqueue, as
 * HotFixService does with getDynamicConfigHotFixUpdateInfo.
 */
package com.dallevex.mtp.hyhotfix.basic;

import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupServant;

import app.core.NftvWupProtocol;

@NSApi(NftvWupProtocol.class)
@WupServant("mobileui")
public interface HotFixWupApi {

    @WupFunc("getDynamicConfigHotFixUpdateInfo")
    NSCall<GetDynamicConfigHotFixUpdateInfoRsp> getDynamicConfigHotFixUpdateInfo(GetDynamicConfigHotFixUpdateInfoReq req);

    @WupFunc("reportMobileUpdateResult")
    NSCall<Object> reportMobileUpdateResult(ReportMobileUpdateResultReq req);
}
