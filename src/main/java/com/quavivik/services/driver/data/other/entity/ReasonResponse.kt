/*
 * Describes one reason with an id, text, and boolean flags marking which categories it applies to;
 * each flag defaults to false.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReasonResponse(
    @SerializedName("reason_id")
    var reasonId: String,
    @SerializedName("reason")
    var reason: String,
    @SerializedName("is_shipment")
    var isShipment: Boolean = false,
    @SerializedName("is_package")
    var isPackage: Boolean = false,
    @SerializedName("is_customer")
    var isCustomer: Boolean = false,
    @SerializedName("is_courier")
    var isCourier: Boolean = false,
    @SerializedName("is_shop")
    var isShop: Boolean = false,
    @SerializedName("is_pickup_outside_radius")
    val isPickUpOutsideRadius: Boolean = false
)
