/*
 * Acts as the teenager-mode component. It looks up the module from the service center and builds
 * its UI object only once, when first needed.
 */
package com.dallevex.nftv.teenager.impl

import com.dallevex.nftv.teenager.api.ITeenagerComponent
import com.dallevex.nftv.teenager.api.ITeenagerModule
import com.dallevex.nftv.teenager.api.ITeenagerUI
import com.dallevex.oak.componentkit.service.AbsXService

import com.dallevex.oak.componentkit.service.ServiceCenter

class TeenagerComponent: AbsXService(), ITeenagerComponent {

    /**
     * The module is looked up again on every read instead of being cached.
     */
    override val module: ITeenagerModule
        get() {
            return ServiceCenter.getService(ITeenagerModule::class.java)
        }

    /**
     * Built on first access without locking, so concurrent first reads are not coordinated.
     */
    private val mITeenagerUI: TeenagerUI by lazy(LazyThreadSafetyMode.NONE) { TeenagerUI() }

    override val UI: ITeenagerUI
        get() = mITeenagerUI
}
