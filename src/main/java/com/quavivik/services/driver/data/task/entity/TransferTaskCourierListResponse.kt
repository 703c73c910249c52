/*
 * Wraps the list of couriers that Gson reads from the JSON key data.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class TransferTaskCourierListResponse(
    @SerializedName("data")
    var data: List<TransferTaskCourier>
)
