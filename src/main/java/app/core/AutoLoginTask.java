/*
 * A startup task that asks the login module to try automatic login and does nothing if no login
 * service is registered.
 */
package app.core;

import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AutoLoginTask extends BaseTask2 {

    @Override
    public void run() {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (loginModule == null) {
            return;
        }
        loginModule.tryAutoLogin();
    }


}
