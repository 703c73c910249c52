/*
 * Holds one reschedule reason that Gson reads from reason_id, reason_code and reason_description.
 * Only reasonId is read-only after construction.
 */
package com.quavivik.services.driver.data.reschedule.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RescheduleReasonResponse(

    @field:SerializedName("reason_id")
    val reasonId: Int,

    @field:SerializedName("reason_code")
    var reasonCode: String,

    @field:SerializedName("reason_description")
    var reasonDescription: String,

)
