package com.quavivik.services.driver.data.nearby.entity

import androidx.annotation.Keep

import b8.c_2

import com.quavivik.services.driver.data.common.entity.PaginationResponse

/**
 * Neither field has a default, so every instance must be given both pagination and a data list.
 */
@Keep
data class NearbyShipmentListResponse(
    @c_2("pagination")
    var pagination: PaginationResponse,
    @c_2("data")
    var data: List<NearbyShipmentResponse>
)
