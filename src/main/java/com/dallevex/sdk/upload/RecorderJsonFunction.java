/*
 * Concrete JsonFunction requests for an upload service. Each nested class fixes its parameters in
 * its constructor, picks an endpoint in getServerUrl and names its response model in
 * getResponseType. The shared base always uses method 1, and getFuncPath returns null, so getUrl
 * adds nothing after the server address and the parameters go in the form-encoded body. Headers
 * belong to each instance: three nested requests set a header map with APPID, TOKEN and VERSION,
 * and the others leave it null. The onResponse and onError hooks here are empty.
 */
package com.dallevex.sdk.upload;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.upload.model.CancelUploadModel;
import com.dallevex.sdk.upload.model.DomainModel;
import com.dallevex.sdk.upload.model.QueryUploadModel;
import com.dallevex.sdk.upload.model.RecorderConstants;
import com.dallevex.sdk.upload.model.SaveVideoModel;
import com.dallevex.sdk.upload.model.UploadInitModel;
import com.dallevex.sdk.upload.model.VideoInitModel;

import java.util.HashMap;
import java.util.Map;

import core.DefaultHttpTransporter;

public class RecorderJsonFunction<T> extends JsonFunction<T> {

    /**
     * Null until setHeaders runs, so only nested requests that call setHeaders send these custom
     * headers.
     */
    public Map<String, String> mHeaders;

    @Override
    public String getCgi() {
        return "";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public int getMethod() {
        // With 1, JsonFunction.getUrl adds no query string and getBodyContentType reports the
        // form-urlencoded type, so the parameters travel in the body.
        return 1;
    }

    @Override
    public void onError(DataException ex) {

    }

    @Override
    public void onResponse(T result, boolean cache) {

    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public Class<T> getResponseType() {
        // Searches for the RecorderJsonFunction parameterization, because this class passes only
        // its variable T to JsonFunction; every nested request here also returns its model class
        // directly.
        return getSuperclassTypeParameter(getClass(), RecorderJsonFunction.class);
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return new DefaultHttpTransporter();
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public String getFuncPath() {
        // getUrl treats null as empty, so no path segment is appended.
        return null;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    /**
     * A null map is replaced by an empty one so that encoding always has a map. Parameter names
     * are logged; their values are masked.
     */
    private RecorderJsonFunction(Map<String, String> params) {
        // Private, so only the nested request classes in this file can build instances.
        super((params == null) ? new HashMap<String, String>() : params);

        if (null != params) {
            StringBuilder sb = new StringBuilder(RecorderJsonFunction.class.getSimpleName() + " params:[");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append(":");
                sb.append("***");
                sb.append(",");
            }
            sb.append("]");
            YCLog.info(RecorderJsonFunction.class.getSimpleName(), sb.toString());
        }
    }

    public static class SaveVideoApi extends RecorderJsonFunction<SaveVideoModel> {

        public SaveVideoApi(final String videoTitle, final String vid, final String yyuid,
                            final String anchorUid, final String startTime, final String stopTime, final String ticket) {

            // An anonymous HashMap subclass filled in its initializer. HashMap keeps null values,
            // and encodeParameters later sends them as empty, so a null ticket becomes "token=".
            super(new HashMap<String, String>() {
                {
                    put("videoTitle", videoTitle);
                    put("vid", vid);
                    put("yyuid", yyuid);
                    put("anchorUid", anchorUid);
                    put("recordStartTime", startTime);
                    put("recordEndTime", stopTime);
                    put("token", ticket);
                }
            });
        }

        @Override
        public String getServerUrl() {
            // When HttpConst.mUseTestDemain is set the plain HTTP host is used, otherwise the
            // HTTPS host; the path is appended to either.
            return (HttpConst.mUseTestDemain ? "http://203.0.113.10:8080" : "https://v-platform.example") + "/upload/clip";
        }

        @Override
        public Class<SaveVideoModel> getResponseType() {
            return SaveVideoModel.class;
        }
    }

    public static class QueryUploadApi extends RecorderJsonFunction<QueryUploadModel> {

        public QueryUploadApi(final String vid, final String token, final String appid, final String version) {
            // Only vid goes in the body; the credentials travel as headers instead.
            super(new HashMap<String, String>() {
                {
                    put("vid", vid);
                }
            });

            // Built after the super call, so these values are not in the masked parameter log;
            // setHeaders replaces the null field.
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            headers.put("APPID", appid);
            headers.put("TOKEN", token);
            headers.put("VERSION", version);
            setHeaders(headers);
        }

        @Override
        public String getServerUrl() {
            return (HttpConst.mUseTestDemain ? "http://203.0.113.10:8080" : "https://v-platform.example") + "/upload/clipsQuery";
        }

        @Override
        public Class<QueryUploadModel> getResponseType() {
            return QueryUploadModel.class;
        }
    }

    public static class CancelUploadApi extends RecorderJsonFunction<CancelUploadModel> {

        public CancelUploadApi(final String vid, final String token, final String appid, final String version) {
            // Same request shape as QueryUploadApi; only the endpoint path and the response model
            // differ.
            super(new HashMap<String, String>() {
                {
                    put("vid", vid);
                }
            });

            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            headers.put("APPID", appid);
            headers.put("TOKEN", token);
            headers.put("VERSION", version);
            setHeaders(headers);
        }

        @Override
        public String getServerUrl() {
            return (HttpConst.mUseTestDemain ? "http://203.0.113.10:8080" : "https://v-platform.example") + "/upload/cancel";
        }

        @Override
        public Class<CancelUploadModel> getResponseType() {
            return CancelUploadModel.class;
        }
    }

    public static class VideoInitApi extends RecorderJsonFunction<VideoInitModel> {

        /**
         * Unlike UploadInitApi, the token is a body parameter and no headers are set; ticketType
         * is sent as its decimal string.
         */
        public VideoInitApi(final String fuid, final String yyuid, final String token, final int ticketType) {
            super(new HashMap<String, String>() {
                {
                    put("fuid", fuid);
                    put("yyuid", yyuid);
                    put("token", token);
                    put("ticketType", String.valueOf(ticketType));
                }
            });
        }

        @Override
        public String getServerUrl() {
            // Shares its path with UploadInitApi; only the parameters and the response model tell
            // the two apart.
            return (HttpConst.mUseTestDemain ? "http://203.0.113.10:8080" : "https://v-platform.example") + "/upload/init";
        }

        @Override
        public Class<VideoInitModel> getResponseType() {
            return VideoInitModel.class;
        }
    }

    public static class UploadInitApi extends RecorderJsonFunction<UploadInitModel> {

        public UploadInitApi(final String fname, final String fsuffix, final long fsize, final String fmd5,
                             final String token, final String appid, final String version) {
            // fsize is sent as its decimal string, so 1048576 becomes "1048576"; token, appid and
            // version go in the headers below.
            super(new HashMap<String, String>() {
                {
                    put("fname", fname);
                    put("fsuffix", fsuffix);
                    put("fsize", String.valueOf(fsize));
                    put("fmd5", fmd5);
                }
            });

            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            headers.put("APPID", appid);
            headers.put("TOKEN", token);
            headers.put("VERSION", version);
            setHeaders(headers);
        }

        @Override
        public String getServerUrl() {
            return (HttpConst.mUseTestDemain ? "http://203.0.113.10:8080" : "https://v-platform.example") + "/upload/init";
        }

        @Override
        public Class<UploadInitModel> getResponseType() {
            return UploadInitModel.class;
        }
    }

    public static class GetDomainApi extends RecorderJsonFunction<DomainModel> {

        public GetDomainApi() {
            // An empty map, so the body carries no pairs.
            super(new HashMap<String, String>() {
                {
                }
            });
        }

        @Override
        public String getServerUrl() {
            // Chosen by RecorderConstants.mUseHttps, not HttpConst. The address already holds a
            // query, but with method 1 getUrl never appends to it.
            return !RecorderConstants.mUseHttps ? "http://test-v-upload.example/index.php?r=upload/getdomains" :
                    "https://v-upload.example/index.php?r=upload/getdomains";
        }

        @Override
        public Class<DomainModel> getResponseType() {
            return DomainModel.class;
        }

        @Override
        public String getFuncPath() {
            return null;
        }
    }
}
