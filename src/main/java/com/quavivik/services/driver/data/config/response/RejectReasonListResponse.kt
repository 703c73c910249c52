/*
 * Wraps the list of reject reasons that Gson reads from a response's "data" array.
 */
package com.quavivik.services.driver.data.config.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RejectReasonListResponse(
    @SerializedName("data")
    var data: List<RejectReason>
)
