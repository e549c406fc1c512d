/*
 * Converts barrage text colors between the value carried in messages and the ARGB value that is
 * drawn. A sent gray default becomes the DEFAULT_COLOR marker, and a received marker becomes the
 * replacement color again, always forced opaque.
 */
package com.dallevex.nftv.barrage.util;

/**
 * 弹幕字体的颜色
 *
 */
public class PubTextColor {

    public static final int DefaultColorBarrage = 0xFF777777;
    public static final int DEFAULT_COLOR = 0xffffffff;

    /**
     * 针对接收的字体颜色，如果颜色值为DEFAULT_COLOR，则替换为预设的接收颜色，并设为不透明
     *
     */
    public static int getReceiveColor(int letterColor) {
        return getReceiveColor(letterColor, DefaultColorBarrage);
    }

    /**
     * 针对接收的字体颜色，如果颜色值为DEFAULT_COLOR，则替换为预设的接收颜色，并设为不透明
     *
     * @param letterColor  原始字体颜色
     * @param textDefColor 替换用的默认字体颜色，如果原始字体颜色为DEFAULT_COLOR，则用此颜色进行替换
     */
    public static int getReceiveColor(int letterColor, int textDefColor) {
        if (letterColor == DEFAULT_COLOR) {//原始颜色为默认值时使用替换颜色
            letterColor = textDefColor;
        }
        // OR-ing sets the alpha byte, so 0x00123456 becomes 0xFF123456.
        return letterColor | 0xff000000;//设置为不透明
    }

    /**
     * 针对发送的字体颜色，默认弹幕颜色转成DEFAULT_COLOR，其他颜色则去掉透明度部分
     *
     */
    public static int getSendColor(int letterColor) {
        // Any other color loses its alpha byte, e.g. 0x80123456 is sent as 0x00123456.
        return letterColor == DefaultColorBarrage ? DEFAULT_COLOR : (letterColor & 0x00ffffff);
    }
}
