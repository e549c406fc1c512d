package com.dallevex.nftv.ui.start;

/**
 * 标记启动页相关的Activity。
 */
public interface IStartupActivity {
}
