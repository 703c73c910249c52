package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep
import b8.c_2
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

/**
 * data defaults to null, so callers must handle a missing list.
 */
@Keep
data class DropOffListResponse(
    @c_2("data")
    var data: List<CourierTaskResponse>? = null,
)
