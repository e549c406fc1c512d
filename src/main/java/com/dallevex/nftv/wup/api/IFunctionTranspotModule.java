/*
 * Maps a function name to an integer transport type for callers.
 */
package com.dallevex.nftv.wup.api;

public interface IFunctionTranspotModule {

        public int getTransportType(String functionName);
}
