package app.dropoff.data2

import c8.c_2
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

/**
 * data is nullable with a null default, so callers must check it before iterating.
 */
data class DropOffListResponse(
    @c_2("data")
    val data: List<CourierTaskResponse>? = null
)
