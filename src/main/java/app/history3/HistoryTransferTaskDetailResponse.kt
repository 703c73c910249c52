/*
 * Gson model that pairs one transfer detail record with its status history list, which may be
 * null.
 */
package app.history3

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.history.entity.HistoryTransferDetailStatusResponse

data class HistoryTransferTaskDetailResponse(
    @SerializedName("data")
    val data: HistoryTransferDetailResponse,
    @SerializedName("history")
    val history: List<HistoryTransferDetailStatusResponse>?
)
