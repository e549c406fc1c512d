package com.duowan.ark.data;

import com.duowan.ark.data.transporter.Transporter;
import com.dallevex.mtp.data.exception.DataException;

/**
 * Callbacks a data request reports through; trans is the transporter that produced the result or
 * error.
 */
public interface DataListener<Rsp> {
    /**
     * 业务层回调
     *
     * @param rsp
     */
    void onResponse(Rsp rsp, Transporter<?, ?> trans);

    /**
     * 网络请求或数据加载时，错误回调方法，
     * 在这里可以获取异常原因.
     */
    void onError(DataException e, Transporter<?, ?> trans);

    /**
     * 回调业务层的请求的取消事件
     */
    void onRequestCancelled();

    /**
     * 在生产阶段回调给个业务层，例如网络和缓存的状态
     *
     * @param event The frontend will be notified the event which occurs on producer
     */
    void onProducerEvent(int event);

}
