/*
 * One page of shuttles: pagination info plus the shuttle entries on that page, both declared
 * non-null.
 */
package app.dropoff.data2

import com.google.gson.annotations.SerializedName
import api.common.PaginationResponse

data class DropOffShuttleListResponse(
    @SerializedName("pagination")
    val pagination: PaginationResponse,
    @SerializedName("data")
    val data: List<DropOffShuttleResponse>
)
