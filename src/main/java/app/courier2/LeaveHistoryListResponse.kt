package app.courier2

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of the courier's leave records, with the paging details of the same response.
 */
data class LeaveHistoryListResponse(
    @SerializedName("data") val leaves: List<LeaveHistoryResponse>,
    @SerializedName("pagination") val pagination: PaginationResponse?
)
