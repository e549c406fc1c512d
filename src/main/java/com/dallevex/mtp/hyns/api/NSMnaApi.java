/*
 * Declares MNA QoS control per link. A caller builds QosParams from a speed menu, a link type and
 * an enabled flag, then passes them to startMnaQos. It stops a link with stopMnaQos. Both calls
 * report their result through a callback carrying an NSQosErrCode, not through a return value.
 * getQosStatus reads the link's current NSMnaQosStatus. NSApi names NSMnaProtocol as the bound
 * protocol.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.protocol.NSMnaProtocol;

@NSApi(NSMnaProtocol.class)
public interface NSMnaApi {
    public static class QosParams {
        public NSMnaQosMenu menu;
        public LinkType linkType;
        /**
         * The constructor always assigns enabled, so this default of true only shows before
         * construction finishes.
         */
        public boolean enabled = true;

        public QosParams(NSMnaQosMenu menu, LinkType link, boolean enabled) {
            this.menu = menu;
            this.linkType = link;
            this.enabled = enabled;
        }

        public LinkType getLinkType() {
            return linkType;
        }

        public NSMnaQosMenu getMenu() {
            return menu;
        }
    }

    /**
     * Codes carry explicit indexes with gaps (2 to 9 are unused), so ordinal() and index differ.
     * For example, LINK_NOT_CONNECTED_FOR_MNA has ordinal 2 but index 10.
     */
    public enum NSQosErrCode {
        SUCCESS(0), //请求成功
        SERVER_RETURN_FAIL(1), //服务器返回响应成功，但是其中的返回码４００

        LINK_NOT_CONNECTED_FOR_MNA(10),  //链路未建立成功，无法进行mna
        GET_LINK_CURRENT_IP_NULL(11),  //链路ip未设置
        CURRENT_NET_WIFI_NOT_SUPPORT(12),  //当前网络为wifi

        QUERY_TOKEN_MALFORMED_URL_EXCEPTION(13),  //URL异常
        QUERY_TOKEN_OPEN_CONNECTION_ERR(14),  //open connection异常
        QUERY_TOKEN_SET_PROTOCOL_ERR(15),  //url.setRequestMethod抛出异常
        QUERY_TOKEN_CONNECT_ERR(16),  //connect抛出异常
        QUERY_TOKEN_GET_RESP_CODE_ERR(17),  //获取ResponseCode抛出异常
        QUERY_TOKEN_HTTP_RESP_NOT_200(18),  //返回responseCode不是200
        QUERY_TOKEN_READ_RESP_FAIL(19),  //读取服务器失败
        QUERY_TOKEN_DECODE_HTTP_RESP_FAIL(20),  //解析服务器返回的JSON失败
        QUERY_TOKEN_DECODE_JSON_FAIL(21),  //Json内容解析出错
        QUERY_TOKEN_SERVER_RESP_EMPTY(22),  //服务端返回为空
        QUERY_TOKEN_SERVER_RETURN_ERR(23),  //服务端返回非200
        QUERY_TOKEN_SERVER_RESP_NOT_CONTAIN_RESULT(24),  //返回Json字段缺失code
        QOS_SIGNAL_SERVER_RETURN_ERR(25),  //发送控制信令返回非200

        QOS_NS_ERROR(26),  //NS控制失败

        CLOSE_LINK_QOS_NOT_OPENED(27),  //QOS未开启而请求关闭QOS
        CONFIG_ERROR(28),  //配置错误
        ;

        public final int index;

        NSQosErrCode(int index) {
            this.index = index;
        }

        /**
         * Returns the explicit index rather than ordinal(). This takes no arguments, so it does
         * not clash with the static Enum valueOf methods.
         */
        public int valueOf() {
            return index;
        }
    }

    /**
     * The four states getQosStatus can return for a link.
     */
    public enum NSMnaQosStatus {
        OPENING,
        OPENED,
        STOPPING,
        STOPPED,
    }

    /**
     * The 0 to 7 mapping follows declaration order, so ordinal() yields the table value. For
     * example, BD1M gives 3. Inserting or reordering constants shifts every later value.
     */
    public enum NSMnaQosMenu {
        //注意,Mna启动API中的menu参数取值为0/1/2/3/4/5/6/7，请使用此映射关系进行查表
        T100K,  //0
        T200K,  //1
        T400K, //2
        BD1M,  //3
        BD2M,  //4
        BD4M,  //5
        BU2M,  //6
        BU4M,  //7
    }

    interface StartQosCallback {
        /**
         * groupId is delivered only on start; the stop callback carries the success flag, code and
         * message without it.
         */
        public void onQosStarted(boolean success, NSQosErrCode errCode, String msg, int groupId);
    }

    interface StopQosCallback {
        public void onQosStopped(boolean success, NSQosErrCode errCode, String msg);
    }

    public void startMnaQos(QosParams params, StartQosCallback callback);
    /**
     * Stop identifies the link by LinkType alone, while start takes it inside QosParams alongside
     * the menu.
     */
    public void stopMnaQos(LinkType linkType, StopQosCallback callback);

    /**
     * 查询指定链路的QoS状态
     */
    public NSMnaQosStatus getQosStatus(LinkType linkType);
}
