package com.dallevex.nftv.utils;

/**
 * 公屏颜色逻辑:
 * 发送消息时, 去掉alpha值, 只保留rgb三元色;
 * 收到消息时, 设置前缀0xff, 即 0xff<rgb>
 */
public class PubTextColor {

    // 发送端使用默认值, 即"颜色为空"
    public final static int DEFAULT_COLOR = -1;

    // 发送端使用默认值时的接收端效果
    public final static int DefaultColorBarrage = 0xff777777;

    /**
     * 发送消息
     * @param color RGB 颜色数字
     * @return 应该发送的颜色
     */
    public static int getSendColor(int color){
        // The receiver's default colour maps back to DEFAULT_COLOR, so an unchanged default is
        // sent as "no colour" and not as grey.
        if (color == DefaultColorBarrage) {
            // 客户端默认弹幕颜色应返回DEFAULT_COLOR, 不能是DefaultColorBarrage;
            return DEFAULT_COLOR;
        }

        // Drops alpha, e.g. 0xff123456 becomes 0x123456.
        return (0xffffff & color);
    }

    /**
     * 接收消息
     * @param color RGB 颜色数字
     * @return 应该显示的颜色
     */
    public static int getReceiveColor(int color){
        return getReceiveColor(color, DefaultColorBarrage);
    }

    /**
     * DEFAULT_COLOR (-1) is replaced before the alpha is forced to 0xff; any other value, e.g.
     * 0x123456, shows as 0xff123456.
     */
    public static int getReceiveColor(int color, int defaultColor) {
        if (color == DEFAULT_COLOR){
            color = defaultColor;
        }
        return (0xff000000) | color;
    }
}
