/*
 * Picks the distribution channel from preferences on debuggable builds and from the market channel
 * otherwise, then maps it to a channel icon drawable or reports whether it is one of the two icon
 * channels.
 */
package com.duowan.kiwitv;

import com.duowan.ark.ArkValue;
import com.dallevex.nftv.util.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.dallevex.nftv.R;

public class AppHelper {

    public static final String CHANNEL_DANG_BEI = "dangbei";
    public static final String CHANNEL_SHA_FA = "shafa";

    private AppHelper() {
    }

    /**
     * Only the two channel constants have icons; any other channel returns 0, so callers must read
     * 0 as no icon.
     */
    public static int getChannelIcon() {
        String channel;
        if (ArkValue.debuggable()) {
            channel = PreferenceUtils.getChannelSource();
        } else {
            channel = CommonUtils.getMarketChannel();
        }
        switch (channel) {
            case CHANNEL_SHA_FA:
                return R.drawable.shafa;
            case CHANNEL_DANG_BEI:
                return R.drawable.dangbei;
        }
        return 0;
    }

    public static boolean isIconMarket() {
        String channel;
        if (ArkValue.debuggable()) {
            channel = PreferenceUtils.getChannelSource();
        } else {
            channel = CommonUtils.getMarketChannel();
        }
        // Calling equals on the constants means a null channel yields false here rather than
        // throwing.
        return CHANNEL_DANG_BEI.equals(channel) || CHANNEL_SHA_FA.equals(channel);
    }
}
