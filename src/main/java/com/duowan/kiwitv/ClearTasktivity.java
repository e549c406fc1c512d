package com.duowan.kiwitv;

import android.os.Bundle;

import com.KW;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.base.app.BaseActivity;
import com.dallevex.nftv.launch.action.KELogAction;

public class ClearTasktivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //kill app logic start
        KELogAction.stopLogcat();
        KW.execB4KillApp();
        finish();
        KLog.info("ClearTasktivity", "app real exit");
        KLogMgr.flushToDisk();
		System.exit(0);
    }
}
