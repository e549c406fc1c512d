/*
 * Adapter that exposes a NoLivingView as the NotLiving alert. The view is created once in the
 * constructor and returned from getAlert, while parameters and refresh requests are ignored.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.livingroom.widgets.NoLivingView;

public class AlertNotLivingView implements AlertBase {
    /**
     * Created in the constructor, so getAlert returns the same instance every time.
     */
    private NoLivingView mNoLivingView;

    public AlertNotLivingView(@NonNull Context context) {
        init(context);
    }

    private void init(Context context) {
        mNoLivingView = new NoLivingView(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.NotLiving;
    }

    @Override
    public View getAlert() {
        return mNoLivingView;
    }

    @Override
    public void setParams(AlertParamBase param) {

    }

    @Override
    public void refreshView(Object obj) {

    }
}
