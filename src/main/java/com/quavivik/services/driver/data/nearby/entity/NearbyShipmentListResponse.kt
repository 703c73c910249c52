/*
 * Wraps one page of nearby shipments as Gson reads it, keeping the paging data beside that page's
 * items.
 */
package com.quavivik.services.driver.data.nearby.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.quavivik.services.driver.data.common.entity.PaginationResponse

@Keep
data class NearbyShipmentListResponse(
    @SerializedName("pagination")
    var pagination: PaginationResponse,
    @SerializedName("data")
    var data: List<NearbyShipmentResponse>
)
