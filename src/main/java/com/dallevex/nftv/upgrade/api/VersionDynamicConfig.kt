/*
 * Holds a version string and description, with force defaulting to false; @Parcelize generates the
 * Parcelable implementation.
 */
package com.dallevex.nftv.upgrade.api

import android.os.Parcelable
import com.duowan.ark.NoProguard
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VersionDynamicConfig(
    val version: String,
    val desc: String,
    val force: Boolean = false,
): Parcelable, NoProguard
