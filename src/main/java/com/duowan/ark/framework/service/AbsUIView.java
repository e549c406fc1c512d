package com.duowan.ark.framework.service;

import android.view.View;

/**
 * UI 抽象 这里约束不强 主要让runtime知道你是做UI的
 */
public interface AbsUIView extends AbsUI<View> {
}
