/*
 * A Robolectric shadow of StatFs that reports fixed block counts for every path, with available
 * blocks half of the total.
 */
package com.dallevex.nftv;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device's storage, for every run (registered in robolectric.properties): Robolectric
 * measures every path as 0 bytes, which the app reads as a full disk (its error screen and exit).
 * This TV box has 16 GB with 8 GB free.
 */
@Implements(StatFs.class)
public class DeviceStorage extends ShadowStatFs {
    @Implementation
    protected int getBlockCount() {
        return 4 * 1024 * 1024;
    }

    @Implementation
    protected int getAvailableBlocks() {
        // Half of getBlockCount's value.
        return 2 * 1024 * 1024;
    }
}
