/*
 * Gson model of one page of courier tasks: the list under data, with pagination and
 * remaining_add_time left null when the response leaves them out.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName
import api.common.PaginationResponse

data class CourierTaskListResponse(
    @SerializedName("pagination")
    var pagination: PaginationResponse? = null,
    @SerializedName("data")
    var data: List<CourierTaskResponse>,
    @SerializedName("remaining_add_time")
    var remainingAddTime: Int? = null,
)
