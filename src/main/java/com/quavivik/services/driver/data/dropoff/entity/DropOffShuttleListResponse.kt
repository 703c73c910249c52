/*
 * Holds one page of drop-off shuttles as Gson maps it from JSON, pairing the shuttle list with its
 * pagination details.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.quavivik.services.driver.data.common.entity.PaginationResponse

@Keep
data class DropOffShuttleListResponse(

    @SerializedName("pagination")
    var pagination: PaginationResponse,

    @SerializedName("data")
    var data: List<DropOffShuttleResponse>,
)
