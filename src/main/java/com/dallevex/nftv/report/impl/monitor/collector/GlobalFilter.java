/*
 * Acts as a MonitorSDK metric filter that stamps each metric detail passing through it with
 * device, build version and OS version dimensions. For metrics whose name starts with
 * performance., it also adds the anchor uid from the live field provider set through
 * setLiveFieldProvider.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.nftv.report.api.provider.ILiveFieldProvider;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

import org.json.JSONObject;

public class GlobalFilter implements OnStatusChangeListener, MetricFilter {

    private String mDevice ;
    private ILiveFieldProvider mLiveFieldProvider;

    public GlobalFilter() {
        // Computed once per filter; for example, brand X and model Y give X_Y.
        mDevice = Build.BRAND + "_" + Build.MODEL;
    }

    @Override
    public boolean doFilter(MetricDetail metricDetail) {
        // Creates the list first, so the adds below never hit a null list.
        if (metricDetail.vDimension == null) {
            metricDetail.vDimension = new ArrayList<>();
        }
        ListEx.add(metricDetail.vDimension, new Dimension("device", mDevice));
        ListEx.add(metricDetail.vDimension, new Dimension("buildVersion", String.valueOf(ArkValue.hotfixVersion())));
        ListEx.add(metricDetail.vDimension, new Dimension("osVersion", Build.VERSION.RELEASE));
        // Without a provider, the anchor uid is left out rather than reported as 0.
        if (metricDetail.sMetricName.startsWith("performance.") && mLiveFieldProvider != null) {
            ListEx.add(metricDetail.vDimension, new Dimension ("anchorUid", String.valueOf(mLiveFieldProvider.getPresenterUid())));
        }
        return false;
    }

    public void setLiveFieldProvider(ILiveFieldProvider liveFieldProvider) {
        mLiveFieldProvider = liveFieldProvider;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject config) {

    }
}
