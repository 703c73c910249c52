package app.history3

import com.google.gson.annotations.SerializedName

/**
 * history may be null when the key is missing from the JSON.
 */
data class HistoryTransferTaskDetailResponse(
    @SerializedName("data")
    val data: HistoryTransferDetailResponse,
    @SerializedName("history")
    val history: List<TaskStatusResponse>?
)
