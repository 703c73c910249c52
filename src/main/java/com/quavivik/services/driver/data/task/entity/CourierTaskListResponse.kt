package com.quavivik.services.driver.data.task.entity

import c8.c_2
import api.common.PaginationResponse

/**
 * pagination and remainingAddTime may be null; only data has no default.
 */
data class CourierTaskListResponse(
    @c_2("pagination")
    var pagination: PaginationResponse? = null,
    @c_2("data")
    var data: List<CourierTaskResponse>,
    @c_2("remaining_add_time")
    var remainingAddTime: Int? = null,
)
