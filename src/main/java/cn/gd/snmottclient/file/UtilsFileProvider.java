/*
 * Captures the application object when the provider starts, so SnmottClient gets a context without
 * explicit setup.
 */
package cn.gd.snmottclient.file;

import android.app.Application;
import android.support.v4.content.FileProvider;

import app.core.SnmottClient;

/**
 * @desc  : 获取上下文工具类的初始化内容提供者
 */
public class UtilsFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        SnmottClient.setApplication((Application) getContext().getApplicationContext());
        // Returning true reports the provider as loaded.
        return true;
    }
}
