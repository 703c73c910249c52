/*
 * Holds one reject reason parsed by Gson, with a numeric reason_id, an internal code, an external
 * code and a description.
 */
package com.quavivik.services.driver.data.config.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RejectReason(
    @SerializedName("reason_id")
    val reasonId: Int,
    @SerializedName("reason_code")
    var reasonCode: String,
    @SerializedName("reason_external_code")
    var reasonExternalCode: String,
    @SerializedName("reason_description")
    var reasonDescription: String
)
