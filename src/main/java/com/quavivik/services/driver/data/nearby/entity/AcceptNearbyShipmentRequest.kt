/*
 * Holds the request body for accepting a nearby shipment, with Gson mapping each property to its
 * snake_case JSON key.
 */
package com.quavivik.services.driver.data.nearby.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance built without arguments carries blank ids and 0.0
 * coordinates.
 */
@Keep
data class AcceptNearbyShipmentRequest(
    @SerializedName("shipment_id")
    var shipmentId: String = "",
    @SerializedName("group_id")
    var groupId: String = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0
)
