package com.dallevex.nftv.live.alert.widget;

/**
 * Order of constants gives their ordinal; appending keeps existing ordinals.
 */
public enum TypeDef {
    InValid, //无效，可能是初始化状态，设置对应的正确type
    Progress, //菊花
    Progress_Slow, //慢速进图
    Progress_Network, //网络慢动图
    Failed_Choose_Network, //网络失败，网络选择
    TipsOnly, //提示
    TipsSimple, //提示 + itemView
    LivingTipsSimple, //图片用户中心提示 + ItemView
    NotLiving, //主播未开播、其他
    LivingError, //直播异常
    NetWorkError, //网络异常
}
