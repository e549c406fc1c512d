package com.dallevex.nftv.report.api.tool;

/**
 * Marker interface; it declares no methods.
 */
public interface IDisplayTimeHelper {

}
