/*
 * Serves as the loader entry application. It passes the base class the flag value 15, the delegate
 * class name, the loader class name and false for load verification.
 */
package com.duowan.kiwitv;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerApp extends TinkerApplication {
    /**
     * 在引用第三方SDK的Application中通过此代码调用BaseApp
     */
    public TinkerApp() {
        super(15, "com.dallevex.nftv.TvApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
