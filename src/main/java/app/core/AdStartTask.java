/*
 * Task whose run starts the service registered for IAdModule through ServiceCenter.
 */
package app.core;

import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AdStartTask extends BaseTask2 {

    @Override
    public void run() {
        ServiceCenter.startService(IAdModule.class);
    }

}
