/*
 * Declares no members; implementers gain only the type itself.
 */
package com.dallevex.nftv.transmit.api;

public interface IHySignalDynamicModule {


}
