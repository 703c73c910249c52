/*
 * One entry of a transfer's status history, giving when it happened, the status and its reason,
 * all as raw JSON strings.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryTransferDetailStatusResponse(

	@field:SerializedName("created_at")
	var createdAt: String,

	@field:SerializedName("status")
	val status: String,

	@field:SerializedName("reason")
	val reason: String
)
