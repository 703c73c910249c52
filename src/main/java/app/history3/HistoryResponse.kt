/*
 * Gson model for one page of courier task history, holding the task list, the filter_time date
 * entries and the pagination data.
 */
package app.history3

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

data class HistoryResponse(
    @SerializedName("data")
    val data: List<CourierTaskResponse>,
    @SerializedName("filter_time")
    val filter: List<FilterDateResponse>,
    @SerializedName("pagination")
    val pagination: PaginationResponse
)
