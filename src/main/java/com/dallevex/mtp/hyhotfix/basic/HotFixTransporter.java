/*
 * Sends each request body as an HTTP POST through the Apache HttpClient and hands the whole
 * response body to the request listener, wrapped in HttpResult. read runs synchronously on the
 * calling thread and builds a new client for every call. initStat supplies the empty HotFixStat.
 * cancel always returns false, so an issued request cannot be stopped here.
 */
package com.dallevex.mtp.hyhotfix.basic;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import com.dallevex.mtp.hyns.NSStat;
import com.dallevex.mtp.hyns.NSTransporter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import app.core.HttpResult2;

/**
 * @Description 提供使用HttpClient调用接口的方法
 */
public class HotFixTransporter extends NSTransporter {
    private static final String TAG = "HotFixTransporter";

    public HotFixTransporter() {
    }

    @Override
    protected NSStat initStat() {
        return new HotFixStat();
    }

    @Override
    public void read(HttpParams httpParams, TransportRequestListener<HttpResult> requestListener) {
        // A fresh client per call means that no connections or cookies are shared between
        // requests.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Takes the system proxy, as Android's DefaultHttpClient does (the served httpclient 4.5's does not).
        httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));

        MTPApi.LOGGER.verbose(TAG, "url =" + httpParams.getUrl());
        HttpPost hp = new HttpPost(httpParams.getUrl());

        try {
            ByteArrayEntity postEntity = new ByteArrayEntity(httpParams.getBody());
            MTPApi.LOGGER.verbose(TAG, "entity" + httpParams.getBody().length + ";thread " + Thread.currentThread().getName());
            hp.setEntity(postEntity);
            System.out.println("executing request " + hp.getURI());
            HttpResponse rp = httpClient.execute(hp);
            HttpEntity entity = rp.getEntity();

            // The status code is not checked, so any response with a body is passed on as a
            // success; a response with no entity ends read without calling the listener at all.
            if (entity != null) {

                MTPApi.LOGGER.verbose(TAG, "--------------------------------------");

                InputStream inputStream = entity.getContent();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[1024];
                // Copies the body in 1024-byte chunks until read returns 0 or -1, building the
                // full byte array in memory.
                while ((len = inputStream.read(buffer, 0, 1024)) > 0) {
                    out.write(buffer, 0, len);
                }
                byte[] ret = out.toByteArray();

                HttpResult2 networkResponse = new HttpResult2(ret);
                HttpResult httpResult = new HttpResult(networkResponse);
                requestListener.onResponse(httpResult, this);
                // Decodes with the platform default charset, for logging only.
                MTPApi.LOGGER.verbose(TAG, "listener receive data: " + new String(ret));

            }
        } catch (Exception e) {
            MTPApi.LOGGER.verbose(TAG, "e " + e.getMessage());
            // Exceptions thrown by the listener's onResponse are also caught here, so the listener
            // can see onError right after onResponse.
            requestListener.onError(new DataException(e), this);
        }
    }

    @Override
    public boolean cancel(HttpParams params) {
        return false;
    }
}
