/*
 * Declares time synchronisation. Listeners are added or removed and are told a millisecond delta
 * on each adjustment. Callers can read the adjusted epoch time, a maximum offset, or a
 * locale-formatted time. NSApi names NSTimeSyncProtocol as the bound protocol.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.protocol.NSTimeSyncProtocol;

import java.util.Locale;

@NSApi(NSTimeSyncProtocol.class)
public interface NSTimeSyncApi {
    public interface TimeAdjustListener {
        public void onTimeAdjusted(long timeDeltaMillis);
    }

    /**
     * 注册校时信息回调，校时信息更新之后会回调。
     * @param listener 校时信息回调监听
     * @return 是否监听成功
     */
    public boolean addTimeAdjustListener(final TimeAdjustListener listener);

    /**
     * 反注册校时信息回调
     * @param listener 需要反注册的回调监听
     * @return 是否反注册成功
     */
    public boolean removeTimeAdjustListener(final TimeAdjustListener listener);

    /**
     * 返回时间戳，相对于1970-01-01零点的偏移时间
     * @return 相对于1970-01-01的偏移时间
     */
    public long getEpochTime();

    public long getCurrentMaxOffset();

    /**
     * The Locale argument controls how the returned time string is formatted.
     */
    public String getFormattedTime(Locale locale);
}
