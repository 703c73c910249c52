/*
 * Wraps a list of courier tasks under the data key. The list is nullable, so callers must handle a
 * missing list.
 */
package app.dropoff.data2

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

data class DropOffListResponse(
    @SerializedName("data")
    val data: List<CourierTaskResponse>? = null
)
