package com.duowan.kiwitv.channelpage.alerts.base;

/**
 * 此接口专为AlertBase实现者的Params类使用
 * 示例：
 *
 * class TestAlert implement AlertBase {
 *     class SettingParam implement AlertParamBase {
 *          int tips;
 *          String title;
 *         ...
 *     }
 * }
 */
public interface AlertParamBase {
}
