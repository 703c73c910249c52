/*
 * Holds one row of the SelriRoAndRejectResponse list. Gson binds each property to its snake_case
 * JSON key, and offerId is the only numeric field.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelriRoAndRejectDataResponse(
    @SerializedName("offer_id")
    val offerId: Long,

    @SerializedName("shipment_id")
    val shipmentId: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("status_id")
    val statusId: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("note")
    val note: String
)
