/*
 * Gson model of one history detail record, mapping snake_case JSON keys to Kotlin properties.
 */
package app.history3

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.history.entity.HistoryDetailStatusResponse

/**
 * taskId, timeLimit and statusHistories are nullable and may be null; detail is typed Any, so Gson
 * fills it with maps, lists or primitives according to the JSON.
 */
data class HistoryDetailResponse(
    @SerializedName("courier_id")
    val courierId: Long,
    @SerializedName("task_id")
    val taskId: Long?,
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("created_at")
    val createAt: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("time_limit")
    val timeLimit: Long?,
    @SerializedName("additional_time")
    val additionalTime: Int,
    @SerializedName("detail")
    val detail: Any,
    @SerializedName("histories")
    val statusHistories: List<HistoryDetailStatusResponse>?
)
