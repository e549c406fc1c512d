/*
 * Supplies the alert view for the not-living state: a caller may inject a view through
 * setNoLivingView, otherwise getAlert lazily builds an empty View from the stored Context.
 */
package com.dallevex.nftv.live.alert.widget;

import android.content.Context;
import android.view.View;

import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.base.AlertParamBase;

public class AlertNotLivingView implements AlertBase {
    private View mNoLivingView;
    private Context mContext;

    public AlertNotLivingView(Context context) {
        mContext = context;
    }

    public void setNoLivingView(View view) {
        mNoLivingView = view;
    }

    public TypeDef getAlertType() {
        return TypeDef.NotLiving;
    }

    @Override
    public View getAlert() {
        // The created View is kept, so later calls return that same instance until setNoLivingView
        // replaces it.
        if(mNoLivingView == null) {
            mNoLivingView = new View(mContext);
        }
        return mNoLivingView;
    }

    @Override
    public void refreshView(Object data) {

    }

    @Override
    public void setParams(AlertParamBase param) {

    }
}
