/*
 * Wraps the single number that Gson reads from the JSON key count.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class TransferTaskCountResponse(
    @SerializedName("count")
    val count: Int
)
