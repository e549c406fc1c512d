/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.dallevex.nftv.history.entity;

public class GetWatchHistoryError {
}
