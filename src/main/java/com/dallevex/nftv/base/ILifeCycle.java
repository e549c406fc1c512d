package com.dallevex.nftv.base;

/**
 * Marker interface with no members.
 */
public interface ILifeCycle {
}
