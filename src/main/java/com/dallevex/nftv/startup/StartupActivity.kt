/*
 * Concrete launch screen that records when its window first gains focus. After startup it routes
 * either into teenager mode or to the home screen through a router URI.
 */
package com.dallevex.nftv.startup

import android.net.Uri
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper
import com.dallevex.nftv.teenager.api.ITeenagerComponent
import com.dallevex.nftv.ui.start.IStartupActivity
import com.dallevex.router.Router
import app.core.LaterInitAction
import com.dallevex.oak.componentkit.service.ServiceCenter

class StartupActivity : BaseStartUpActivity(), IStartupActivity {

    private var mFirstFocus = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only the first focus gain is recorded; later focus changes are ignored.
        if(mFirstFocus) {
            mFirstFocus = false
            DisplayTimeHelper.getInstance().addStartPath(System.currentTimeMillis(), "onWindowFocusChanged", "StartupActivity")
        }
    }

    override fun toDestinationActivity() {
        super.toDestinationActivity()
        if (ServiceCenter.getService(ITeenagerComponent::class.java).module.isTeenagerMode()) {
            // In teenager mode laterStep3 runs before teenager mode is entered, and the home route
            // is skipped.
            LaterInitAction.laterStep3()
            ServiceCenter.getService(ITeenagerComponent::class.java).module.enterTeenagerMode(this, true)
        } else {
            // A normal launch opens home by URI with launchnormal=true.
            Router.instance().send(Uri.parse("smtv://dallevex.com/home?launchnormal=true"))
        }
    }
}
