/*
 * Android style resource id used for notification text.
 */
package com.dallevex.adbusiness;

public final class R$style {
    public static final int NotificationText = 2131820737;
}
