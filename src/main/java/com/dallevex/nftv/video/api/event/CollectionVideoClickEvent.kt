/*
 * Carries no fields, so receivers act on the event type alone.
 */
package com.dallevex.nftv.video.api.event

class CollectionVideoClickEvent
