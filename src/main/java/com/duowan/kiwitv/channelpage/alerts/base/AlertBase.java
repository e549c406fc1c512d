/*
 * Contract every alert overlay implements: it exposes its view or dialog, reports its TypeDef
 * kind, accepts parameters and refreshes its UI.
 */
package com.duowan.kiwitv.channelpage.alerts.base;

import android.view.View;

import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;

/**
 * 蒙层需要实现此接口
 */
public interface AlertBase {
    /**
     * 获取当前view或者Dialog
     */
    View getAlert();

    TypeDef getAlertType();

    /**
     * 涉及到的参数通过此方法设置
     */
    void setParams(AlertParamBase param);

    /**
     * 刷新UI
     */
    void refreshView(Object obj);
}
