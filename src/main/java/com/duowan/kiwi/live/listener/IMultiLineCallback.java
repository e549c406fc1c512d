package com.duowan.kiwi.live.listener;

public interface IMultiLineCallback {

    /**
     * 显示多线路前的回调
     *
     * @return true 显示多线路，false 返回false则不支持
     */
    public boolean canSwitchLine();

    /**
     * 在收到开播事件的时候回调
     *
     * @return true 查询多线路，false则不查询
     */
    public boolean needSwitchLineWhenLiveBegin();

    /**
     * 切换线路最终结果的回调
     */
    public void onSwitchLineFinish(boolean isSuccess);

    /**
     * 是否需要重试查询
     */
    public void onRetrySwitchLine(boolean canRetry);
}
