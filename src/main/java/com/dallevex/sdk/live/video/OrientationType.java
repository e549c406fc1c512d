/*
 * Single-value enum; Normal is the only orientation defined.
 */
package com.dallevex.sdk.live.video;

/** How the picture is oriented in its view. */
public enum OrientationType {
    Normal
}
