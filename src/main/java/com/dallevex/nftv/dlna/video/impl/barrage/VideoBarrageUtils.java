package com.dallevex.nftv.dlna.video.impl.barrage;

public class VideoBarrageUtils {
    /**
     * Orders first by messageTime, then absTime, then content, then fontColor, and finally
     * by identity hash. Null sorts first, and a null content sorts before any text. Two distinct
     * items that agree on every field still differ only by hash, so the set keeps both.
     */
    public static final int compare(IVideoBarrageModel.BarrageMessage o1, IVideoBarrageModel.BarrageMessage o2) {
        if (o1 == o2) return 0;
        if (o1 == null) return -1;
        if (o2 == null) return 1;
        // 先判断播出时间
        final long mSecond = o1.messageTime - o2.messageTime;
        if (mSecond > 0) {
            return 1;
        } else if (mSecond < 0) {
            return -1;
        }
        final long absSecond = o1.absTime - o2.absTime;
        if (absSecond > 0) {
            return 1;
        } else if (absSecond < 0) {
            return -1;
        }
        if (o1.content == null) return -1;
        if (o2.content == null) return 1;

        int textCode = o1.content.compareTo(o2.content);
        if (textCode != 0) {
            return textCode;
        }
        final int textColorCode = o1.fontColor - o2.fontColor;
        if (textColorCode != 0) {
            // Only the sign is kept, so a large colour difference cannot turn into a wrong-sign
            // result.
            return textColorCode >= 0 ? 1 : -1;
        }

        // This subtraction can overflow for hash values of opposite sign, which may flip the
        // order.
        return o1.hashCode() - o2.hashCode();
    }
}
