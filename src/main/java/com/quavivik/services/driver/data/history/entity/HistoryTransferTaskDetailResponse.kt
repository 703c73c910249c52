/*
 * Pairs a transfer's detail with its status history, which is null when the response omits the
 * "history" key.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryTransferTaskDetailResponse(
	@field:SerializedName("data")
	var data: HistoryTransferDetailResponse,

	@field:SerializedName("history")
	val history: List<HistoryTransferDetailStatusResponse>? = null
)
