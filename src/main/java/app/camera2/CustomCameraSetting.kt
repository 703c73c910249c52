/*
 * Parcelable holder of a package id, empty by default, and a watermark flag, true by default.
 */
package app.camera2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomCameraSetting(
    val packageId: String? = "",
    val isNeedWatermark: Boolean = true
): Parcelable
