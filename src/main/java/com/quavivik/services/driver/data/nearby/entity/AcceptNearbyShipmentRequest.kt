package com.quavivik.services.driver.data.nearby.entity

import androidx.annotation.Keep

import b8.c_2

/**
 * Every field has a default, so the request can be built empty; latitude and longitude stay 0.0
 * unless set.
 */
@Keep
data class AcceptNearbyShipmentRequest(
    @c_2("shipment_id")
    var shipmentId: String = "",
    @c_2("group_id")
    var groupId: String = "",
    @c_2("latitude")
    var latitude: Double = 0.0,
    @c_2("longitude")
    var longitude: Double = 0.0
)
