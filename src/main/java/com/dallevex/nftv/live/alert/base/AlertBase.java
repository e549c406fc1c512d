package com.dallevex.nftv.live.alert.base;

import android.view.View;

/**
 * An alert shown by the live page; implementations return themselves as the view.
 */
public interface AlertBase {

    /**
     * @return the view that shows this alert
     */
    View getAlert();

    void refreshView(Object data);

    void setParams(AlertParamBase param);
}
