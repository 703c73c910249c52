/*
 * Gson model for one page of transfer history, holding HistoryTransferTaskResponse items,
 * filter_time date entries and pagination data, in the same shape as HistoryResponse.
 */
package app.history3

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.HistoryTransferTaskResponse

data class HistoryTransferResponse(
    @SerializedName("data")
    val data: List<HistoryTransferTaskResponse>,
    @SerializedName("filter_time")
    val filter: List<FilterDateResponse>,
    @SerializedName("pagination")
    val pagination: PaginationResponse
)
