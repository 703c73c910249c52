package com.quavivik.services.driver.data.task.entity

import android.os.Parcelable
import c8.c_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferTaskCourier(
    @c_2("courier_id")
    val courierId: Int,

    @c_2("courier_name")
    val courierName: String,

    @c_2("courier_phone_number")
    val courierPhoneNumber: String,

    @c_2("courier_type_valid")
    val courierTypeValid: String,

    @c_2("latest_latitude")
    val latestLatitude: Double,

    @c_2("latest_longitude")
    val latestLongitude: Double
) : Parcelable
