/*
 * Declares error-code parsing for API statistics, plus a create/recycle pair that lends out
 * reusable ApiStat objects.
 */
package com.dallevex.nftv.report.api.monitor;

import com.dallevex.mtp.data.exception.DataException;

public interface IApiStatManager {

    int parseRetCode(Throwable err);

    int parseSuccessCode(DataException err, Throwable subErr);

    /**
     * 一个网络请求的异常可能层层包装，
     * 从异常链中找出最能说明原因的 error（VolleyError、DataException 或 HySignalException）用于上报
     */
    Throwable parseThrowable(DataException err);

    ApiStat create();

    void recycle(ApiStat stat);

}
