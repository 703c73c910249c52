/*
 * Carries one page of SelriRoAndRejectDataResponse rows along with date filter options and paging
 * details.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.common.entity.PaginationResponse

/**
 * The filter property reads the JSON key "filter_time", not "filter".
 */
@Keep
data class SelriRoAndRejectResponse(
    @SerializedName("data")
    var data: List<SelriRoAndRejectDataResponse>,

    @SerializedName("filter_time")
    val filter: List<FilterDateResponse>,

    @SerializedName("pagination")
    var pagination: PaginationResponse
)
