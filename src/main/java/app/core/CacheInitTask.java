/*
 * Startup task that initialises CacheFileHelper with the app context and KLogMgr's data-directory
 * setting.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.nftv.common.util.CacheFileHelper;

public class CacheInitTask extends BaseTask2 {
    @Override
    public void run() {
        CacheFileHelper.init(BaseApp.gContext, KLogMgr.useDataDataDir());
    }
}
