/*
 * Contract for applying a dynamic config result to the cloud SDK.
 */
package com.duowan.service;

import com.dallevex.nftv.ops.api.DynamicConfigInterface;

public interface ICloudSdkDynamicConfigModule {

    void updateConfig(DynamicConfigInterface.DynamicConfigResult event);

}
