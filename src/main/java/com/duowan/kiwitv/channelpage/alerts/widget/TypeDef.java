/*
 * Lists the alert kinds; AlertTips reports TipsOnly and AlertSimple reports TipsSimple through
 * getAlertType.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

public enum TypeDef {
    InValid,
    Progress,
    Progress_Slow,
    Progress_Network,
    Failed_Choose_Network,
    TipsOnly,
    TipsSimple, //只有一个按钮操作，例如：点击刷新
    TipsDouble,
    LivingProgress,
    LivingNetWork,
    LivingTipsSimple,
    Tips4GNetwork,
    NotLiving,
    LivingError,
    NetWorkError
}
