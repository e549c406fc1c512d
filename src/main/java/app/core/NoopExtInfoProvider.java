/*
 * A CrashMgr whose constructor ignores its context and whose addExtInfo adds nothing.
 */
package app.core;

import android.content.Context;

import java.util.Map;
import com.dallevex.nftv.crashreport.CrashMgr;

public class NoopExtInfoProvider extends CrashMgr {

    public NoopExtInfoProvider(Context context) {

    }

    @Override
    public void addExtInfo(Map<String, String> extInfo) {

    }

}
