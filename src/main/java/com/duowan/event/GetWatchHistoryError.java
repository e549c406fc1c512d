/*
 * Empty marker type whose only information is its class.
 */
package com.duowan.event;

public class GetWatchHistoryError {
}
