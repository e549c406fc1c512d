package com.duowan.kiwitv.search.listener;

/**
 * 处理返回键
 */
public interface OnBackKeyHandler {
    /**
     * 是否自定义处理了返回键
     *
     * @return 返回true表示已处理返回键
     */
    boolean onHandleBackKey();
}
