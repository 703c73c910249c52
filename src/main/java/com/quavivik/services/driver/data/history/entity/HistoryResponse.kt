/*
 * Holds a Gson-parsed history result: the CourierTaskResponse list under "data", the time filter
 * options under "filter_time" and the paging details under "pagination".
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.common.entity.PaginationResponse
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse

@Keep
data class HistoryResponse(
    @field:SerializedName("data")
    var data: List<CourierTaskResponse>,

    @field:SerializedName("filter_time")
    val filter: List<FilterDateResponse>,

    @field:SerializedName("pagination")
    var pagination: PaginationResponse
)
