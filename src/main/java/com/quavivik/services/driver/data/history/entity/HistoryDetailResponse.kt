/*
 * Describes one task's history detail as Gson reads it from JSON, with its status changes listed
 * in statusHistories.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because detail is typed Any, Gson fills it with generic maps, lists, numbers or strings, so
 * callers must cast it. A missing key may leave a field null or zero rather than its Kotlin
 * default.
 */
@Keep
data class HistoryDetailResponse(
    @SerializedName("courier_id")
    var courierId: Long,

    @SerializedName("task_id")
    val taskId: Long? = null,

    @SerializedName("task_type")
    val taskType: String,

    @SerializedName("created_at")
    val createAt: String,

    @SerializedName("status_id")
    val statusId: String,

    @SerializedName("time_limit")
    val timeLimit: Long? = null,

    @SerializedName("additional_time")
    val additionalTime: Int = 0,

    @SerializedName("detail")
    val detail: Any,

    @SerializedName("histories")
    val statusHistories: List<HistoryDetailStatusResponse>? = null
)
