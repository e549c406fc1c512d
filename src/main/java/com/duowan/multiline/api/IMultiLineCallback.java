/*
 * Callbacks a multi-line module raises to its host: permission checks it makes before acting, plus
 * notices about line switches, FLAC support and retries.
 */
package com.duowan.multiline.api;

public interface IMultiLineCallback {
    // 切换线路
    boolean canSwitchLine();

    void onSwitchLineFinish(int lineIndex, int bitrate, boolean isP2P, boolean isHevc,
                            int switchType);

    void onSwitchFlvOrP2p(boolean isP2P, int bitrate);

    // FLAC特征
    void onSupportFlac();

    boolean needUpdateMultiLineInfo();

    boolean canUseOffScreenDecoder();

    // 是否使用横版渲染器
    boolean useHorizontalDecorder();

    // 重试切换线
    void onRetrySwitchLine(boolean isAutoSwitch);
}
