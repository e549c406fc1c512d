/*
 * Describes one outgoing transport request: a command id, a cgi path, a channel, a body and flags
 * for retry, routing, flow and frequency limits, priority and timeouts. Two builders produce it.
 * RequestBuilder2 exposes every setting with defaults and fills in a derived cgi and routing flag
 * when build is called. LinkRequestBuilder sets only a few fields, and the constructor fixes the
 * rest. All fields except channel are final, so a request is otherwise unchanged once built,
 * though the body array reference is shared rather than copied.
 */
package app.core;

import com.dallevex.mtp.hyns.LinkType;

public class TransportRequest {
    /**
     * channel is the only non-final field, so it can be reassigned after construction; toString
     * and getChannel report the current value.
     */
    public int channel;
    public final int cmdId;
    public final String cgi;
    public final int retryCount;
    public final int priority;
    public final int totalTimeout;
    public final boolean limitFlow;
    public final boolean limitFrequency;
    public final boolean networkStatusSensitive;
    public final byte[] body;
    public final boolean autoRetry;
    public final boolean sendOnly;
    public final boolean routable;
    public final boolean fastFailOnNoNet;
    public final String traceId;
    public final String shortHost;

    /**
     * Copies every builder field as is; derivation of cgi and routable happens in
     * RequestBuilder2.build, so calling this constructor directly skips that step.
     */
    public TransportRequest(RequestBuilder2 b) {
        cmdId = b.cmdId;
        cgi = b.cgi;
        traceId = b.traceId;
        retryCount = b.retryCount;
        channel = b.channel;
        limitFlow = b.limitFlow;
        limitFrequency = b.limitFrequency;
        networkStatusSensitive = b.networkStatusSensitive;
        priority = b.priority;
        totalTimeout = b.totalTimeout;
        body = b.body;
        shortHost = b.shortHost;
        autoRetry = b.autoRetry;
        sendOnly = b.sendOnly;
        routable = b.routable;
        fastFailOnNoNet = b.fastFailOnNoNet;
    }

    /**
     * Takes only cmdId, cgi, body, sendOnly, networkStatusSensitive and routable from the builder,
     * and converts the link type to its numeric id for channel. The other fields get fixed values:
     * priority 3 and retryCount -1, matching the RequestBuilder2 defaults, and fastFailOnNoNet
     * true. The cgi is not derived here, so an empty cgi stays empty and routing is not switched
     * off.
     */
    public TransportRequest(LinkRequestBuilder b) {
        cmdId = b.cmdId;
        cgi = b.cgi;
        channel = b.linkType.getTypeId();
        body = b.body;
        sendOnly = b.sendOnly;
        traceId = "";
        retryCount = -1;
        shortHost = "";
        limitFlow = false;
        limitFrequency = false;
        networkStatusSensitive = b.networkStatusSensitive;
        priority = 3;
        totalTimeout = 0;
        autoRetry = false;
        routable = b.routable;
        fastFailOnNoNet = true;
    }

    public String getCgi() {
        return cgi;
    }

    public int getChannel() {
        return channel;
    }

    public int getCmdId() {
        return cmdId;
    }

    public byte[] getBody() {
        return body;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public boolean isRoutable() {
        return routable;
    }

    public boolean isSendOnly() {
        return sendOnly;
    }

    public boolean isLimitFlow() {
        return limitFlow;
    }

    public boolean isLimitFrequency() {
        return limitFrequency;
    }

    public boolean isNetworkStatusSensitive() {
        return networkStatusSensitive;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Omits body, autoRetry and routable, so two requests that differ only in those print the
     * same.
     */
    @Override
    public String toString() {
        return "Request{" +
                "cmdId=" + cmdId +
                ", cgi=" + cgi +
                ", retryCount=" + retryCount +
                ", channel=" + channel +
                ", limitFlow=" + limitFlow +
                ", limitFrequency=" + limitFrequency +
                ", networkStatusSensitive=" + networkStatusSensitive +
                ", priority=" + priority +
                ", totalTimeout=" + totalTimeout +
                ", traceId=" + traceId +
                ", shortHost=" + shortHost +
                ", isSendOnly=" + sendOnly +
                ", isStartNoNetFastFail=" + fastFailOnNoNet +
                '}';
    }

    /**
     * Mutable builder whose public fields may be set directly or through the chained setters;
     * build turns it into a TransportRequest.
     */
    public static class RequestBuilder2 {
        // 多路复用流ID
        public int cmdId = -1;
        // cgi,可以单独指定某个请求发出去走那条通道去
        public String cgi = "";
        // 日志用途
        public String traceId = "none";
        // 短链接HOST
        public String shortHost = "";
        // 表示请求他失败时候重试的次数
        public int retryCount = -1;
        // 1.链接类型(长链接,活跃长链接)
        // 2.短链接(直接走http)
        public int channel = 3;
        // 限制流量(针对长链接规则外的流量)
        public boolean limitFlow = false;
        // 限制频率
        public boolean limitFrequency = false;
        // 网络状态判断
        public boolean networkStatusSensitive = false;
        // 优先级
        public int priority = 3;
        // 短链接超时时间
        public int totalTimeout = 0;
        // 请求body
        public byte[] body;
        // 是否自动重试
        public boolean autoRetry = false;
        // 是否只发送不回包
        public boolean sendOnly = false;
        // 请求是否走路由
        public boolean routable = true;
        // 请求是否无网快速失败, 默认是true.
        public boolean fastFailOnNoNet = true;

        public RequestBuilder2 setBody(byte[] body) {
            this.body = body;
            return this;
        }

        /**
         * Derives missing values before constructing. With cgi empty or null, channel 3 and cmdId
         * 5, the cgi becomes "/indie/3/5", and since it then contains "/indie/", routable is
         * forced to false whatever setRoutable set. A caller-supplied cgi containing "/indie/" is
         * likewise never routed. These changes are written to the builder itself, so reusing it
         * keeps the derived cgi even after a later setChannel or setCmdId.
         */
        public TransportRequest build() {
            if (cgi == null || cgi.equals("")) {
                cgi = "/indie/" + channel + "/" + cmdId;
            }
            // 如果请求是走独立发送的时候,不走路由
            if (cgi.contains("/indie/")) {
                routable = false;
            }
            return new TransportRequest(this);
        }

        public RequestBuilder2 setCgi(String cgi) {
            this.cgi = cgi;
            return this;
        }

        public RequestBuilder2 setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public RequestBuilder2 setCmdId(int cmdId) {
            this.cmdId = cmdId;
            return this;
        }

        public RequestBuilder2 setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        /**
         * Loads all fields from an existing request so it can be altered and rebuilt; the body
         * array reference is shared with the source request.
         */
        public RequestBuilder2 copyFrom(TransportRequest App) {
            this.cmdId = App.cmdId;
            this.cgi = App.cgi;
            this.traceId = App.traceId;
            this.retryCount = App.retryCount;
            this.channel = App.channel;
            this.limitFlow = App.limitFlow;
            this.limitFrequency = App.limitFrequency;
            this.networkStatusSensitive = App.networkStatusSensitive;
            this.priority = App.priority;
            this.totalTimeout = App.totalTimeout;

            this.body = App.body;
            this.shortHost = App.shortHost;
            this.autoRetry = App.autoRetry;
            this.sendOnly = App.sendOnly;
            this.routable = App.routable;

            // Fills a missing cgi with the same /indie/ pattern as build but leaves routable as
            // copied; build then switches routing off.
            if (this.cgi == null || this.cgi.equals("")) {
                this.cgi = "/indie/" + this.channel + "/" + this.cmdId;
            }
            this.fastFailOnNoNet = App.fastFailOnNoNet;
            return this;
        }

        public RequestBuilder2 setRoutable(boolean routable) {
            this.routable = routable;
            return this;
        }

        public RequestBuilder2 setSendOnly(boolean sendOnly) {
            this.sendOnly = sendOnly;
            return this;
        }

        public RequestBuilder2 setLimitFlow(boolean limitFlow) {
            this.limitFlow = limitFlow;
            return this;
        }

        public RequestBuilder2 setLimitFrequency(boolean limitFrequency) {
            this.limitFrequency = limitFrequency;
            return this;
        }

        public RequestBuilder2 setNetworkStatusSensitive(boolean networkStatusSensitive) {
            this.networkStatusSensitive = networkStatusSensitive;
            return this;
        }

        public RequestBuilder2 setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public RequestBuilder2 setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public RequestBuilder2 setShortHost(String shortHost) {
            this.shortHost = shortHost;
            return this;
        }

        public RequestBuilder2 setTotalTimeout(int totalTimeout) {
            this.totalTimeout = totalTimeout;
            return this;
        }

        public RequestBuilder2 setTraceId(String context) {
            this.traceId = context;
            return this;
        }

        public RequestBuilder2() {
        }
    }

    /**
     * Minimal builder for link requests with no build method of its own; it is passed to the
     * TransportRequest constructor directly.
     */
    public static class LinkRequestBuilder {
        public int cmdId = -1;
        public String cgi = "";
        /**
         * The link type is turned into the request's channel through getTypeId when the request is
         * constructed.
         */
        public LinkType linkType = LinkType.DEF_REQUEST_LONG_LINK;
        public byte[] body;
        public boolean sendOnly = false;
        public boolean networkStatusSensitive = false;
        public boolean routable = true;
    }
}
