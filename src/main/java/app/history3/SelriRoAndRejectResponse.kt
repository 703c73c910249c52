/*
 * Gson model for one page of SelriRoAndRejectDataResponse records, together with filter_time date
 * entries and pagination data.
 */
package app.history3

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName

data class SelriRoAndRejectResponse(
    @SerializedName("data")
    val data: List<SelriRoAndRejectDataResponse>,
    @SerializedName("filter_time")
    val filter: List<FilterDateResponse>,
    @SerializedName("pagination")
    val pagination: PaginationResponse
)
