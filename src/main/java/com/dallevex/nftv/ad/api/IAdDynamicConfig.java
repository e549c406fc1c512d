/*
 * Empty interface in the ad API package; it declares no methods.
 */
package com.dallevex.nftv.ad.api;

public interface IAdDynamicConfig {
}
