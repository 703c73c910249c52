package app.dropoff.data2

import c8.c_2
import api.common.PaginationResponse

/**
 * Both fields are non-null here, unlike the nullable data in DropOffListResponse.
 */
data class DropOffShuttleListResponse(
    @c_2("pagination")
    val pagination: PaginationResponse,
    @c_2("data")
    val data: List<DropOffShuttleResponse>
)
