package com.duowan.biz.report.monitor.api;

import com.dallevex.mtp.data.exception.DataException;

public interface IApiStatManager {
    /**
     * 初始化非Tx接口进行上报
     */
    ApiStat create();

    /**
     * 向前台准备上报
     * @param wupFunc
     */
    void wup(String wupFunc);

    /**
     * 成功调用后的收场工作
     */
    void recycle(ApiStat apiStat);

    /**
     * 根据异常信息转换出 Throwable
     * @param exception
     * @return
     */
    Throwable parseThrowable(DataException exception);

    /**
     * Derives the success code from the exception and the throwable returned by parseThrowable.
     */
    int parseSuccessCode(DataException exception, Throwable jumpThrowable);

    /**
     * 根据调用接口类型转换retCode
     * @param throwable
     * @return
     */
    int parseRetCode(Throwable throwable);
}
