/*
 * Wraps one page of leave records, where data holds that page's LeaveHistoryResponse items and
 * pagination its paging details.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.common.entity.PaginationResponse

@Keep
data class LeaveHistoryListResponse(
    @SerializedName("data") var data: List<LeaveHistoryResponse>,
    @SerializedName("pagination") var pagination: PaginationResponse
)
