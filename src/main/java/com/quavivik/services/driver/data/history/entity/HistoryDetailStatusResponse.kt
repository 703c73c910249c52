/*
 * Holds one status change in a task's history, taken from the "histories" array of the detail
 * response.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All four values are JSON strings, including statusId and reasonId, so compare them as text.
 */
@Keep
data class HistoryDetailStatusResponse(
    @SerializedName("history_created_at")
    var historyCreatedAt: String,

    @SerializedName("status_id")
    val statusId: String,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("reason_id")
    val reasonId: String
)
