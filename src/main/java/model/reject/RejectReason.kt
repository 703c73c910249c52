/*
 * Holds one reject reason parsed by Gson, with each SerializedName mapping a snake_case JSON key
 * onto a property.
 */
package model.reject

import com.google.gson.annotations.SerializedName

data class RejectReason(
        @SerializedName("reason_id") val reasonId: Int,
        @SerializedName("reason_code") val reasonCode: String,
        @SerializedName("reason_external_code") val reasonExternalCode: String,
        @SerializedName("reason_description") val reasonDescription: String
)
