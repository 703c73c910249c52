/*
 * Carries a location check result with a required message; the flag defaults to false and both
 * coordinates to 0.0, and @Parcelize makes it parcelable.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryValidateLocation(
    var isValidateLocation: Boolean = false,
    var message: String,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable
