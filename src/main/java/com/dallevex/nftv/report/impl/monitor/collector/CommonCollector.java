/*
 * Sends app-defined delay and custom statistics to two reporting back ends. reportDelayHiicat
 * wraps the delay, the success code, an optional description and the hotfix version into a JSON
 * string for HiicatHelper. reportDelayMetric builds a MonitorSDK delay metric in milliseconds with
 * a success dimension. reportHiicat forwards a caller-built key and value unchanged, and the empty
 * listener callbacks mean configuration, start and stop do not change behavior.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.google.gson.JsonObject;
import com.dallevex.nftv.report.impl.monitor.util.HiicatHelper;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommonCollector implements OnStatusChangeListener {

    /**
     * 上报耗时数据,hiidc
     * @param statKey ,应用自定义key
     * @param delay ,耗时
     * @param success ,是否成功
     * @param sExtDesc ,扩展字段
     */
    public void reportDelayHiicat(String statKey, double delay, int success, String sExtDesc) {
        // The key gets a delay_app_ prefix, so statKey load becomes delay_app_load; a null statKey
        // is formatted as the text null.
        String hiidoKey = String.format("delay_app_%s", statKey);
        JsonObject value = new JsonObject();
        value.addProperty("value", delay);
        value.addProperty("success", success);
        if (!TextUtils.isEmpty(sExtDesc)) {
            value.addProperty("extDesc", sExtDesc);
        }
        // The hotfix version is added to every payload, so these reports can be split by build.
        value.addProperty("versionCode", ArkValue.hotfixVersion());
        String json = value.toString();
        HiicatHelper.hiddoReport(hiidoKey, json);
    }

    /**
     * 上报耗时数据,monitor平台
     * @param statKey ,应用自定义key
     * @param delay ,耗时
     * @param success ,是否成功
     * @param sExtDesc ,扩展字段
     */
    public void reportDelayMetric(String statKey, double delay, int success, String sExtDesc) {
        // Here the prefix is app., so load becomes the metric name app.load.
        String name = String.format("app.%s", statKey);
        ArrayList<Dimension> vDim = new ArrayList<>();
        Metric metric = MonitorSDK.createMetric("delay", name, delay, EUnit.EUnit_Milliseconds);
        // The success code is sent as a decimal string dimension; for example, 1 becomes "1".
        ListEx.add(vDim, new Dimension("success", Integer.toString(success)));
        metric.vDimension = vDim;
        // An empty or null description leaves sExtDesc on the metric untouched.
        if (!TextUtils.isEmpty(sExtDesc)) {
            metric.sExtDesc = sExtDesc;
        }
        MonitorSDK.request(metric);
    }

    /**
     * 上报自定义hiidcData
     * @param statKey ,统计key
     * @param value ,统计value
     */
    public void reportHiicat(String statKey, String value) {
        HiicatHelper.hiddoReport(statKey, value);
    }

    @Override
    public void onConfig(JSONObject config) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
