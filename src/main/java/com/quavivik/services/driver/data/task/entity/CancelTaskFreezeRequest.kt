/*
 * Gson-mapped request body with a use-case string, a request id and a nested data object; the
 * property usecase maps to use_case.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class CancelTaskFreezeRequest(
    @SerializedName("use_case")
    var usecase: String,
    @SerializedName("req_id")
    var reqId: String,
    @SerializedName("data")
    var data: DataRequest
)
