package com.dallevex.nftv.user;

/**
 * Marker interface with no members; it adds no behavior to a class that implements it.
 */
public interface HistoryPage {
}
