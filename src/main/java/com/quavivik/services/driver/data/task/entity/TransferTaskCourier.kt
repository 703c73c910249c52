/*
 * Holds one courier's identity, contact details and last known latitude and longitude, as Gson
 * maps them from snake_case JSON keys.
 */
package com.quavivik.services.driver.data.task.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferTaskCourier(
    @SerializedName("courier_id")
    val courierId: Int,

    @SerializedName("courier_name")
    val courierName: String,

    @SerializedName("courier_phone_number")
    val courierPhoneNumber: String,

    @SerializedName("courier_type_valid")
    val courierTypeValid: String,

    @SerializedName("latest_latitude")
    val latestLatitude: Double,

    @SerializedName("latest_longitude")
    val latestLongitude: Double
) : Parcelable
