/*
 * A launch task whose run leaves the whole set-up to TvBase.init.
 */
package com.dallevex.nftv.launch.action;

import com.dallevex.nftv.TvBase;

import app.core.BaseTask2;

/**
 * 组件化初始化: registers the DAOs and starts the component services.
 */
public class TvBaseAction extends BaseTask2 {
    @Override
    public void run() {
        TvBase.init();
    }
}
