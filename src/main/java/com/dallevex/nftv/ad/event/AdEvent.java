/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.dallevex.nftv.ad.event;

public class AdEvent {

}
