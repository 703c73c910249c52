/*
 * Describes a user profile that Gson fills from JSON, with bank details nested as a BankResponse.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and keys missing
 * from the JSON keep these values: null for strings and bank, 0 for courierId and true for
 * isPinSet.
 */
@Keep
data class UserProfileResponse(

    @SerializedName("fullname")
    var fullname: String? = null,

    @SerializedName("phone_number")
    var phoneNumber: String? = null,

    @SerializedName("role")
    var role: String? = null,

    @SerializedName("courier_id")
    var courierId: Long = 0,

    @SerializedName("courier_type")
    var courierType: String? = null,

    @SerializedName("courier_status")
    var courierStatus: String? = null,

    @SerializedName("vehicle_type")
    var vehicleType: String? = null,

    @SerializedName("vehicle_plate")
    var vehiclePlate: String? = null,

    @SerializedName("picture")
    var picture: String? = null,

    @SerializedName("courier_type_valid")
    var courierTypeValid: String? = null,

    @SerializedName("is_pin_set")
    var isPinSet: Boolean = true,

    @SerializedName("bank")
    var bank: BankResponse? = null,

    @SerializedName("origin")
    var origin: String? = null
)
