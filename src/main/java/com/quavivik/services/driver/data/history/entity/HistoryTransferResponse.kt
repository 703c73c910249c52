/*
 * Holds a Gson-parsed transfer history result with the same JSON keys as HistoryResponse; only the
 * element type of data differs, being HistoryTransferTaskResponse rather than CourierTaskResponse.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.common.entity.PaginationResponse
import com.quavivik.services.driver.data.task.entity.HistoryTransferTaskResponse

@Keep
data class HistoryTransferResponse(
    @field:SerializedName("data")
    var data: List<HistoryTransferTaskResponse>,

    @field:SerializedName("filter_time")
    val filter: List<FilterDateResponse>,

    @field:SerializedName("pagination")
    var pagination: PaginationResponse
)
