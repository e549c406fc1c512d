/*
 * A task that, when run, asks the service center for the dynamic config module and has it load
 * network config.
 */
package app.core;

import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DynamicConfigTask extends BaseTask2 {
    @Override
    public void run() {
        ServiceCenter.getService(IDynamicConfigModule.class).loadNetDynamic();
    }
}
